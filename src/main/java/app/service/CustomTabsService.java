/*
 * Defines a three-call binder interface and a client proxy that turns each call into an
 * IBinder.transact round trip. toInterface returns the same-process implementation when the binder
 * has one registered under the service descriptor, and otherwise wraps the binder in a proxy.
 * Every proxy method writes the interface token, then its arguments in a fixed order, and sends
 * them with a per-method transaction code. It then rethrows any exception carried in the reply and
 * reads an int where nonzero means true. The receiving side has to read arguments in the same
 * order and expect the same codes.
 */
package app.service;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import java.util.List;

/**
 * Binder interface of the custom tabs service. {@link CustomTabsServiceStub.CustomTabsServiceProxy}
 * forwards each call to a remote binder.
 */
public interface CustomTabsService extends IInterface {

    boolean newSession(ICustomTabsCallback callback) throws RemoteException;

    boolean sendWithSession(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> list) throws RemoteException;

    boolean keepAlive(long value);

    abstract class CustomTabsServiceStub extends Binder implements CustomTabsService {

        /**
         * Returns the local implementation behind the binder, or a proxy for a remote one.
         */
        public static CustomTabsService toInterface(IBinder iBinder) {
            // A null binder yields null rather than a proxy, so callers must check the result.
            if (iBinder == null) {
                return null;
            }

            // queryLocalInterface returns a non-null object only when the binder lives in this
            // process and was attached with this descriptor; the instanceof test makes sure that
            // object can be cast.
            IInterface iInterface = iBinder.queryLocalInterface("android.support.customtabs.ICustomTabsService");
            return (iInterface != null && iInterface instanceof CustomTabsService)
                    ? (CustomTabsService) iInterface : new CustomTabsServiceProxy(iBinder);
        }

        public static class CustomTabsServiceProxy implements CustomTabsService {

            public IBinder remote;

            public CustomTabsServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public boolean newSession(ICustomTabsCallback callback) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    // The callback is dereferenced without a null check here, so newSession
                    // requires a non-null callback.
                    obtain.writeStrongBinder(callback.asBinder());
                    remote.transact(3, obtain, obtain2, 0);
                    // readException throws on this side if the remote method threw, before the
                    // result int is read.
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean sendWithSession(ICustomTabsCallback callback, Uri url, Bundle extras, List<Bundle> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                    obtain.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    // Each nullable parcelable is preceded by a flag int, 1 when the object
                    // follows and 0 when it is absent, so the reader knows whether to unparcel
                    // one.
                    if (url != null) {
                        obtain.writeInt(1);
                        url.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    if (extras != null) {
                        obtain.writeInt(1);
                        extras.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    // writeTypedList also accepts a null list, which it records as a length of -1.
                    obtain.writeTypedList(list);
                    remote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                    return obtain2.readInt() != 0;
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override
            public boolean keepAlive(long value) {
                try {
                    Parcel obtain = Parcel.obtain();
                    Parcel obtain2 = Parcel.obtain();
                    try {
                        obtain.writeInterfaceToken("android.support.customtabs.ICustomTabsService");
                        obtain.writeLong(value);
                        this.remote.transact(2, obtain, obtain2, 0);
                        obtain2.readException();
                        return obtain2.readInt() != 0;
                    } finally {
                        obtain2.recycle();
                        obtain.recycle();
                    }
                } catch (Throwable thrown) {
                    // RemoteException is not declared by this method, so it is rethrown unchecked.
                    throw sneakyThrow(thrown);
                }
            }

            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original Throwable, checked or not,
                // is thrown as is; the RuntimeException return type only lets callers write throw
                // sneakyThrow(...) and is never actually returned.
                throw (T) thrown;
            }
        }
    }
}
