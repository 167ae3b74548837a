/*
 * Hosts BankListFragment in R.id.fragment_container_bank, shows a native banner ad in R.id.ads on
 * each resume, and counts creations to show a rating dialog. On back press it may show an
 * interstitial rate-limited by the "mytime" seconds timestamp in PrefsHelper. AudioManagerActivity
 * uses the same key, so the two screens share one interval. The banner ad is cached in the static
 * AdHelper.nativeBannerAd, separate from the AdHelper.nativeAd cache, and reused across resumes
 * until clicked.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.battery.BankListFragment;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import app.onboarding.dialogs.RateDialog;

import java.util.concurrent.TimeUnit;

public class BankServiceActivity extends AppCompatActivity implements BankListFragment.BankSelectionListener {

    /**
     * Assigned in onResume to the same view that is handed to loadNativeAd.
     */
    public FrameLayout adContainer;
    public PrefsHelper prefsHelper;

    @Override
    public void onBackPressed() {

        // Unlike AudioManagerActivity, AdHelper.adsEnabled is not checked here. The
        // interval alone decides.
        if (AdHelper.isNetworkAvailable(this)){
        @SuppressLint("RestrictedApi") int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        @SuppressLint("RestrictedApi") int lastTimeInSeconds = prefsHelper.getInt2("mytime");

        // Example: with an interval of 60 seconds and a last close at 5000, a back press at 5040
        // finishes at once, while one at 5060 starts loading an interstitial.
        if (currentTimeInSeconds - lastTimeInSeconds >= AdHelper.adIntervalSeconds) {

            Dialog progressDialog = new Dialog(BankServiceActivity.this);

            View dialogView = LayoutInflater.from(BankServiceActivity.this).inflate(R.layout.ad_load_dialog, null);
            progressDialog.setContentView(dialogView);

            // The dialog is not cancelable, so it stays until onAdLoaded or onAdFailedToLoad
            // dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            InterstitialAd mInterstitialAd = new InterstitialAd(BankServiceActivity.this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());

            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    AdHelper.isAdShowing = false;

                    @SuppressLint("RestrictedApi") int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    // Only a closed ad resets the shared timestamp; failures and skipped ads leave
                    // it as it was.
                    prefsHelper.putInt("mytime",currentTimeInSeconds);

                    finish();
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // A failed load closes the screen anyway, so the user is not left behind the
                    // dialog.
                    progressDialog.dismiss();
                    AdHelper.isAdShowing = false;
                    finish();
                }

                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLoaded() {

                    progressDialog.dismiss();
                    // Only show the ad while the activity is at least started.
                    if (BankServiceActivity.this.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED)) {
                        // If the activity is below STARTED, the ad is not shown and the activity
                        // stays open after the dialog is dismissed.
                        AdHelper.isAdShowing = true;
                        mInterstitialAd.show();
                    }
                }

                @Override
                public void onAdLeftApplication() {
                }

                @Override
                public void onAdClicked() {
                }
            });
        }else {
            finish();
        }
    }else Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_service_activity);
        prefsHelper = new PrefsHelper(this);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container_bank, new BankListFragment());
        transaction.commit();


        // The "RatingApps" preferences hold a RateAllow flag and a counter of how many times this
        // screen was created since the dialog last appeared.
        SharedPreferences preferences = getSharedPreferences("RatingApps", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        boolean isRateAllowed = preferences.getBoolean("RateAllow", false);

        int rateCount = preferences.getInt("RateAllow_count", 0);

        // Once RateAllow is true the counter is no longer touched and the dialog never appears
        // from here.
        if (!isRateAllowed){
            // Example: starting from 0, three creations store 1, 2 and 3; the fourth reads 3,
            // resets the counter to 0 and shows RateDialog, so the dialog appears on every fourth
            // creation.
            if (rateCount < 3){
                editor.putInt("RateAllow_count",  rateCount+ 1);
                editor.apply();
                editor.commit();
            }else{
                editor.putInt("RateAllow_count", 0);
                editor.apply();
                editor.commit();
                new RateDialog(this).show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        adContainer = findViewById(R.id.ads);
        // Reloaded on every resume, reusing AdHelper.nativeBannerAd when it is cached.
        loadNativeAd(this, (FrameLayout) findViewById(R.id.ads));
    }

    public final void loadNativeAd(Activity activity, FrameLayout container) {
        container.removeAllViews();
        // A null cache means no usable ad is stored: before the first load, after a click, or
        // after a failure.
        if (AdHelper.nativeBannerAd==null){

            AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_NATIVE_BANNER_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // Stored in the static field so later resumes reuse this ad instead of
                    // requesting a new one.
                    AdHelper.nativeBannerAd = nativeAd;
                    View view1 = getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView unifiedNativeAdView = view1.findViewById(R.id.ad_view);
                    populateAdView(AdHelper.nativeBannerAd, unifiedNativeAdView);

                    container.removeAllViews();
                    container.addView(view1);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A click clears the cache and immediately requests a replacement into the
                    // same container.
                    AdHelper.nativeBannerAd = null;
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Leaving the cache null makes the next onResume request again; the container
                    // stays empty meanwhile.
                    AdHelper.nativeBannerAd = null;

                }
            }).build().loadAd(new AdRequest.Builder().build());
        }else {
            View view1 = getLayoutInflater().inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView unifiedNativeAdView = view1.findViewById(R.id.ad_view);
            // The cached ad is shown in a freshly inflated banner view, so each resume builds a
            // new view around the same ad.
            populateAdView(AdHelper.nativeBannerAd, unifiedNativeAdView);
            container.removeAllViews();
            container.addView(view1);
        }

    }

    /**
     * Binds only the media, headline, body and call-to-action assets; icon, price and store are
     * not bound here, and setNativeAd is called once these are filled.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);

        adView.setMediaView(mediaView);
        // The media content is only set when the layout supplies an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adNotificationView = adView.findViewById(R.id.ad_notification_view);
        TextView adBody = adView.findViewById(R.id.ad_body);
        Button adCallToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(adCallToAction);

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        adView.setNativeAd(nativeAd);
    }
}
