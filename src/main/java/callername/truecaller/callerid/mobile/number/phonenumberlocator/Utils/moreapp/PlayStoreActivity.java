/*
 * Shows a "more apps" screen, made of an auto-scrolling pager and a three-column grid built from
 * the static AppCatalog.apps list, with a native ad banner above it. onCreate reuses a non-empty
 * catalog and builds the views directly. Otherwise it starts a Volley queue and posts a
 * PlayStoreRequest, handing this activity to the response and error listeners. requestQueue is set
 * only on that fetch path, and onDestroy stops it. onResume refills the banner from the ad cached
 * in AdHelper.nativeAd or loads a new one. Back presses follow the same network, ads-flag and
 * interval check on "mytime" before an interstitial.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp;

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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import app.model2.AppCatalog;
import app.model2.AppListAdapter;
import app.model2.AppPagerAdapter;
import app.model2.MoreAppItem;
import app.model2.PlayStoreErrorListener;
import app.model2.PlayStoreRequest;
import app.model2.PlayStoreResponseListener;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class PlayStoreActivity extends AppCompatActivity {
    public FrameLayout adContainer;
    public SharedPreferences preferences;
    /**
     * Holds the "mytime" stamp that gates the interstitial on back press.
     */
    public PrefsHelper timePrefs;
    /** The catalog fetch's queue, stopped with the screen; null when the catalog was reused. */
    public RequestQueue requestQueue;

    public PlayStoreActivity() {
    }

    @Override
    public void onBackPressed() {
        // An ad is shown only online, with ads enabled and once the interval has passed.
        if (AdHelper.isNetworkAvailable(this)) {
            int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            int lastTime = this.timePrefs.getInt2("mytime");
            // If ads are off or fewer than adIntervalSeconds have passed since "mytime", the
            // screen closes at once with no ad.
            if (AdHelper.adsEnabled && currentTime - lastTime >= AdHelper.adIntervalSeconds) {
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
                        // The loading dialog is dismissed whether or not the activity is still
                        // started, so it never outlives the load.
                        dialog.dismiss();
                        // only show the ad while the activity is at least started
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdHelper.isAdShowing = true;
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        // Failure finishes without storing a time, so the next back press may
                        // request an ad again.
                        dialog.dismiss();
                        AdHelper.isAdShowing = false;
                        finish();
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {
                        AdHelper.isAdShowing = false;
                        int tempo = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // The close time becomes the new "mytime", restarting the interval.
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
            // Offline, the back press neither finishes nor shows an ad; the user stays here.
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_play_store);
        this.timePrefs = new PrefsHelper(this);
        String APP_PREF_NAME = this.getPackageName();
        this.preferences = this.getSharedPreferences(APP_PREF_NAME, MODE_PRIVATE);
        this.preferences.edit();
        // The back image calls finish directly, so it skips the interstitial logic in
        // onBackPressed.
        this.findViewById(R.id.img_back)
                .setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        PlayStoreActivity.this.finish();
                    }
                });
        // Guarantees a non-null list before the size check below.
        if (AppCatalog.apps == null) {
            AppCatalog.apps = new ArrayList<>();
        }


        // An empty catalog is treated as not yet fetched. On this path onCreate does not call
        // setupPagerAndGrid; building the views is left to whatever the listeners do with this
        // activity.
        if (AppCatalog.apps.size() < 1) {
            AppCatalog.apps = new ArrayList<>();
            BasicNetwork network = new BasicNetwork(new HurlStack());


            // The response cache lives in a "volley" folder under the app cache directory.
            File cacheDir = new File(this.getCacheDir(), "volley");
            // The queue is kept in the field so onDestroy can stop its dispatcher threads.
            requestQueue = new RequestQueue(new DiskBasedCache(cacheDir), network);

            // start the cache dispatcher and the network dispatchers
            requestQueue.start();

            // POSTs to AppCatalog.serviceUrl. Both listeners receive this activity, and the
            // response listener receives it twice.
            Request<String> request = new PlayStoreRequest(this, Request.Method.POST, AppCatalog.serviceUrl, new PlayStoreResponseListener(this, this), new PlayStoreErrorListener(this));

            // add the request to the queue
            requestQueue.add(request);

        } else {
            this.setupPagerAndGrid();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads, so each visit that fetches leaves none behind.
        if (requestQueue != null) {
            requestQueue.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Looked up on every resume, so the banner is rebuilt each time the screen returns to the
        // foreground.
        adContainer = this.findViewById(R.id.ads);
        loadNativeAd(this, adContainer);

    }

    /**
     * With no cached ad, starts a load and caches the result in AdHelper.nativeAd. With a cached
     * ad, shows it at once. A click discards the ad and loads a replacement into the same
     * container. A failed load leaves the container empty until the next onResume.
     */
    public final void loadNativeAd(Activity activity, FrameLayout container) {


        // Clears the old banner so nothing stale shows while a new ad loads.
        container.removeAllViews();

        if (AdHelper.nativeAd == null) {

            AdLoader adLoader = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    AdHelper.nativeAd = unifiedNativeAd;

                    View adLayout = getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView adView = adLayout.findViewById(R.id.ad_view);
                    populateNativeAdView(AdHelper.nativeAd, adView);
                    // Cleared again right before adding, so the container holds exactly one
                    // banner.
                    container.removeAllViews();
                    container.addView(adLayout);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // The clicked ad is dropped from the shared cache and a fresh one is requested
                    // for the same container.
                    AdHelper.nativeAd = null;
                    loadNativeAd(activity, container);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Nothing is added, so the ad area stays empty after a failure.
                    AdHelper.nativeAd = null;


                }
            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            // Reuses the cached ad with a freshly inflated layout, since a view can have only one
            // parent.
            View adLayout = getLayoutInflater().inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView adView = adLayout.findViewById(R.id.ad_view);
            populateNativeAdView(AdHelper.nativeAd, adView);
            container.removeAllViews();
            container.addView(adLayout);
        }


    }

    /**
     * Configures the pager to cycle every 3000 ms and pause on touch, then binds the dot indicator
     * to it. The grid takes catalog entries from index 4 onward: with 10 apps, indices 4 to 9 give
     * six items in two rows of three. With four or fewer apps, the grid gets an empty list. With
     * an empty catalog, the grid is left without a layout manager or adapter.
     */
    public final void setupPagerAndGrid() {
        final AutoScrollViewPager viewPager = this.findViewById(R.id.viewpager);
        viewPager.startAutoScroll();
        viewPager.setInterval(3000L);
        viewPager.setCycle(true);
        viewPager.setStopScrollWhenTouch(true);
        AppPagerAdapter myCustomPagerAdapter = new AppPagerAdapter(this.getSupportFragmentManager());
        viewPager.setAdapter(myCustomPagerAdapter);
        DotsIndicator dotsIndicator = this.findViewById(R.id.dots_indicator);
        dotsIndicator.setViewPager(viewPager);
        RecyclerView recyclerView = this.findViewById(R.id.recycler_view);
        ArrayList<MoreAppItem> playList = new ArrayList<>();
        if (AppCatalog.apps != null && AppCatalog.apps.size() > 0) {
            // the grid lists the apps after the first four
            for (int x = 4; x < AppCatalog.apps.size(); ++x) {
                playList.add(AppCatalog.apps.get(x));
            }

            recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerView.setAdapter(new AppListAdapter(this, playList));
        }

    }

    public void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is registered first, so the null check below tests the view just found.
        adView.setMediaView(mediaView);


        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(nativeAd.getMediaContent());

        }
        // Called outside the null check, so a layout without ad_media would fail here.
        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView adHeadline = adView.findViewById(R.id.ad_headline);

        TextView adview = adView.findViewById(R.id.ad_notification_view);
        TextView adDescription = adView.findViewById(R.id.ad_body);
        Button adAction = adView.findViewById(R.id.ad_call_to_action);


        // Headline, body and call-to-action are registered before their text is set through the
        // same getters.
        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adDescription);
        adView.setCallToActionView(adAction);


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called last, after every asset view is registered and filled, so the ad is bound to the
        // finished view.
        adView.setNativeAd(nativeAd);


    }

}
