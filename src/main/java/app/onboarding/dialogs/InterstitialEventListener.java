/*
 * Moves from the splash to the Permission screen when its interstitial is closed. Only the close
 * is handled, so a failed load does nothing here.
 */
package app.onboarding.dialogs;

import android.content.Intent;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.SplashActivity;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the splash interstitial: once the user closes it, the app goes on to Permission and the
 * splash is finished.
 */
public class InterstitialEventListener extends AdListener {
    public final SplashActivity activity;

    public InterstitialEventListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        // Starts the next screen before finishing, so the splash leaves the back stack.
        this.activity.startActivity(new Intent(this.activity, Permission.class));
        this.activity.finish();
    }
}
