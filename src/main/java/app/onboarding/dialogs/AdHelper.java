/*
 * Keeps ad state in static fields shared by every screen, and holds a screen's exit behind an
 * interstitial. finishThroughInterstitial first checks the network, then the on/off flag, then the
 * seconds since the last closed interstitial. Only after all three does it load an ad, and the
 * listener callback that ends the flow finishes the activity.
 */
package app.onboarding.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.util.concurrent.TimeUnit;

/**
 * The one holder of the process-wide ad state that every screen reads: the remote on/off flag and
 * interval (HomeActivity.fetchRemoteConfig fills them), whether an interstitial is up, the cached
 * native ads, and whether the splash has been shown.
 */
public class AdHelper {
    /**
     * Defaults to false, so until something sets it the exit gate finishes screens without showing
     * ads.
     */
    public static boolean adsEnabled;
    /** Minimum seconds between two closed interstitials ("mytime" holds the last close). */
    public static int adIntervalSeconds;
    public static boolean isAdShowing;
    public static UnifiedNativeAd nativeAd;
    public static UnifiedNativeAd nativeBannerAd;
    public static boolean splashShown;

    /**
     * False when there is no ConnectivityManager, no active network, or an active network that is
     * not connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The back gate of the later screens (caller info, bank balance,
     * nearby, traffic), as their siblings do it: offline, a toast and the screen stays; ads off or
     * inside the interval, it closes at once; otherwise a loading dialog and the interstitial, shown
     * only while the screen is STARTED, whose close stamps "mytime". A failed load closes the screen
     * and leaves "mytime" as it was.
     */
    public static void finishThroughInterstitial(final AppCompatActivity activity, final PrefsHelper timePrefs) {
        if (!isNetworkAvailable(activity)) {
            Toast.makeText(activity, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        // Epoch seconds are cast to int and compared with the stored stamp. For example, with
        // stamp 1000, now 1020 and interval 30, 20 < 30, so the screen just finishes.
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (!adsEnabled || now - timePrefs.getInt2("mytime") < adIntervalSeconds) {
            activity.finish();
            return;
        }
        // Not cancelable, so the user cannot dismiss the loading dialog while the ad loads. It
        // goes away only in onAdLoaded or onAdFailedToLoad.
        final Dialog dialog = new Dialog(activity);
        dialog.setContentView(LayoutInflater.from(activity).inflate(R.layout.ad_load_dialog, null));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                // If the screen dropped below STARTED while loading, the ad is not shown and the
                // screen stays open with no stamp written.
                if (activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    isAdShowing = true;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                // Clears the flag and finishes without stamping, so the next visit's back press
                // tries an ad again.
                isAdShowing = false;
                dialog.dismiss();
                activity.finish();
            }

            @Override
            public void onAdClosed() {
                isAdShowing = false;
                // The stamp is the close time, so the interval counts from when the user dismissed
                // the ad, not from when it appeared.
                timePrefs.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                activity.finish();
            }
        });
    }
}
