/*
 * Drives the proxy against ServiceBinder, a local Binder that unpacks each transaction as a
 * service would and records the code and arguments in order. The proxy comes from toInterface, and
 * the callback is an ICustomTabsCallback proxy around a bare Binder. The int in each reply becomes
 * the call's boolean result, and exceptions travel back through the reply or through transact
 * itself.
 */
package app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.customtabs.ICustomTabsCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** CustomTabsServiceProxy parcels each call the way a service binder reads it back. */
@RunWith(RobolectricTestRunner.class)
public class CustomTabsServiceCallsTest {
    /**
     * The interface token the proxy must write first; enforceInterface in the service rejects any
     * other.
     */
    private static final String TOKEN = "android.support.customtabs.ICustomTabsService";

    /** A service binder that reads each call, records it, and answers with a set reply. */
    private static class ServiceBinder extends Binder {
        final List<Object> calls = new ArrayList<>();
        int answer = 1;
        RuntimeException replyException;
        RemoteException transactException;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Thrown before anything is read, so this failure comes from transact itself rather
            // than from the reply.
            if (transactException != null) {
                throw transactException;
            }
            data.enforceInterface(TOKEN);
            calls.add(code);
            // Code 2 is the call that carries a long (keepAlive in the test). Every other code
            // starts with the callback binder.
            if (code == 2) {
                calls.add(data.readLong());
            } else {
                calls.add(data.readStrongBinder());
            }
            if (code == 4) {
                // Each nullable argument is preceded by an int that is nonzero when the argument
                // is present, followed by its parcelled form. The list of bundles follows as a
                // typed list.
                calls.add(data.readInt() != 0 ? Uri.CREATOR.createFromParcel(data) : null);
                calls.add(data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data).getString("e") : null);
                calls.add(data.createTypedArrayList(Bundle.CREATOR).get(0).getString("l"));
            }
            if (replyException != null) {
                reply.writeException(replyException);
            } else {
                // The proxy reads back writeNoException followed by this int. It returns true for
                // any nonzero answer, as 1 and 5 show, and false for 0.
                reply.writeNoException();
                reply.writeInt(answer);
            }
            // Returning true marks the code as handled.
            return true;
        }
    }

    private final ServiceBinder service = new ServiceBinder();
    private final CustomTabsService proxy = CustomTabsService.CustomTabsServiceStub.toInterface(service);
    private final Binder callbackBinder = new Binder();
    /**
     * asInterface wraps the bare Binder in a proxy whose asBinder is callbackBinder, so the
     * service reads back that same object.
     */
    private final ICustomTabsCallback callback = ICustomTabsCallback.Stub.asInterface(callbackBinder);

    @Test
    public void callsCarryTokenCodeAndArgumentsAndReturnTheReply() throws Exception {
        assertTrue(proxy.newSession(callback));
        Bundle extras = new Bundle();
        extras.putString("e", "x");
        Bundle item = new Bundle();
        item.putString("l", "y");
        List<Bundle> list = new ArrayList<>();
        list.add(item);
        Uri url = Uri.parse("https://example.org/a");
        // answer changes between calls so each reply can be told apart: 1 for newSession, 0 for
        // sendWithSession and 5 for keepAlive.
        service.answer = 0;
        assertFalse(proxy.sendWithSession(callback, url, extras, list));
        service.answer = 5;
        assertTrue(proxy.keepAlive(42L));

        List<Object> expected = new ArrayList<>();
        // Codes 3, 4 and 2 are what newSession, sendWithSession and keepAlive send, each followed
        // by the arguments ServiceBinder read.
        expected.add(3);
        expected.add(callbackBinder);
        expected.add(4);
        expected.add(callbackBinder);
        expected.add(url);
        expected.add("x");
        expected.add("y");
        expected.add(2);
        expected.add(42L);
        assertEquals(expected, service.calls);
        assertSame(service, proxy.asBinder());
    }

    @Test
    public void remoteFailuresAreRethrown() throws Exception {
        // writeException puts it in the reply, and the proxy throws it again on reading the reply,
        // with the message kept.
        service.replyException = new SecurityException("denied");
        try {
            proxy.newSession(callback);
            fail();
        } catch (SecurityException e) {
            assertEquals("denied", e.getMessage());
        }
        service.transactException = new RemoteException("gone");
        try {
            proxy.keepAlive(1L);
            fail();
        } catch (Exception e) {
            // keepAlive declares no RemoteException but passes the binder's one on unchanged
            assertSame(service.transactException, e);
        }
    }

    @Test
    public void nullBinderGivesNoService() {
        // No binder gives no proxy.
        assertEquals(null, CustomTabsService.CustomTabsServiceStub.toInterface((IBinder) null));
    }
}
