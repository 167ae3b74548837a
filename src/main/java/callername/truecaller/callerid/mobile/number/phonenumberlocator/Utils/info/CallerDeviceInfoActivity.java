/*
 * Hosts a device-info fragment and, when the user backs out, may show a full-screen interstitial
 * ad before closing. onCreate sets the layout, creates the PrefsHelper that stores the last ad
 * time under "mytime", and places a DeviceInfoFragment in the container. onBackPressed first
 * requires a network, then the global ads flag, then enough seconds since "mytime". Only then does
 * it show a loading dialog while the interstitial loads. Closing the ad stores a new time and
 * finishes. A failed load finishes without touching the time, and being offline only shows a
 * toast, so the screen stays open.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.info;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.deviceinfo.ui.DeviceInfoFragment;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.TimeUnit;

public class CallerDeviceInfoActivity extends AppCompatActivity {
    /**
     * Created in onCreate; onBackPressed reads it, so it relies on onCreate having run.
     */
    public PrefsHelper timePrefs;

    @Override
    public void onBackPressed() {
        if (AdHelper.isNetworkAvailable(this)) {
            if (AdHelper.adsEnabled) {
                // Seconds since the epoch, cast to int. For example, with "mytime" at 1000, now
                // 1300 and an interval of 300, the difference 300 meets the threshold and an ad is
                // requested.
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int lastTime = this.timePrefs.getInt2("mytime");
                if (currentTime - lastTime >= AdHelper.adIntervalSeconds) {
                    // The dialog cannot be cancelled, so the user waits until onAdLoaded or
                    // onAdFailedToLoad dismisses it.
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // only show the ad while the activity is at least started
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Static flag in AdHelper, set here and cleared when the ad closes
                                // or fails.
                                AdHelper.isAdShowing = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            AdHelper.isAdShowing = false;
                            dialog.dismiss();
                            // "mytime" is not updated here, so the next back press may try for an
                            // ad again at once.
                            finish();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdClosed() {
                            AdHelper.isAdShowing = false;
                            int tempo = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Storing the close time restarts the interval that gates the next
                            // interstitial.
                            timePrefs.putInt("mytime", tempo);
                            finish();
                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClicked() {

                        }
                    });
                } else {
                    finish();
                }

            } else {
                finish();
            }
        } else {
            // Without a network the back press does not finish, so the user stays on this screen.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_device_info_activity);
        this.timePrefs = new PrefsHelper(this);
        FragmentTransaction fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
        DeviceInfoFragment fragment = new DeviceInfoFragment();
        // Replace swaps out any fragment already in fragment_container, so only one info fragment
        // is shown.
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
    }
}
