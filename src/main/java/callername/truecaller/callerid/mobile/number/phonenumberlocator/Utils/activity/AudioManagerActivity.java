/*
 * Hosts AudioFragment inside R.id.fragment_container, shows a native ad in R.id.app_ad each time
 * it resumes, and may show an interstitial before closing on back. The interstitial is
 * rate-limited by a seconds timestamp stored under the "mytime" key through PrefsHelper.
 * BankServiceActivity reads and writes the same key, so an ad closed in either screen delays the
 * next one in both. The native ad is cached in the static AdHelper.nativeAd, so a later resume or
 * another instance can reuse it without a new request.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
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
import androidx.lifecycle.Lifecycle;

import app.battery.AudioFragment;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import java.util.concurrent.TimeUnit;

public class AudioManagerActivity extends AppCompatActivity implements AudioFragment.AudioSelectionListener {

    public ImageView backButton;
    /**
     * Created in onCreate; onBackPressed and the interstitial listener read and write the shared
     * "mytime" timestamp through it.
     */
    public PrefsHelper prefsHelper;

    @Override
    public void onBackPressed() {
        // With no network the back press only shows a toast and leaves the activity open, so back
        // does nothing until connectivity returns.
        if (AdHelper.isNetworkAvailable(this)){
            if (AdHelper.adsEnabled) {
                @SuppressLint("RestrictedApi") int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                @SuppressLint("RestrictedApi") int lastTimeInSeconds = prefsHelper.getInt2("mytime");
                // Example: with an interval of 30 seconds, a last close at 1000 and now at 1025,
                // the gap is 25, so the activity simply finishes; at 1030 or later the
                // interstitial flow starts.
                if (currentTimeInSeconds - lastTimeInSeconds >= AdHelper.adIntervalSeconds) {

                    Dialog progressDialog = new Dialog(this);
                    @SuppressLint("WrongConstant") View dialogView = LayoutInflater.from(AudioManagerActivity.this).inflate(R.layout.ad_load_dialog, null);
                    progressDialog.setContentView(dialogView);
                    // The loading dialog cannot be dismissed by the user, so it stays up until the
                    // ad either loads or fails.
                    progressDialog.setCancelable(false);
                    progressDialog.show();
                    progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAd mInterstitialAd = new InterstitialAd(this);
                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());

                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                            // The timestamp is recorded only when a shown ad closes, so a failed
                            // load leaves the interval unchanged.
                            AdHelper.isAdShowing = false;
                            @SuppressLint("RestrictedApi") int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            prefsHelper.putInt("mytime",currentTimeInSeconds);
                            finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.isAdShowing = false;
                            progressDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLoaded() {

                            progressDialog.dismiss();
                            // Only show the ad while the activity is at least started.
                            if (AudioManagerActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                // isAdShowing marks the interstitial as on screen until onAdClosed
                                // clears it. If the activity is below STARTED, the dialog is
                                // dismissed but nothing finishes the activity, so it remains open.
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
                } else {
                    finish();
                }
            }else finish();
        }else Toast.makeText(AudioManagerActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_manager_activity);

        // Must exist before any back press, since onBackPressed reads it without a null check.
        prefsHelper = new PrefsHelper(this);

        backButton = findViewById(R.id.Iv_back4);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // replace swaps any fragment already in the container, including one restored after
        // recreation, for a new AudioFragment.
        transaction.replace(R.id.fragment_container, new AudioFragment());
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen or from an interstitial rebuilds
        // the native ad view.
        loadNativeAd(this, (LinearLayout) findViewById(R.id.app_ad));
    }

    public final void loadNativeAd(Activity activity, LinearLayout container) {
        // Cleared first so a stale ad view is not left showing while a new ad is requested.
        container.removeAllViews();
        if (AdHelper.nativeAd==null){
            AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // Caching the ad in the static field lets the else branch below reuse it on
                    // later calls without a new request.
                    AdHelper.nativeAd = nativeAd;
                    View view1 = getLayoutInflater().inflate(R.layout.google_native1, null);
                    UnifiedNativeAdView unifiedNativeAdView = view1.findViewById(R.id.ad_view);
                    populateAdView(AdHelper.nativeAd, unifiedNativeAdView);
                    container.removeAllViews();
                    container.addView(view1);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Clearing the cache and calling loadNativeAd again replaces a clicked ad with
                    // a freshly requested one.
                    AdHelper.nativeAd = null;
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // On failure the cache stays null and the container stays empty, so the next
                    // call requests again.
                    AdHelper.nativeAd = null;
                }
            }).build().loadAd(new AdRequest.Builder().build());
        }else {
            // A new view is inflated each time because an Android view can have only one parent,
            // while the cached ad itself is reused.
            View view1 = getLayoutInflater().inflate(R.layout.google_native1, null);
            UnifiedNativeAdView unifiedNativeAdView = view1.findViewById(R.id.ad_view);
            populateAdView(AdHelper.nativeAd, unifiedNativeAdView);
            container.removeAllViews();
            container.addView(view1);
        }

    }

    /**
     * Binds each asset view to the ad view and fills it from the ad; setNativeAd is called last,
     * after every asset view is registered and filled.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when the layout has a media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        if (nativeAd.getIcon() == null) {
            // A missing icon hides its view with GONE, freeing its space, while a missing price or
            // store below uses INVISIBLE and keeps its space.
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
        adView.setNativeAd(nativeAd);
    }
}
