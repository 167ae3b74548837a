/*
 * Full-screen content callback for the app-open ad held by AppOpenManager. It keeps the static
 * isShowingAd flag and the manager's appOpenAd field in step with the ad's lifecycle, and loads a
 * new ad once the current one is dismissed.
 */
package app.onboarding.dialogs;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.AppOpenManager;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AppOpenAdCallback extends FullScreenContentCallback {
    public final AppOpenManager manager;

    public AppOpenAdCallback(AppOpenManager appOpenManager) {
        this.manager = appOpenManager;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        this.manager.appOpenAd = null;
        AppOpenManager.isShowingAd = false;
        this.manager.fetchAd();
    }

    /**
     * A failure to show changes no state, so isShowingAd and appOpenAd keep their current values.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(AdError error) {
    }

    @Override
    public void onAdShowedFullScreenContent() {
        AppOpenManager.isShowingAd = true;
    }
}
