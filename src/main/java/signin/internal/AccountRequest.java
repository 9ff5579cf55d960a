/*
 * Parcelable request that holds an id and an account request, written in the safe-parcel layout
 * that AccountRequestCreator reads back.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import accounts.ResolveAccountRequest;
import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class AccountRequest extends AbstractSafeParcelable {
  public static final Parcelable.Creator<AccountRequest> CREATOR = new AccountRequestCreator();
  final int requestId;
  final ResolveAccountRequest account;

  AccountRequest(int requestId, ResolveAccountRequest account) {
    this.requestId = requestId;
    this.account = account;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    // Field 1 is the id and field 2 the account. The position returned here must be passed to
    // finishObjectHeader to close the object, and these ids must match the creator's.
    int size = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, this.requestId);
    SafeParcelWriter.writeParcelable(out, 2, this.account, flags, false);
    SafeParcelWriter.finishObjectHeader(out, size);
  }

}
