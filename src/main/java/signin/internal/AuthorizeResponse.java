/*
 * Parcelable sign-in reply holding an integer code, a connection result and an account response,
 * paired with AuthorizeResponseCreator.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import accounts.ResolveAccountResponse;
import common.ConnectionResult;
import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class AuthorizeResponse extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AuthorizeResponse> CREATOR = new AuthorizeResponseCreator();
  /**
   * Has no getter, so it can be read only within this package.
   */
  final int code;
  private final ConnectionResult result;
  private final ResolveAccountResponse account;

  AuthorizeResponse(int code, ConnectionResult result, ResolveAccountResponse account) {
    this.code = code;
    this.result = result;
    this.account = account;
  }

  public final ConnectionResult getResult() {
    return result;
  }

  public final ResolveAccountResponse getAccount() {
    return account;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Field ids 1 to 3 must match the ids that AuthorizeResponseCreator dispatches on; the
    // returned position closes the object in finishObjectHeader.
    int size = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.code);
    SafeParcelWriter.writeParcelable(out, 2, this.result, flags, false);
    SafeParcelWriter.writeParcelable(out, 3, this.account, flags, false);
    SafeParcelWriter.finishObjectHeader(out, size);
  }

}
