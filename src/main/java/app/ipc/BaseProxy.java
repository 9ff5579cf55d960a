/*
 * Base for hand-written Binder proxies. Subclasses build a request with newRequest, write the
 * arguments, call transact with a method code and then read the reply.
 */
package app.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** @noinspection unused*/
public abstract class BaseProxy implements IInterface {

   private final IBinder binder;
   private final String descriptor;

   protected BaseProxy(IBinder binder, String descriptor) {
       this.binder = binder;
       this.descriptor = descriptor;
   }

   @Override
   public final IBinder asBinder() {
       return this.binder;
   }

   /**
    * The request is recycled in every case, so callers must not touch it afterwards. readException
    * rethrows an exception sent back by the remote side. On any failure the reply is recycled
    * before the exception is rethrown; on success the caller owns the reply and must recycle it.
    */
   protected final Parcel transact(int code, Parcel request) throws RemoteException {
       Parcel response = Parcel.obtain();

       try {
           this.binder.transact(code, request, response, 0);
           response.readException();
       }
       catch (RuntimeException | RemoteException e) {
           response.recycle();
           throw e;
       }
       finally {
           request.recycle();
       }

       return response;
   }

   /**
    * The interface token lets the remote stub check that the call is meant for this descriptor.
    */
   protected final Parcel newRequest() {
       Parcel request = Parcel.obtain();
       request.writeInterfaceToken(this.descriptor);
       return request;
   }
}
