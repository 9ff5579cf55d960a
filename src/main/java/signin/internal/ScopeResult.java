/*
 * Parcelable that pairs a list of scope strings with an account name, written as safe-parcel
 * fields 1 and 2 for ScopeResultCreator.
 */
package signin.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

import safeparcel.AbstractSafeParcelable;
import safeparcel.SafeParcelWriter;

public final class ScopeResult extends AbstractSafeParcelable {
  public static final Parcelable.Creator<ScopeResult> CREATOR = new ScopeResultCreator();
  private final List scopes;
  private final String accountName;

  public ScopeResult(List scopes, String accountName) {
    this.scopes = scopes;
    this.accountName = accountName;
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    final List scopes = this.scopes;
    int size = SafeParcelWriter.beginObjectHeader(out);
    // The scopes must be strings, because they are written as a string list and read back as one.
    SafeParcelWriter.writeStringList(out, 1, scopes, false);
    SafeParcelWriter.writeString(out, 2, this.accountName, false);
    SafeParcelWriter.finishObjectHeader(out, size);

  }
}
