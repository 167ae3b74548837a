/*
 * Shows a menu of four image buttons, each opening another screen, and controls leaving via back,
 * with an interstitial ad gating every one of these five actions. Each action follows the same
 * path: with no network it only shows a toast; with ads disabled, or less than
 * AdHelper.adIntervalSeconds since the last ad closed, it acts at once; otherwise it loads an
 * interstitial and acts when the ad closes or fails to load. The time of the last closed ad is
 * shared state, kept under "mytime" in a PrefsHelper, so one shown ad restarts the interval for
 * all five actions. A native ad fills the app_ad container on every resume and is cached in the
 * static AdHelper.nativeAd. A launch counter in SharedPreferences shows a RateDialog on a
 * repeating cycle.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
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
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.CallerIdNumberLocationActivity;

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

public class truecaller_Menu_Activity extends AppCompatActivity {
    /**
     * Bound in onCreate to R.id.locator; every outcome of its tap except the offline toast opens
     * CallerIdNumberLocationActivity.
     */
    public ImageView locatorButton;
    /**
     * Bound to R.id.stdcodes; its tap leads to STD_Codes_List1.
     */
    public ImageView stdCodesButton;
    /**
     * Bound to R.id.isdcodes; its tap leads to ISD_Codes_List.
     */
    public ImageView isdCodesButton;
    /**
     * Bound to R.id.location; its tap leads to Live_Location.
     */
    public ImageView locationButton;
    /**
     * Holds under "mytime" the epoch second at which an interstitial was last closed. Every gated
     * path here reads it, and only the onAdClosed callbacks write it. It is assigned in onCreate,
     * before any click handler or back press can read it.
     */
    public PrefsHelper timestampPrefs;

    /**
     * Replaces the default back behavior, and super.onBackPressed is never called, so finish() is
     * the only way back leaves this screen. With no network the activity stays open and only a
     * toast appears.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isNetworkAvailable(this)) {

            // adsEnabled and adIntervalSeconds are static AdHelper values read at press time, so a
            // change made elsewhere applies to the next press.
            if (AdHelper.adsEnabled) {
                int interval = AdHelper.adIntervalSeconds;
                // Epoch seconds cast to int so they can be compared with the int kept in prefs.
                int currTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                int prevTime = timestampPrefs.getInt2("mytime");

                // Example: with an interval of 30 and a stored 1000, a press at 1020 gives 20 < 30
                // and finishes at once. A press at 1030 gives 30 and loads an ad. A failed load
                // never writes "mytime", so the next press tries to load again.
                if (currTime - prevTime >= interval) {
                    // This overlay shows while the interstitial loads and cannot be cancelled by
                    // the user. Only onAdLoaded or onAdFailedToLoad dismiss it, so one of them
                    // must run to clear the screen.
                    Dialog dialog = new Dialog(this);
                    View mView = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                    dialog.setContentView(mView);
                    dialog.setCancelable(false);
                    dialog.show();
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // A new InterstitialAd is built on every press, and its listener alone
                    // completes the back action.
                    final InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // Clears the shared flag before the close time is saved and the
                            // activity finishes.
                            AdHelper.isAdShowing = false;
                            int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // Saving the close time here is what starts the next interval for back
                            // and all four buttons.
                            timestampPrefs.putInt("mytime", t);
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // Even on failure the back action completes: the flag is cleared, the
                            // overlay goes and the activity finishes, while "mytime" keeps its old
                            // value.
                            AdHelper.isAdShowing = false;
                            dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdLoaded() {
                            // The overlay is removed whether or not show() follows.
                            dialog.dismiss();
                            // The ad is shown only while the lifecycle state compares at or past
                            // Lifecycle.State.STARTED. Otherwise the load is dropped without show(), so
                            // onAdClosed does not run and neither finish nor navigation follows
                            // from this load.
                            if (truecaller_Menu_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // Set just before show(), so the flag is true for as long as the
                                // interstitial is up, until onAdClosed resets it.
                                AdHelper.isAdShowing = true;
                                interstitialAd.show();
                            }
                        }

                        // This override and the next two are empty, so click, leave-application
                        // and open events change nothing. Only closed, failed and loaded drive the
                        // flow.
                        @Override
                        public void onAdClicked() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdOpened() {
                        }
                    });

                } else {
                    // Still inside the interval: no ad or overlay is created and the activity
                    // finishes at once.
                    finish();
                }
            } else {
                // With ads disabled, back finishes at once whatever time is stored.
                finish();
            }
        } else {
            // Offline: only a short toast appears, no finish follows, and a later press must find
            // the network to leave.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inflates the menu, binds the four buttons, then advances the rating counter. The four click
     * handlers are the back-press flow with "finish" replaced by starting a target activity, so
     * this screen stays on the back stack beneath it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_truecaller__menu_);

        locatorButton = findViewById(R.id.locator);
        // Created here so the click handlers and onBackPressed always find it assigned.
        timestampPrefs = new PrefsHelper(truecaller_Menu_Activity.this);

        // Every outcome except the offline toast opens CallerIdNumberLocationActivity.
        locatorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AdHelper.isNetworkAvailable(truecaller_Menu_Activity.this)) {
                    if (AdHelper.adsEnabled) {
                        int interval = AdHelper.adIntervalSeconds;
                        int currTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = timestampPrefs.getInt2("mytime");

                        // Uses the same shared "mytime" window as back and the other three
                        // buttons.
                        if (currTime - prevTime >= interval) {
                            // Non-cancelable loading overlay, captured by the listener below and
                            // dismissed in onAdLoaded or onAdFailedToLoad.
                            Dialog dialog = new Dialog(truecaller_Menu_Activity.this);
                            View mView = LayoutInflater.from(truecaller_Menu_Activity.this).inflate(R.layout.ad_load_dialog, null);
                            dialog.setContentView(mView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd interstitialAd = new InterstitialAd(truecaller_Menu_Activity.this);
                            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The time is saved and only then the target starts, so the
                                    // next screen opens once the ad has gone.
                                    AdHelper.isAdShowing = false;
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timestampPrefs.putInt("mytime", t);
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, CallerIdNumberLocationActivity.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load still navigates, so the user reaches the
                                    // screen without an ad, and the timestamp stays as it was.
                                    AdHelper.isAdShowing = false;
                                    dialog.dismiss();
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, CallerIdNumberLocationActivity.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    // If the activity is below STARTED when the ad arrives, show()
                                    // is skipped. Neither onAdClosed nor onAdFailedToLoad then
                                    // runs, so this tap opens no screen.
                                    if (truecaller_Menu_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });

                        } else {
                            // Within the interval, navigation is immediate and no ad request is
                            // made.
                            Intent i1 = new Intent(truecaller_Menu_Activity.this, CallerIdNumberLocationActivity.class);
                            startActivity(i1);
                        }
                    } else {
                        // Ads disabled: the screen opens directly.
                        Intent i1 = new Intent(truecaller_Menu_Activity.this, CallerIdNumberLocationActivity.class);
                        startActivity(i1);
                    }
                } else {
                    // No network: only the toast appears and nothing opens.
                    Toast.makeText(truecaller_Menu_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        stdCodesButton = findViewById(R.id.stdcodes);
        // Same gated flow as the locator button, and every outcome except the toast opens
        // STD_Codes_List1.
        stdCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AdHelper.isNetworkAvailable(truecaller_Menu_Activity.this)) {
                    if (AdHelper.adsEnabled) {
                        int interval = AdHelper.adIntervalSeconds;
                        int currTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = timestampPrefs.getInt2("mytime");

                        // Shares the "mytime" window, so an ad closed after any other action also
                        // delays the ad here.
                        if (currTime - prevTime >= interval) {
                            Dialog dialog = new Dialog(truecaller_Menu_Activity.this);
                            View mView = LayoutInflater.from(truecaller_Menu_Activity.this).inflate(R.layout.ad_load_dialog, null);
                            dialog.setContentView(mView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd interstitialAd = new InterstitialAd(truecaller_Menu_Activity.this);
                            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    // The flag reset, saved time and navigation follow the same
                                    // order as in the locator handler.
                                    AdHelper.isAdShowing = false;
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timestampPrefs.putInt("mytime", t);
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, STD_Codes_List1.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    AdHelper.isAdShowing = false;
                                    dialog.dismiss();
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, STD_Codes_List1.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdLoaded() {
                                    // The same lifecycle check applies here: an ad arriving while
                                    // the activity is below STARTED is not shown, so no STD screen
                                    // opens for this tap.
                                    dialog.dismiss();
                                    if (truecaller_Menu_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });

                        } else {
                            Intent i1 = new Intent(truecaller_Menu_Activity.this, STD_Codes_List1.class);
                            startActivity(i1);
                        }
                    } else {
                        Intent i1 = new Intent(truecaller_Menu_Activity.this, STD_Codes_List1.class);
                        startActivity(i1);
                    }
                } else {
                    Toast.makeText(truecaller_Menu_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });

        isdCodesButton = findViewById(R.id.isdcodes);
        // Same gated flow again, and every outcome except the toast opens ISD_Codes_List.
        isdCodesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AdHelper.isNetworkAvailable(truecaller_Menu_Activity.this)) {
                    if (AdHelper.adsEnabled) {
                        int interval = AdHelper.adIntervalSeconds;
                        int currTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = timestampPrefs.getInt2("mytime");

                        // The comparison uses the shared "mytime" value, so the interval counts
                        // from the last ad closed after any of the five actions.
                        if (currTime - prevTime >= interval) {
                            Dialog dialog = new Dialog(truecaller_Menu_Activity.this);
                            View mView = LayoutInflater.from(truecaller_Menu_Activity.this).inflate(R.layout.ad_load_dialog, null);
                            dialog.setContentView(mView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd interstitialAd = new InterstitialAd(truecaller_Menu_Activity.this);
                            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdHelper.isAdShowing = false;
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timestampPrefs.putInt("mytime", t);
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, ISD_Codes_List.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // A failed load still opens ISD_Codes_List and leaves "mytime"
                                    // as it was.
                                    super.onAdFailedToLoad(loadAdError);
                                    AdHelper.isAdShowing = false;
                                    dialog.dismiss();
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, ISD_Codes_List.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (truecaller_Menu_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });

                        } else {
                            Intent i1 = new Intent(truecaller_Menu_Activity.this, ISD_Codes_List.class);
                            startActivity(i1);
                        }
                    } else {
                        Intent i1 = new Intent(truecaller_Menu_Activity.this, ISD_Codes_List.class);
                        startActivity(i1);
                    }
                } else {
                    Toast.makeText(truecaller_Menu_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

        locationButton = findViewById(R.id.location);
        // Same gated flow once more, and every outcome except the toast opens Live_Location.
        locationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (AdHelper.isNetworkAvailable(truecaller_Menu_Activity.this)) {
                    if (AdHelper.adsEnabled) {
                        int interval = AdHelper.adIntervalSeconds;
                        int currTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = timestampPrefs.getInt2("mytime");

                        // An ad that closed after another action within the interval sends this
                        // tap straight to Live_Location.
                        if (currTime - prevTime >= interval) {
                            Dialog dialog = new Dialog(truecaller_Menu_Activity.this);
                            View mView = LayoutInflater.from(truecaller_Menu_Activity.this).inflate(R.layout.ad_load_dialog, null);
                            dialog.setContentView(mView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd interstitialAd = new InterstitialAd(truecaller_Menu_Activity.this);
                            interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdHelper.isAdShowing = false;
                                    int t = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timestampPrefs.putInt("mytime", t);
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, Live_Location.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load still opens Live_Location, with the timestamp
                                    // untouched.
                                    AdHelper.isAdShowing = false;
                                    dialog.dismiss();
                                    Intent i1 = new Intent(truecaller_Menu_Activity.this, Live_Location.class);
                                    startActivity(i1);
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog.dismiss();
                                    if (truecaller_Menu_Activity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {
                                }
                            });

                        } else {
                            Intent i1 = new Intent(truecaller_Menu_Activity.this, Live_Location.class);
                            startActivity(i1);
                        }
                    } else {
                        Intent i1 = new Intent(truecaller_Menu_Activity.this, Live_Location.class);
                        startActivity(i1);
                    }
                } else {
                    Toast.makeText(truecaller_Menu_Activity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

            }
        });


        // Shows the rate dialog on every fourth launch until rating is allowed
        SharedPreferences rateSharedPreferences = getSharedPreferences("RatingApps", MODE_PRIVATE);
        // One editor serves both counter branches below.
        @SuppressLint("CommitPrefEdits") SharedPreferences.Editor edit = rateSharedPreferences.edit();
        // Once "RateAllow" is true, the counter is no longer read or updated and the dialog never
        // appears. This class itself never sets that flag.
        boolean rateAllow = rateSharedPreferences.getBoolean("RateAllow", false);
        int chkCount = rateSharedPreferences.getInt("RateAllow_count", 0);
        // Rating already allowed: this branch is empty on purpose, so the counter is left
        // untouched.
        if (rateAllow) {
        } else if (chkCount >= 3) {
            // The count is reset before the dialog is shown, so a new cycle has begun even if the
            // activity is recreated while the dialog is open.
            edit.putInt("RateAllow_count", 0);
            edit.apply();
            edit.commit();

            RateDialog rateDialog = new RateDialog(this);
            rateDialog.show();
        } else {
            // Below the threshold, each creation adds one to the stored count.
            chkCount = chkCount + 1;
            edit.putInt("RateAllow_count", chkCount);
            edit.apply();
            edit.commit();
        }


    }

    /**
     * Runs on every return to the foreground, so the ad slot is rebuilt each time. A cached ad is
     * only re-inflated; otherwise a new request starts.
     */
    @Override
    public void onResume() {
        super.onResume();
        loadNativeAd(this, (LinearLayout) findViewById(R.id.app_ad));
    }

    /**
     * Static bridge that the native ad's click listener uses to call loadNativeAd on a given
     * instance. With the cache already cleared, this forces a fresh request.
     */
    public static void refreshNativeAd(truecaller_Menu_Activity adActivity, Activity activity, LinearLayout app_ad) {
        adActivity.loadNativeAd(activity, app_ad);
    }

    /**
     * Fills app_ad from the shared AdHelper.nativeAd if one exists; otherwise requests a new
     * ad and caches it.
     */
    public final void loadNativeAd(Activity activity, LinearLayout app_ad) {
        // Emptied first, so an earlier ad view does not stay visible while a new one is requested
        // or rebuilt.
        app_ad.removeAllViews();
        // AdHelper.nativeAd is static, so once it is filled every later call, from this screen or
        // any other that uses it, reuses it without a request.
        if (AdHelper.nativeAd == null) {
            AdLoader adLoader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            // Cached before display, so the next onResume takes the reuse branch.
                            AdHelper.nativeAd = unifiedNativeAd;
                            // Inflates with this activity's inflater, not the activity
                            // parameter's.
                            View adView = getLayoutInflater().inflate(R.layout.google_native1, null);
                            UnifiedNativeAdView adView1 = adView.findViewById(R.id.ad_view);
                            populateNativeAdView(AdHelper.nativeAd, adView1);
                            // Cleared again right before adding, so the container ends up holding
                            // exactly one ad view.
                            app_ad.removeAllViews();
                            app_ad.addView(adView);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // A click drops the cached ad and reloads at once, so the slot shows a
                            // fresh ad rather than the one already clicked.
                            AdHelper.nativeAd = null;
                            refreshNativeAd(truecaller_Menu_Activity.this, activity, app_ad);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure the cache stays null and the container stays empty, so
                            // the next onResume sends a new request.
                            AdHelper.nativeAd = null;
                        }
                    }).build();

            AdRequest adManagerRequest = new AdRequest.Builder().build();
            adLoader.loadAd(adManagerRequest);
        } else {
            // Reuse branch: a new view is inflated and the same cached ad object is bound to it,
            // with no network request.
            View adView = getLayoutInflater().inflate(R.layout.google_native1, null);
            UnifiedNativeAdView adView1 = adView.findViewById(R.id.ad_view);
            populateNativeAdView(AdHelper.nativeAd, adView1);
            app_ad.removeAllViews();
            app_ad.addView(adView);
        }

    }

    /**
     * Binds one ad's assets into an inflated google_native1 view. Each asset view is first
     * registered on adView, then read back through its getter and filled. setNativeAd runs last,
     * once every asset view is set.
     */
    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is registered first so getMediaView can be checked before the media
        // content is handed to it.
        adView.setMediaView(mediaView);
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        // After these registrations the getters return the views found by id. The headline and
        // body must be TextViews, and the call to action a Button, for the casts that follow.
        adView.setStoreView(adView.findViewById(R.id.ad_store));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // These assets may be missing, so check before trying to display them.
        if (nativeAd.getIcon() == null) {
            // A missing icon is set to GONE and gives up its space, whereas a missing price or
            // store below becomes INVISIBLE and keeps its layout space.
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        // The ad is attached only after every asset view is registered and filled, so the SDK ties
        // impression and click tracking to those views.
        adView.setNativeAd(nativeAd);
    }
}
