/*
 * Client-side binder proxy for the sign-in service interface, offering one request call.
 */
package signin.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import ipc.BaseProxy;
import ipc.ParcelHelper;

public final class SignInServiceProxy extends BaseProxy implements IInterface {
  SignInServiceProxy(IBinder binder) {
    super(binder, "com.google.android.gms.signin.internal.ISignInService");
  }

  /**
   * Writes the request and then the callbacks binder, and sends them as transaction 12, so the
   * service must read them in that order.
   */
  public final void requestSignIn(AccountRequest accountRequest, SignInCallbacks callbacks) {
    Parcel parcel = obtainData();
    ParcelHelper.writeParcelable(parcel, accountRequest);
    ParcelHelper.writeStrongInterface(parcel, callbacks);
    sendTransaction(12, parcel);
  }
}
