// Stand-in for the ad service's answers (not part of the ads SDK). Every load answers "no fill" on
// the main looper unless a test calls AdFill.fill(headline, body, callToAction): then interstitial,
// app-open and native loads succeed and native ads carry those texts. AdFill.noFill() restores the default.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public final class AdFill {
    static volatile boolean filled;
    static volatile String headline, body, callToAction;

    private AdFill() {
    }

    /** Test-only: makes every following load fill, native ads with these texts. */
    public static void fill(String headline, String body, String callToAction) {
        AdFill.headline = headline;
        AdFill.body = body;
        AdFill.callToAction = callToAction;
        filled = true;
    }

    /** Test-only: back to the default, every load answers "no fill". */
    public static void noFill() {
        filled = false;
    }

    public static boolean isFilled() {
        return filled;
    }

    static LoadAdError noFillError() {
        return new LoadAdError(3, "No fill.", "com.google.android.gms.ads");
    }

    static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
