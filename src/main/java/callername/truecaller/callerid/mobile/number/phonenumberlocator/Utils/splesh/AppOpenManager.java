/*
 * Keeps one app-open ad loaded and shows it when the whole process returns to the foreground. The
 * constructor registers this object for per-activity callbacks and for process lifecycle events.
 * The per-activity callbacks track which activity the ad is shown over. The process start event
 * calls onStart, which either loads an ad or shows the held one. Showing is skipped while the
 * static AdHelper.splashShown flag is set. The static isShowingAd flag is shared across instances
 * and read in onStart.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.MyApplication;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

import app.onboarding.dialogs.AppOpenAdCallback;
import app.onboarding.dialogs.AdHelper;

public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    public AppOpenAd appOpenAd = null;
    public AppOpenAd.AppOpenAdLoadCallback loadCallback;
    public Activity currentActivity;
    public final MyApplication myApplication;
    public static boolean isShowingAd = false;

    public AppOpenManager(MyApplication myApplication) {
        this.myApplication = myApplication;
        this.myApplication.registerActivityLifecycleCallbacks(this);
        // Observing the process lifecycle means onStart fires once when the app as a whole comes
        // to the foreground, not on every activity start.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    public void fetchAd() {
        // Only one ad is held at a time, so a call while one is loaded does nothing. A failed load
        // leaves appOpenAd null, so the next start tries again.
        if (appOpenAd != null) {
            return;
        }
        // A new callback replaces the field on each load request; only the ad it receives is
        // stored.
        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {
            @Override
            public void onAppOpenAdLoaded(AppOpenAd ad) {
                appOpenAd = ad;
            }

            @Override
            public void onAppOpenAdFailedToLoad(LoadAdError loadAdError) {
            }
        };
        AdRequest request = new AdRequest.Builder().build();
        AppOpenAd.load(myApplication, "YOUR_APP_OPEN_AD_UNIT_ID", request, AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback);
    }

    /** Shows the ad if one isn't already showing. */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // If an ad is already showing or none is loaded, this start only requests a load. The ad
        // loaded now is shown on a later start, not on this one.
        if (isShowingAd || appOpenAd == null) {
            fetchAd();
        } else {
            if (!AdHelper.splashShown) {
                AppOpenAdCallback fullScreenContentCallback = new AppOpenAdCallback(this);
                // The ad is shown over currentActivity, the activity most recently started or
                // resumed.
                appOpenAd.show(currentActivity, fullScreenContentCallback);
            }
        }
    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Recorded on both start and resume so the ad has a host activity when the process start
        // arrives.
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Any destroyed activity clears the reference, whichever activity it was.
        currentActivity = null;
    }
}
