// Stand-in for the ads SDK's app-open ad: load answers on the main looper, "no fill" unless a test
// called AdFill.fill; show() reports onAdShowedFullScreenContent, then
// onAdDismissedFullScreenContent (the user closing it), on the main looper. Nothing is drawn.
package com.google.android.gms.ads.appopen;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdFill;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

public class AppOpenAd {
    public static final int APP_OPEN_AD_ORIENTATION_PORTRAIT = 1;

    AppOpenAd() {
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
            AppOpenAdLoadCallback callback) {
        // The context, ad unit ID, request and orientation are all ignored here, unlike the ads
        // SDK, which loads an ad for that unit and orientation.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (AdFill.isFilled()) {
                callback.onAppOpenAdLoaded(new AppOpenAd());
            } else {
                callback.onAppOpenAdFailedToLoad(new LoadAdError(3, "No fill.", "com.google.android.gms.ads"));
            }
        });
    }

    public void show(Activity activity, FullScreenContentCallback callback) {
        // The activity is ignored and nothing is drawn; the ads SDK shows the ad over that
        // activity and reports the dismissal only when the user closes it.
        Handler main = new Handler(Looper.getMainLooper());
        main.post(callback::onAdShowedFullScreenContent);
        main.post(callback::onAdDismissedFullScreenContent);
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAppOpenAdLoaded(AppOpenAd ad) {
        }

        public void onAppOpenAdFailedToLoad(LoadAdError error) {
        }
    }
}
