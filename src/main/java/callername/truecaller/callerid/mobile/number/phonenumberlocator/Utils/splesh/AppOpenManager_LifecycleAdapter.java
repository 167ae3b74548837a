/*
 * Forwards process lifecycle events to AppOpenManager; only ON_START reaches it, as a call to
 * onStart.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasStandaloneMethods, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        // When standalone methods are requested, nothing is forwarded. If a logger is passed, it
        // must approve the onStart call before it runs.
        if (hasStandaloneMethods) return;
        if (event == Lifecycle.Event.ON_START) {
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                appOpenManager.onStart();
            }
        }
    }
}
