/*
 * Parcelable sign-in result holding a result code, a version and an Intent, written as safe-parcel
 * fields 1 to 3 for SignInResultCreator.
 */
package signin.internal;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class SignInResult extends AbstractSafeParcelable {
  public static final Parcelable.Creator<SignInResult> CREATOR = new SignInResultCreator();
  final int resultCode;
  private int version;
  private Intent data;

  SignInResult(int resultCode, int version, Intent data) {
    this.resultCode = resultCode;
    this.version = version;
    this.data = data;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    final int resultCode = this.resultCode;
    // The position from beginObjectHeader closes the object in finishObjectHeader, and the field
    // ids must stay in step with the creator's.
    int size = SafeParcelWriter.beginObjectHeader(out);
    SafeParcelWriter.writeInt(out, 1, resultCode);
    SafeParcelWriter.writeInt(out, 2, this.version);
    SafeParcelWriter.writeParcelable(out, 3, data, flags, false);
    SafeParcelWriter.finishObjectHeader(out, size);
  }
}
