/*
 * Settings screen that sends taps on five tiles to other screens or to the system data-usage
 * settings, shows a rate dialog, and hosts a native ad. Four of the tile taps and the back press
 * go through one gate. With a network, ads enabled and at least AdHelper.adIntervalSeconds since
 * the stored "mytime" stamp, a non-cancelable loading dialog is shown while an interstitial loads,
 * and the ad callbacks then open the screen or finish. Otherwise that step runs at once. The
 * "mytime" stamp is written only when an interstitial closes. Each onResume rebuilds the native ad
 * from the AdHelper.nativeAd cache or requests a new one.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.info.CallerDeviceInfoActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import app.onboarding.dialogs.RateDialog;

import java.util.concurrent.TimeUnit;

/**
 * Registered as the click listener for five tiles in onCreate; the rate tile gets its own
 * anonymous listener instead, so onClick does not handle it.
 */
public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Bound in onCreate; each id must exist in activity_setting, or the setOnClickListener call on
     * the null result throws a NullPointerException.
     */
    public ImageView audioManagerButton, callerInfoButton, dataUsageButton, deviceInfoButton, systemUsageButton, rateButton;
    /**
     * Created in onCreate. It is read with getInt2 and written with putInt under the key "mytime",
     * which holds the epoch second when the last interstitial was closed.
     */
    public PrefsHelper timeStore;

    /**
     * Forwards to loadNativeAd; the native ad's click listener calls it to request a replacement
     * into the same layout.
     */
    public static void refreshNativeAd(SettingActivity settingActivity, Activity activity, LinearLayout linearLayout) {
        settingActivity.loadNativeAd(activity, linearLayout);
    }

    /**
     * Leaves the screen, possibly after an interstitial. Without a network only a toast appears
     * and the activity stays open. With ads disabled or the interval not yet elapsed, it finishes
     * at once. Otherwise finishing is handed to the ad callbacks.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isNetworkAvailable(this)) {
            if (AdHelper.adsEnabled) {
                // an interstitial is shown at most once per interval, measured in seconds
                if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                    // Reached when now minus the stamp is at least the interval. For example, with
                    // an interval of 60 and a stamp of 940, now = 1000 gives 60 and an ad is
                    // tried, while now = 990 gives 50 and the activity finishes without one.
                    Dialog dialog2 = new Dialog(this);
                    dialog2.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    // Non-cancelable, so neither back nor an outside tap can dismiss it; only
                    // onAdLoaded or onAdFailedToLoad closes it.
                    dialog2.setCancelable(false);
                    dialog2.show();
                    // Transparent, so only the inflated ad_load_dialog layout is
                    // visible, not the default dialog frame.
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // A new interstitial is created and loaded on each attempt; the listener
                    // attached right after loadAd is what finishes the activity.
                    InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            // The loading dialog was already dismissed in onAdLoaded. The stamp is
                            // refreshed here, so the next interval counts from when the ad was
                            // closed.
                            AdHelper.isAdShowing = false;
                            SettingActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            SettingActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // A failed load leaves the stamp untouched, so the next back press or
                            // tile tap tries another ad right away.
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.isAdShowing = false;
                            dialog2.dismiss();
                            SettingActivity.this.finish();
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            // Dismissed before the state check, so the loading dialog goes away
                            // even when the ad is not shown.
                            dialog2.dismiss();
                            // Shows only while the activity is at least STARTED; otherwise this
                            // attempt ends with neither show() nor finish().
                            if (SettingActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // AdHelper.isAdShowing is set only just before show(). Each close
                                // or failed load clears it.
                                AdHelper.isAdShowing = true;
                                interstitialAd.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                    // Finishing is left to onAdClosed or onAdFailedToLoad.
                    return;
                }
                // Interval not yet elapsed: leave without an ad.
                finish();
                return;
            }
            // Ads disabled: leave without an ad.
            finish();
            return;
        }
        // No network: only a toast is shown, and the activity is not finished.
        Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Dispatches by view id through nested checks. caller_info, audio_manager, system_usage and
     * device_info each pass the same network and interval gate as onBackPressed before their
     * screen opens. data_usage opens the system settings with no network or ad check, and any
     * other id does nothing. This activity is not finished, so it stays beneath the opened screen.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        int id = view.getId();
        if (id != R.id.caller_info) {
            if (id != R.id.audio_manager) {
                if (id != R.id.system_usage) {
                    if (id != R.id.data_usage) {
                        // device_info opens CallerDeviceInfoActivity, after an interstitial when
                        // the gate allows one.
                        if (id == R.id.device_info) {
                            if (AdHelper.isNetworkAvailable(this)) {
                                if (AdHelper.adsEnabled) {
                                    if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                                        Dialog dialog2 = new Dialog(this);
                                        dialog2.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                                        dialog2.setCancelable(false);
                                        dialog2.show();
                                        dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                        InterstitialAd interstitialAd = new InterstitialAd(this);
                                        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                        interstitialAd.loadAd(new AdRequest.Builder().build());
                                        // Built before the listener, so each callback opens the
                                        // same screen.
                                        Intent intent2 = new Intent(this, CallerDeviceInfoActivity.class);
                                        interstitialAd.setAdListener(new AdListener() {
                                            @Override
                                            public void onAdClicked() {
                                            }

                                            @Override
                                            public void onAdClosed() {
                                                AdHelper.isAdShowing = false;
                                                SettingActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                                // The stamp is refreshed only on close; the screen
                                                // opens after the ad is dismissed.
                                                SettingActivity.this.startActivity(intent2);
                                            }

                                            @Override
                                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                                super.onAdFailedToLoad(loadAdError);
                                                AdHelper.isAdShowing = false;
                                                dialog2.dismiss();
                                                // A failed load still opens the screen but keeps the
                                                // old stamp.
                                                SettingActivity.this.startActivity(intent2);
                                            }

                                            @Override
                                            public void onAdLeftApplication() {
                                            }

                                            @Override
                                            public void onAdLoaded() {
                                                dialog2.dismiss();
                                                if (SettingActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                                    AdHelper.isAdShowing = true;
                                                    interstitialAd.show();
                                                }
                                            }

                                            @Override
                                            public void onAdOpened() {
                                            }
                                        });
                                        return;
                                    }
                                    // Interval not elapsed: open the screen directly.
                                    startActivity(new Intent(this, CallerDeviceInfoActivity.class));
                                    return;
                                }
                                // Ads disabled: open the screen directly.
                                startActivity(new Intent(this, CallerDeviceInfoActivity.class));
                                return;
                            }
                            // No network: the screen is not opened.
                            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        // The target is an explicit component in the com.android.settings package.
                        // Not every device's settings app has it, so a missing one is caught and
                        // reported with a long toast.
                        try {
                            // ACTION_MAIN with no data; the explicit component set next decides
                            // the target.
                            intent = new Intent(Intent.ACTION_MAIN, null);
                            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$DataUsageSummaryActivity"));
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(this, "Data settings usage Activity is not present", Toast.LENGTH_LONG).show();
                        }
                    }
                } else if (AdHelper.isNetworkAvailable(this)) {
                    if (AdHelper.adsEnabled) {
                        if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                            Dialog dialog4 = new Dialog(this);
                            dialog4.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                            dialog4.setCancelable(false);
                            dialog4.show();
                            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            InterstitialAd interstitialAd3 = new InterstitialAd(this);
                            interstitialAd3.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            interstitialAd3.loadAd(new AdRequest.Builder().build());
                            final Intent intent4 = new Intent(this, SystemActivity.class);
                            interstitialAd3.setAdListener(new AdListener() {
                                @Override
                                public void onAdClicked() {
                                }

                                @Override
                                public void onAdClosed() {
                                    AdHelper.isAdShowing = false;
                                    // As in the other branches, the stamp is stored before the
                                    // screen is started.
                                    SettingActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                    SettingActivity.this.startActivity(intent4);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    AdHelper.isAdShowing = false;
                                    dialog4.dismiss();
                                    SettingActivity.this.startActivity(intent4);
                                }

                                @Override
                                public void onAdLeftApplication() {
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog4.dismiss();
                                    if (SettingActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        interstitialAd3.show();
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });
                            return;
                        }
                        // Interval not elapsed: SystemActivity opens without an ad.
                        startActivity(new Intent(this, SystemActivity.class));
                        return;
                    }
                    startActivity(new Intent(this, SystemActivity.class));
                    return;
                } else {
                    // No network: toast only, and nothing opens.
                    Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            } else if (AdHelper.isNetworkAvailable(this)) {
                if (AdHelper.adsEnabled) {
                    if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                        Dialog dialog6 = new Dialog(this);
                        dialog6.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                        dialog6.setCancelable(false);
                        dialog6.show();
                        dialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        InterstitialAd interstitialAd5 = new InterstitialAd(this);
                        interstitialAd5.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                        interstitialAd5.loadAd(new AdRequest.Builder().build());
                        final Intent intent5 = new Intent(this, AudioManagerActivity.class);
                        interstitialAd5.setAdListener(new AdListener() {
                            @Override
                            public void onAdClicked() {
                            }

                            @Override
                            public void onAdClosed() {
                                AdHelper.isAdShowing = false;
                                SettingActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                                SettingActivity.this.startActivity(intent5);
                            }

                            @Override
                            public void onAdFailedToLoad(LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                AdHelper.isAdShowing = false;
                                dialog6.dismiss();
                                SettingActivity.this.startActivity(intent5);
                            }

                            @Override
                            public void onAdLeftApplication() {
                            }

                            @Override
                            public void onAdLoaded() {
                                dialog6.dismiss();
                                if (SettingActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                    AdHelper.isAdShowing = true;
                                    interstitialAd5.show();
                                }
                            }

                            @Override
                            public void onAdOpened() {
                            }
                        });
                        return;
                    }
                    // Interval not elapsed: AudioManagerActivity opens without an ad.
                    startActivity(new Intent(this, AudioManagerActivity.class));
                    return;
                }
                startActivity(new Intent(this, AudioManagerActivity.class));
                return;
            } else {
                // No network: toast only.
                Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            }
        } else if (AdHelper.isNetworkAvailable(this)) {
            if (AdHelper.adsEnabled) {
                if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                    Dialog dialog8 = new Dialog(this);
                    dialog8.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog8.setCancelable(false);
                    dialog8.show();
                    dialog8.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAd interstitialAd7 = new InterstitialAd(this);
                    interstitialAd7.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd7.loadAd(new AdRequest.Builder().build());
                    final Intent intent6 = new Intent(this, CallerInfoActivity.class);
                    interstitialAd7.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            AdHelper.isAdShowing = false;
                            SettingActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            SettingActivity.this.startActivity(intent6);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.isAdShowing = false;
                            dialog8.dismiss();
                            // Failed load: CallerInfoActivity still opens and the stamp is
                            // unchanged.
                            SettingActivity.this.startActivity(intent6);
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog8.dismiss();
                            if (SettingActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdHelper.isAdShowing = true;
                                interstitialAd7.show();
                            }
                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });
                    return;
                }
                startActivity(new Intent(this, CallerInfoActivity.class));
                return;
            }
            startActivity(new Intent(this, CallerInfoActivity.class));
            return;
        } else {
            // No network: toast only.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds five tiles to onClick and the rate tile to a RateDialog. timeStore is created after
     * the listeners are set, but taps are delivered only after onCreate returns, so onClick finds
     * it set.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_setting);
        this.callerInfoButton = findViewById(R.id.caller_info);
        this.callerInfoButton.setOnClickListener(this);
        this.deviceInfoButton = findViewById(R.id.device_info);
        this.deviceInfoButton.setOnClickListener(this);
        this.systemUsageButton = findViewById(R.id.system_usage);
        this.systemUsageButton.setOnClickListener(this);
        this.audioManagerButton = findViewById(R.id.audio_manager);
        this.audioManagerButton.setOnClickListener(this);
        this.dataUsageButton = findViewById(R.id.data_usage);
        this.dataUsageButton.setOnClickListener(this);
        this.timeStore = new PrefsHelper(this);
        this.rateButton = findViewById(R.id.rate);
        this.rateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new RateDialog is built on each tap.
                RateDialog rateDialog = new RateDialog(SettingActivity.this);
                rateDialog.show();
            }
        });
    }

    /**
     * Runs on each return to the screen, for example after a child screen closes, so the ad slot
     * is rebuilt every time. The cast requires app_ad to be a LinearLayout.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNativeAd(this, (LinearLayout) findViewById(R.id.app_ad));
    }

    /**
     * Fills the layout with a native ad. With a cached AdHelper.nativeAd, it inflates
     * google_native1 and binds the ad at once. Otherwise it requests an ad, caches it and binds it
     * when it arrives. The cache is a static field, so a loaded ad is reused across resumes until
     * it is clicked.
     */
    public final void loadNativeAd(final Activity activity, final LinearLayout linearLayout) {
        // Cleared first, so the slot is empty while a new ad loads.
        linearLayout.removeAllViews();
        if (AdHelper.nativeAd == null) {
            new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Cached before binding, so later resumes take the cached path.
                    AdHelper.nativeAd = unifiedNativeAd;
                    View inflate = SettingActivity.this.getLayoutInflater().inflate(R.layout.google_native1, null);
                    UnifiedNativeAdView unifiedNativeAdView = inflate.findViewById(R.id.ad_view);
                    SettingActivity.this.populateAdView(AdHelper.nativeAd, unifiedNativeAdView);
                    // Cleared again in case another load added a view meanwhile, so the slot keeps
                    // a single ad view.
                    linearLayout.removeAllViews();
                    linearLayout.addView(inflate);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // a clicked ad is used up, so a fresh one is requested
                    AdHelper.nativeAd = null;
                    // Reloads into the same layout; with the cache now null, this takes the
                    // request path.
                    SettingActivity.refreshNativeAd(SettingActivity.this, activity, linearLayout);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The slot stays empty until the next onResume tries again.
                    AdHelper.nativeAd = null;
                }
            }).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        // Cached path: a fresh view is inflated on each call, while the ad object stays the same.
        View inflate = getLayoutInflater().inflate(R.layout.google_native1, null);
        UnifiedNativeAdView unifiedNativeAdView = inflate.findViewById(R.id.ad_view);
        populateAdView(AdHelper.nativeAd, unifiedNativeAdView);
        linearLayout.removeAllViews();
        linearLayout.addView(inflate);
    }

    /**
     * Binds the ad's assets into the google_native1 views by id. The headline and body views must
     * be TextViews and the call to action a Button, or the casts below throw.
     */
    public void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        unifiedNativeAdView.setHeadlineView(unifiedNativeAdView.findViewById(R.id.ad_headline));
        unifiedNativeAdView.setBodyView(unifiedNativeAdView.findViewById(R.id.ad_body));
        unifiedNativeAdView.setCallToActionView(unifiedNativeAdView.findViewById(R.id.ad_call_to_action));
        unifiedNativeAdView.setIconView(unifiedNativeAdView.findViewById(R.id.ad_app_icon));
        unifiedNativeAdView.setPriceView(unifiedNativeAdView.findViewById(R.id.ad_price));
        unifiedNativeAdView.setStoreView(unifiedNativeAdView.findViewById(R.id.ad_store));
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // A missing icon is GONE, freeing its space. A missing price or store below is
        // INVISIBLE, keeping its space so neighbouring views do not shift.
        if (unifiedNativeAd.getIcon() == null) {
            unifiedNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) unifiedNativeAdView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
            unifiedNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }
        if (unifiedNativeAd.getPrice() == null) {
            unifiedNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }
        if (unifiedNativeAd.getStore() == null) {
            unifiedNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            unifiedNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) unifiedNativeAdView.getStoreView()).setText(unifiedNativeAd.getStore());
        }
        // Called after every asset view is registered and filled, so the ad is attached with its
        // complete view set.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
