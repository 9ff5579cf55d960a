/*
 * Receives incoming binder transactions for the sign-in callback interface and decodes their
 * arguments by transaction code. For each known code it reads the parcelables in order, checks
 * that no data is left, and writes a success header to the reply. Only code 8 passes what it
 * decodes on, handing its AuthorizeResponse to onSignInComplete.
 */
package signin.internal;

import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import common.ConnectionResult;
import ipc.BaseStub;
import ipc.ParcelHelper;

public abstract class SignInCallbacksStub extends BaseStub implements SignInCallbacks {
  public SignInCallbacksStub() {
    // The descriptor names the interface these transactions belong to and must match the one the
    // sending side uses.
    super("com.google.android.gms.signin.internal.ISignInCallbacks");
  }

  @Override
  protected final boolean dispatchTransaction(int code, Parcel parcel, Parcel reply, int flags) {
    // Arguments must be read in the order the sender wrote them: code 3 carries a connection
    // result and then a sign-in result, and code 7 carries a status and then an account.
    switch (code) {
      case 3:
        ConnectionResult mResult = (ConnectionResult)ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
        SignInResult data = (SignInResult)ParcelHelper.readParcelable(parcel, SignInResult.CREATOR);
        // Runs after the last read, so leftover bytes in the call are reported.
        ParcelHelper.enforceNoDataAvail(parcel);
        reply.writeNoException();

        break;
      case 4:
        Status status = (Status)ParcelHelper.readParcelable(parcel, Status.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        reply.writeNoException();
        break;
      case 6:
        Status status2 = (Status)ParcelHelper.readParcelable(parcel, Status.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        reply.writeNoException();
        break;
      case 7:
        Status signInStatus = (Status)ParcelHelper.readParcelable(parcel, Status.CREATOR);
        GoogleSignInAccount account = (GoogleSignInAccount)ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        reply.writeNoException();
        break;
      case 8:
        AuthorizeResponse authorizeResponse = (AuthorizeResponse)ParcelHelper.readParcelable(parcel, AuthorizeResponse.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        // The callback runs before the reply header is written, so an exception thrown here leaves
        // no success header.
        onSignInComplete(authorizeResponse);
        reply.writeNoException();
        break;
      case 9:
        ScopeResult scopeResult = (ScopeResult)ParcelHelper.readParcelable(parcel, ScopeResult.CREATOR);
        ParcelHelper.enforceNoDataAvail(parcel);
        reply.writeNoException();
        return true;
      // Any other code returns false, reporting the transaction as not handled here.
      default:
        return false;
    }
    return true;
  }
}
