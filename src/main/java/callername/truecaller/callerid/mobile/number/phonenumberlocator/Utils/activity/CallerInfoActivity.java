package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.widget.TextView;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;

import java.util.concurrent.TimeUnit;

/**
 * Shows the phone's SIM and network details read from TelephonyManager. Back follows the same
 * "mytime" interstitial interval as CallerDeviceInfoActivity.
 */
public class CallerInfoActivity extends AppCompatActivity {
    public PrefsHelper timePrefs;

    @Override
    public void onBackPressed() {
        if (AdHelper.isNetworkAvailable(this)) {
            if (AdHelper.adsEnabled) {
                int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int lastTime = this.timePrefs.getInt2("mytime");
                // An ad is due once adIntervalSeconds have passed since the stored time. For
                // example, with lastTime 1000 and an interval of 30, seconds 1030 and later
                // qualify. "mytime" is written only in onAdClosed.
                if (currentTime - lastTime >= AdHelper.adIntervalSeconds) {
                    final Dialog dialog = new Dialog(this);
                    dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    // The user cannot dismiss this dialog. Only onAdLoaded or onAdFailedToLoad
                    // closes it.
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            dialog.dismiss();
                            // only show the ad while the activity is at least started
                            if (getLifecycle().getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
                                AdHelper.isAdShowing = true;
                                mInterstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            AdHelper.isAdShowing = false;
                            dialog.dismiss();
                            // A failed load leaves "mytime" unchanged, so the next back press
                            // tries again.
                            finish();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdClosed() {
                            AdHelper.isAdShowing = false;
                            int tempo = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Storing the close time starts the next interval.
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
            // Without a network, back only shows a toast and the activity stays open.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info);
        this.timePrefs = new PrefsHelper(this);
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        ((TextView) findViewById(R.id.caller_operator_name)).setText(tm.getNetworkOperatorName());
        ((TextView) findViewById(R.id.caller_sim_operator)).setText(tm.getSimOperatorName());
        ((TextView) findViewById(R.id.caller_sim_country)).setText(tm.getSimCountryIso());
        // The network type needs READ_PHONE_STATE, which the app declares but never asks for.
        int networkType = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? tm.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
        ((TextView) findViewById(R.id.caller_network_type)).setText(nameOf(R.array.tools_network_types, networkType));
        ((TextView) findViewById(R.id.caller_phone_type)).setText(nameOf(R.array.tools_phone_types, tm.getPhoneType()));
        ((TextView) findViewById(R.id.caller_sim_state)).setText(nameOf(R.array.tools_sim_states, tm.getSimState()));
    }

    /** The array entry at the TelephonyManager constant, or its first entry ("Unknown") beyond it. */
    public String nameOf(int arrayId, int value) {
        String[] names = getResources().getStringArray(arrayId);
        return names[value >= 0 && value < names.length ? value : 0];
    }
}
