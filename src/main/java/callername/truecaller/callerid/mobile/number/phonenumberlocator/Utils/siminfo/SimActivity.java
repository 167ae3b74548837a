/*
 * Shows the details of one SIM-related item picked by index, listing its detail strings in a
 * single-column list and surrounding the screen with ads. onCreate reads the "position" extra,
 * takes the title and details from the shared Sim_info_activity.items list, and routes the
 * on-screen back arrow through the same logic as the system back key. onResume rebuilds a native
 * ad in the ads container each time the screen becomes visible, reusing the ad cached in
 * AdHelper.nativeAd when there is one. Leaving the screen needs a network connection. If the
 * interval stored under "mytime" has passed, an interstitial loads behind a non-cancelable dialog,
 * and the activity finishes after that ad closes or fails to load.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.sim.list.SimInfoAdapter;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.concurrent.TimeUnit;

public class SimActivity extends AppCompatActivity {

    public FrameLayout adContainer;
    public ImageView backButton;
    public Button actionButton;
    public TextView freeText;

    /**
     * A single ACTION_DIAL intent is created in onCreate and reused for every button tap, and its
     * "position" extra is rewritten before each start.
     */
    public Intent launchIntent;

    /**
     * Holds the "mytime" value, in seconds since the epoch. It is written when an interstitial
     * closes and read in onBackPressed to space interstitials apart.
     */
    public PrefsHelper timePrefs;
    public RecyclerView detailList;
    /**
     * Index into Sim_info_activity.items from the launching intent. It picks the title, the detail
     * strings and the extra passed to the dialer.
     */
    public int position;

    /**
     * Called by the native ad's click listener to run showAd again, so a clicked ad is replaced by
     * a newly requested one.
     */
    public static void reloadAd(SimActivity simActivity, Activity activity, FrameLayout ad_parent) {
        simActivity.showAd(activity, ad_parent);
    }

    @Override
    public void onBackPressed() {
        // With no network the activity does not finish and only a toast appears, so back does
        // nothing until a connection returns.
        if(AdHelper.isNetworkAvailable(this)){
            // show the interstitial only once the configured interval has passed since the last one
            if(((int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())-timePrefs.getInt2("mytime"))>=AdHelper.adIntervalSeconds) {
                // For example, with an interval of 30 and a last close at 1000 s, a press at 1030
                // s gives 30 >= 30 and loads an ad, while a press at 1029 s finishes at once.
                LayoutInflater inflater = LayoutInflater.from(this);
                Dialog dialog = new Dialog(this);
                View myView = inflater.inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(myView);
                // Because the dialog cannot be canceled, the user cannot skip the wait; only
                // onAdLoaded or onAdFailedToLoad dismisses it.
                dialog.setCancelable(false);
                dialog.show();

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                InterstitialAd mInterstitialAd=new InterstitialAd(this);
                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest interAdRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(interAdRequest);
                // This listener decides when the activity finishes. That happens after the ad is
                // closed or after a load failure, and never on load alone.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AdHelper.isAdShowing=false;
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // Recording the close time makes any back press within the interval finish
                        // directly instead of showing another interstitial.
                        timePrefs.putInt("mytime", currentTime);
                        finish();
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // The timestamp is not updated on failure, so the next back press will try
                        // an interstitial again.
                        super.onAdFailedToLoad(loadAdError);
                        dialog.dismiss();
                        AdHelper.isAdShowing=false;
                        finish();
                    }

                    @Override
                    public void onAdLoaded() {
                        dialog.dismiss();
                        // The ad is shown only if the activity is at least STARTED. If the user
                        // left during loading, nothing is shown and the activity is not finished.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdHelper.isAdShowing=true;
                            mInterstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdOpened() {
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
            }else finish();
        }else Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sim);

        timePrefs=new PrefsHelper(this);
        // The txt1 button opens the dialer for the user to enter a code.
        launchIntent = new Intent(Intent.ACTION_DIAL);
        actionButton = findViewById(R.id.txt1);
        freeText = findViewById(R.id.tv_free);
        // The launching intent must carry extras. If "position" is absent from them, getInt yields
        // 0.
        position = getIntent().getExtras().getInt("position");

        backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Branches 0 through 8 all do the same thing, and any other position leaves the
                // button without effect.
                if (position == 0) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);
                } else if (position == 1) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);

                } else if (position == 2) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);

                } else if (position == 3) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);

                } else if (position == 4) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);

                } else if (position == 5) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);

                } else if (position == 6) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);
                } else if (position == 7) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);
                } else if (position == 8) {
                    launchIntent.putExtra("position", position);
                    startActivity(launchIntent);
                }

            }
        });
        // position must be a valid index into the shared items list, or get throws.
        freeText.setText(Sim_info_activity.items.get(this.position).name);
        detailList = findViewById(R.id.rcDetailList);
        // A GridLayoutManager with a span count of 1 lays the details out as a single column.
        detailList.setLayoutManager(new GridLayoutManager(this, 1));

        String[] detail = Sim_info_activity.items.get(this.position).details;
        SimInfoAdapter simInfoAdapter = new SimInfoAdapter(this, detail);
        detailList.setAdapter(simInfoAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The container is looked up and filled on every resume, so the ad is rebuilt each time
        // the user returns to this screen.
        adContainer = findViewById(R.id.ads);
        showAd(this, adContainer);
    }

    public final void showAd(final Activity activity, final FrameLayout container) {
        // Clearing first leaves the container empty while a new ad is requested.
        container.removeAllViews();
        // reuse the cached native ad if one was already loaded
        if (AdHelper.nativeAd == null) {
            new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID").forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Caching the ad in the shared AdHelper field lets later showAd calls bind it
                    // without sending a new request.
                    AdHelper.nativeAd = unifiedNativeAd;
                    View adLayout = getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView adView_home = adLayout.findViewById(R.id.ad_view);
                    populateAdView(AdHelper.nativeAd, adView_home);
                    container.removeAllViews();
                    container.addView(adLayout);
                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    // Clearing the cache on failure makes the next showAd call send a fresh
                    // request.
                    AdHelper.nativeAd = null;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // Clearing the cache before reloadAd forces showAd into the loading branch, so
                    // the clicked ad is swapped for a new one.
                    AdHelper.nativeAd = null;
                    reloadAd(SimActivity.this, activity, container);
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // For a cached ad, a new banner layout is inflated on each call and the same ad object
            // is bound to that fresh view.
            View adLayout = getLayoutInflater().inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView adView_home = adLayout.findViewById(R.id.ad_view);
            populateAdView(AdHelper.nativeAd, adView_home);
            container.removeAllViews();
            container.addView(adLayout);
        }
    }

    public void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is assigned only when the layout supplied an ad_media view.
        if (adView.getMediaView() != null) {
            mediaView.setMediaContent(unifiedNativeAd.getMediaContent());
        }

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);
        TextView headingText = adView.findViewById(R.id.ad_headline);
        TextView bodyText = adView.findViewById(R.id.ad_body);
        Button callToAction = adView.findViewById(R.id.ad_call_to_action);

        // The headline, body and call-to-action views are registered with the ad view and filled
        // with the ad's text before the ad is attached.
        adView.setHeadlineView(headingText);
        adView.setBodyView(bodyText);
        adView.setCallToActionView(callToAction);
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        // Attaching the ad last, after every asset view is registered and filled, binds it to the
        // finished layout.
        adView.setNativeAd(unifiedNativeAd);
    }
}
