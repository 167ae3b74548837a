/*
 * Builds a CallbackReceiver whose notifyResult records into results, writes it to a Parcel and
 * reads a copy back through CREATOR. It then sends through the copy's callback to show that the
 * call lands in the original.
 */
package app.callback;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A CallbackReceiver sent through a Parcel still reaches the original's notifyResult. */
@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {
    private final List<Object> results = new ArrayList<>();

    /**
     * The constructor is fed a parcel holding only a null binder, taken from obtainEmpty.
     */
    private final CallbackReceiver original = new CallbackReceiver(obtainEmpty()) {
        @Override
        public void notifyResult(int resultCode, Bundle resultData) {
            results.add(resultCode);
            results.add(resultData == null ? null : resultData.getString("k"));
        }
    };

    private static Parcel obtainEmpty() {
        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(null);
        // Rewinds so the reader starts at the null binder just written.
        parcel.setDataPosition(0);
        return parcel;
    }

    private CallbackReceiver roundTrip() {
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        // Without rewinding, createFromParcel would start reading at the end of the written data.
        parcel.setDataPosition(0);
        CallbackReceiver copy = CallbackReceiver.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    @Test
    public void parcelledReceiverDeliversCodeAndBundle() throws Exception {
        CallbackReceiver copy = roundTrip();
        Bundle data = new Bundle();
        data.putString("k", "v");
        // send(7, data) should arrive as notifyResult(7, data), which appends 7 and then the "k"
        // value "v".
        copy.callback.send(7, data);
        assertEquals(List.of(7, "v"), results);
    }
}
