// Stand-in for the ads SDK's interstitial: loadAd answers on the main looper, "no fill" unless a
// test called AdFill.fill; show() of a loaded ad reports onAdOpened, then onAdClosed (the user
// closing it), on the main looper. Nothing is drawn.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        AdFill.post(() -> {
            loaded = AdFill.filled;
            if (listener == null) {
                return;
            }
            if (loaded) {
                listener.onAdLoaded();
            } else {
                listener.onAdFailedToLoad(AdFill.noFillError());
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        // Opened and closed are posted back to back with nothing drawn, whereas the ads SDK
        // reports onAdClosed only after the user dismisses the ad.
        AdFill.post(() -> {
            if (listener != null) {
                listener.onAdOpened();
            }
        });
        AdFill.post(() -> {
            if (listener != null) {
                listener.onAdClosed();
            }
        });
    }
}
