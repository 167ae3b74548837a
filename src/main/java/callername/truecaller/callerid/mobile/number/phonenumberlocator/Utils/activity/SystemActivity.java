/*
 * Screen that hosts SystemUsageFragment in its fragment container, with a native banner ad. The
 * back press uses the same gate as the settings screen. With a network, ads enabled and the
 * "mytime" interval elapsed, an interstitial loads behind a non-cancelable dialog and its
 * callbacks finish the activity. Otherwise the activity finishes at once, or only shows a toast
 * when there is no network. The banner is cached in AdHelper.nativeBannerAd, kept apart from
 * nativeAd, and rebuilt on every onResume.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.app.Activity;
import android.app.Dialog;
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
import androidx.lifecycle.Lifecycle;

import app.battery.SystemUsageFragment;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import java.util.concurrent.TimeUnit;

public class SystemActivity extends AppCompatActivity implements SystemUsageFragment.SystemUsageListener {

    /**
     * Uses the same "mytime" key as SettingActivity, read with getInt2 and written with putInt as
     * an epoch second.
     */
    public PrefsHelper timeStore;
    /**
     * Looked up in onResume; the ads id must resolve to a FrameLayout for the assignment to hold.
     */
    public FrameLayout adContainer;

    /**
     * Forwards to loadNativeAd; the banner's click listener uses it to request a replacement into
     * the same container.
     */
    public static void refreshNativeAd(SystemActivity systemActivity, Activity activity, FrameLayout frameLayout) {
        systemActivity.loadNativeAd(activity, frameLayout);
    }

    /**
     * Leaves the screen, after an interstitial when the gate allows one. Without a network only a
     * toast is shown and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        if (AdHelper.isNetworkAvailable(this)) {
            if (AdHelper.adsEnabled) {
                // an interstitial is shown at most once per interval, measured in seconds
                if ((((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())) - this.timeStore.getInt2("mytime")) >= AdHelper.adIntervalSeconds) {
                    Dialog dialog2 = new Dialog(this);
                    dialog2.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
                    dialog2.setCancelable(false);
                    dialog2.show();
                    dialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    InterstitialAd interstitialAd = new InterstitialAd(this);
                    interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {
                            AdHelper.isAdShowing = false;
                            // The stamp is refreshed only after a shown ad closes. A failed load
                            // below leaves it unchanged, so the next attempt tries again.
                            SystemActivity.this.timeStore.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                            SystemActivity.this.finish();
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            AdHelper.isAdShowing = false;
                            dialog2.dismiss();
                            SystemActivity.this.finish();
                        }

                        @Override
                        public void onAdLeftApplication() {
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog2.dismiss();
                            // If the activity is not at least STARTED, the ad is not shown and the
                            // activity is not finished.
                            if (SystemActivity.this.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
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
                finish();
                return;
            }
            finish();
            return;
        }
        Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    /**
     * Inflates the layout and puts a new SystemUsageFragment into fragment_container. replace
     * swaps out any fragment already there, such as one restored after recreation, so the
     * container holds one fragment.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_system_usage_activity);
        this.timeStore = new PrefsHelper(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager == null) {
            throw null;
        }
        // places the system usage fragment into the container
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.fragment_container, new SystemUsageFragment());
        transaction.commit();
    }

    @Override
    public void onResume() {
        // Runs on each return to the screen, so the banner slot is rebuilt every time.
        super.onResume();
        this.adContainer = findViewById(R.id.ads);
        loadNativeAd(this, this.adContainer);
    }

    /**
     * Same flow as SettingActivity.loadNativeAd, but it uses the google_native_banner layout and
     * the separate nativeBannerAd cache, so the two screens never share an ad object.
     */
    public final void loadNativeAd(final Activity activity, final FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        if (AdHelper.nativeBannerAd == null) {
            new AdLoader.Builder(activity, "YOUR_NATIVE_BANNER_AD_UNIT_ID").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                    // Cached before binding, so later resumes reuse it without a request.
                    AdHelper.nativeBannerAd = nativeAd;
                    View inflate = SystemActivity.this.getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView adView = inflate.findViewById(R.id.ad_view);
                    SystemActivity.this.populateAdView(AdHelper.nativeBannerAd, adView);
                    // Cleared again, so only one banner view remains if loads overlap.
                    frameLayout.removeAllViews();
                    frameLayout.addView(inflate);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // a clicked ad is used up, so a fresh one is requested
                    AdHelper.nativeBannerAd = null;
                    // With the cache cleared, this reload takes the request path.
                    SystemActivity.refreshNativeAd(SystemActivity.this, activity, frameLayout);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // The slot stays empty until the next onResume tries again.
                    AdHelper.nativeBannerAd = null;
                }
            }).build().loadAd(new AdRequest.Builder().build());
            return;
        }
        View inflate = getLayoutInflater().inflate(R.layout.google_native_banner, null);
        UnifiedNativeAdView adView = inflate.findViewById(R.id.ad_view);
        populateAdView(AdHelper.nativeBannerAd, adView);
        frameLayout.removeAllViews();
        frameLayout.addView(inflate);
    }

    /**
     * Binds the media, headline, body and call-to-action assets; no icon, price or store views are
     * registered. The casts require TextViews at the headline and body ids and a Button at the
     * call-to-action id.
     */
    public void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView unifiedNativeAdView) {
        MediaView mediaView = unifiedNativeAdView.findViewById(R.id.ad_media);
        unifiedNativeAdView.setMediaView(mediaView);
        if (unifiedNativeAdView.getMediaView() != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView textHeadline = unifiedNativeAdView.findViewById(R.id.ad_headline);
        TextView textAdvertiser = unifiedNativeAdView.findViewById(R.id.ad_notification_view);
        TextView textBody = unifiedNativeAdView.findViewById(R.id.ad_body);
        Button buttonAction = unifiedNativeAdView.findViewById(R.id.ad_call_to_action);
        unifiedNativeAdView.setHeadlineView(textHeadline);
        unifiedNativeAdView.setBodyView(textBody);
        unifiedNativeAdView.setCallToActionView(buttonAction);
        ((TextView) unifiedNativeAdView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) unifiedNativeAdView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) unifiedNativeAdView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Attached after the asset views are set and filled.
        unifiedNativeAdView.setNativeAd(unifiedNativeAd);
    }
}
