package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.InterstitialEventListener;

public class SplashActivity extends AppCompatActivity {
    public InterstitialAd interstitialAd;
    public boolean delayElapsed = false;
    /**
     * Polls every 10 ms for up to 300000 ms (5 minutes); the ticks act as the wait loop. onFinish
     * does nothing, so only a tick can navigate.
     */
    public CountDownTimer countDownTimer = new CountDownTimer( 300000, 10) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (delayElapsed) {
                // The interstitial is shown only while this screen is at least STARTED. In the
                // background it goes straight to Permission.
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    if (interstitialAd != null && interstitialAd.isLoaded()) {
                        interstitialAd.show();
                    } else {
                        // If the ad has not loaded by the time the delay ends, the splash moves on
                        // without it.
                        startActivity(new Intent(SplashActivity.this, Permission.class));
                        finish();
                    }
                } else {

                    startActivity(new Intent(SplashActivity.this, Permission.class));
                    finish();
                }
                // Cancelled so navigation happens once; otherwise every 10 ms tick would start
                // another activity.
                countDownTimer.cancel();
            }
        }

        @Override
        public void onFinish() {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Set first so AppOpenManager shows no app-open ad over the splash.
        AdHelper.splashShown = true;

        //Interstitial Ad===================================
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new InterstitialEventListener(SplashActivity.this));
        //END: Interstitial Ad===================================

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Set 10000 ms (10 s) after onCreate, which gives the interstitial time to load.
                // The next tick then navigates.
                delayElapsed = true;
            }
        }, 10000);
        countDownTimer.start();
    }

    @Override
    public void onStart() {
        // Set before the app counts as back in the foreground, so no app-open ad shows over the
        // splash when the user returns to it.
        AdHelper.splashShown = true;
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A splash left before the delay ends opens nothing later.
        countDownTimer.cancel();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The splash is no longer on screen, so app-open ads may show again on a later start.
        AdHelper.splashShown = false;
    }
}
