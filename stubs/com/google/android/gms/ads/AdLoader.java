// Stand-in for the ads SDK's native ad loader: loadAd answers on the main looper, "no fill" to the
// AdListener unless a test called AdFill.fill, else a UnifiedNativeAd with the test's texts.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public final class AdLoader {
    private final UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
    private final AdListener adListener;

    AdLoader(Builder b) {
        nativeListener = b.nativeListener;
        adListener = b.adListener;
    }

    public void loadAd(AdRequest request) {
        AdFill.post(() -> {
            if (AdFill.filled) {
                if (nativeListener != null) {
                    nativeListener.onUnifiedNativeAdLoaded(
                            new UnifiedNativeAd(AdFill.headline, AdFill.body, AdFill.callToAction));
                }
            } else if (adListener != null) {
                adListener.onAdFailedToLoad(AdFill.noFillError());
            }
        });
    }

    public static class Builder {
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener nativeListener;
        AdListener adListener;

        /**
         * The context and ad unit ID are ignored in this stub, unlike the ads SDK, whose loader
         * fetches ads for that unit.
         */
        public Builder(Context context, String adUnitId) {
        }

        public Builder forUnifiedNativeAd(UnifiedNativeAd.OnUnifiedNativeAdLoadedListener listener) {
            nativeListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
