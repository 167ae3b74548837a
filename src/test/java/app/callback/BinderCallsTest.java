package app.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** J28: a CallbackReceiver sent through a Parcel still reaches the original's notifyResult. */
@RunWith(RobolectricTestRunner.class)
public class BinderCallsTest {
    private final List<Object> results = new ArrayList<>();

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
        parcel.setDataPosition(0);
        return parcel;
    }

    private CallbackReceiver roundTrip() {
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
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
        copy.callback.notifyCallback(7, data);
        assertEquals(List.of(7, "v"), results);
    }

    @Test
    public void transactionFromAnotherProcessIsReadBackInOrder() throws Exception {
        CallbackReceiver copy = roundTrip();
        // what a caller in another process holds: a proxy that writes token, code and Bundle
        CustomTabsCallbackStub remote =
                new CustomTabsCallbackStub.CustomTabsCallbackProxy.RemoteCallback(copy.callback.asBinder());
        Bundle data = new Bundle();
        data.putString("k", "w");
        remote.notifyCallback(3, data);
        remote.notifyCallback(4, null);
        List<Object> expected = new ArrayList<>(List.of(3, "w", 4));
        expected.add(null);
        assertEquals(expected, results);
        assertNull(CustomTabsCallbackStub.CustomTabsCallbackProxy.toInterface(null));
    }
}
