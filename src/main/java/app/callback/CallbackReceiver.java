package app.callback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.os.IResultReceiver;

/**
 * This class helps pass callbacks to components that are running in a different/same process.
 * To pass a {@link CallbackReceiver} object, send a {@link Bundle} containing it as
 * this class is {@link Parcelable}.
 */
@SuppressLint("BanParcelableUsage")
public class CallbackReceiver implements Parcelable {

    /**
     * The handler is always null, so send always calls notifyResult directly on the
     * calling thread.
     */
    public final Handler handler = null;
    public IResultReceiver callback;

    public static final Creator<CallbackReceiver> CREATOR =
            new Creator<CallbackReceiver>() {
                @Override
                public CallbackReceiver createFromParcel(Parcel in) {
                    return new CallbackReceiver(in);
                }

                @Override
                public CallbackReceiver[] newArray(int size) {
                    return new CallbackReceiver[size];
                }
            };

    /**
     * This must read exactly the one strong binder that writeToParcel writes.
     */
    public CallbackReceiver(Parcel parcel) {
        callback = IResultReceiver.Stub.asInterface(parcel.readStrongBinder());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // The lock keeps the lazy creation to a single instance, so every parcel written from this
        // object carries the same binder.
        synchronized (CallbackReceiver.this) {
            if (callback == null) {
                // This is created only on the sending side. A receiver built from a parcel already
                // holds the callback it read.
                callback = new CallbackStub();
            }
            out.writeStrongBinder(callback.asBinder());
        }
    }

    /**
     * This method is called when the callback is received. Subclass this and override this
     * method with its implementation to receive callbacks.
     * @param resultCode The callback type.
     * @param resultData The extras associated with the callback.
     */
    public void notifyResult(int resultCode, Bundle resultData) { }

    /**
     * This carries one result to the handler's thread, so notifyResult runs there.
     */
    public class ResultNotifier implements Runnable {
        public final int resultCode;
        public final Bundle resultData;
        public ResultNotifier(int resultCode, Bundle resultData) {
            this.resultCode = resultCode;
            this.resultData = resultData;
        }

        @Override
        public void run() {
            notifyResult(resultCode, resultData);
        }
    }

    public class CallbackStub extends IResultReceiver.Stub {

        /**
         * Delivers the result through the handler when one is set, otherwise directly.
         */
        @Override
        public void send(int resultCode, Bundle resultData) {
            if (handler != null) {
                handler.post(new ResultNotifier(resultCode, resultData));
            } else {
                notifyResult(resultCode, resultData);
            }
        }
    }
}
