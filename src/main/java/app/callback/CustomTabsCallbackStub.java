package app.callback;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that carries one result (a code and a Bundle) to a {@link CallbackReceiver}.
 * {@link CustomTabsCallbackProxy} is the receiving binder; a binder from another process is
 * reached through {@link CustomTabsCallbackProxy.RemoteCallback}.
 */
public interface CustomTabsCallbackStub extends IInterface {

    String DESCRIPTOR = "app.callback.CustomTabsCallbackStub";

    /**
     * Sent as transaction code 1, one way: the sender does not wait for a reply.
     */
    int TRANSACTION_NOTIFY_CALLBACK = IBinder.FIRST_CALL_TRANSACTION;

    void notifyCallback(int resultCode, Bundle resultData) throws RemoteException;

    abstract class CustomTabsCallbackProxy extends Binder implements CustomTabsCallbackStub {

        public CustomTabsCallbackProxy() {
            // Lets queryLocalInterface find this object, so calls in this process skip parceling.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local implementation behind the binder, or a proxy for a remote one; null
         * for a null binder.
         */
        public static CustomTabsCallbackStub toInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface iInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (iInterface instanceof CustomTabsCallbackStub)
                    ? (CustomTabsCallbackStub) iInterface : new RemoteCallback(iBinder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads what RemoteCallback.notifyCallback writes, in the same order: token, code, then the
         * Bundle behind a 1/0 presence flag.
         */
        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code != TRANSACTION_NOTIFY_CALLBACK) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            int resultCode = data.readInt();
            Bundle resultData = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
            notifyCallback(resultCode, resultData);
            return true;
        }

        public static class RemoteCallback implements CustomTabsCallbackStub {

            public IBinder remote;

            public RemoteCallback(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void notifyCallback(int resultCode, Bundle resultData) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(DESCRIPTOR);
                    obtain.writeInt(resultCode);
                    if (resultData != null) {
                        obtain.writeInt(1);
                        resultData.writeToParcel(obtain, 0);
                    } else {
                        obtain.writeInt(0);
                    }
                    remote.transact(TRANSACTION_NOTIFY_CALLBACK, obtain, null, IBinder.FLAG_ONEWAY);
                } finally {
                    obtain.recycle();
                }
            }
        }
    }
}
