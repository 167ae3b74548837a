/*
 * Exit screen with a native ad and a yes button that may open the store listing and then closes
 * all activities in the task. A no button closes only this screen. There are also shortcuts to
 * more apps, the privacy policy and sharing. Every onResume calls loadNativeAd, which reuses the
 * ad cached in the static AdHelper.nativeAd or requests a new one. Either way the ad is shown in
 * the app_ad container through populateAdView. A click on the ad clears the cache and loads again,
 * so a fresh ad replaces the clicked one.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import app.onboarding.dialogs.AdHelper;

public class ExitActivity extends AppCompatActivity {

    /**
     * Gates the store launch in the yes handler; while false, yes only closes the app.
     */
    public boolean marketEnabled = false;
    public ImageView btnNo, btnYes;
    public ImageView exitPrivacy, exitMoreApp, exitShareApp;


    /**
     * Opens the policy page only when AdHelper reports a network; otherwise it shows a toast.
     * FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it, and any exception from
     * startActivity is swallowed.
     */
    public static void openPrivacyPolicy(Context context) {
        if (AdHelper.isNetworkAvailable(context)) {
            try {
                Uri uri = Uri.parse("https://privacy-policy.example/");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            } catch (Exception ex) {
            }
        } else {
            Toast.makeText(context, "Please Check Your Internet Connection And Try Again.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Static entry used by the ad click listener to load a new ad into the same container.
     */
    public static void reloadAd(ExitActivity exitActivity, Activity activity, LinearLayout adView) {
        exitActivity.loadNativeAd(activity,adView);
    }

    /**
     * Shares the store URL prefix followed by this app's package name as plain text through
     * ACTION_SEND.
     */
    public static void shareApp(Context context) {
        String appPackageName = context.getPackageName();
        String shareBody = "Check out the App at: https://play.google.com/store/apps/details?id=";
        Intent sharingIntent = new Intent();
        sharingIntent.setAction(Intent.ACTION_SEND);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody + appPackageName);
        sharingIntent.setType("text/plain");
        context.startActivity(sharingIntent);
    }



    @Override
    public void onBackPressed() {
        // Routed through the dispatcher so any registered back callbacks get the event first.
        getOnBackPressedDispatcher().onBackPressed();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);

        btnNo = findViewById(R.id.btn_no);
        btnYes = findViewById(R.id.btn_yes);
        linearBb = findViewById(R.id.linear_bb);

        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No closes only this screen and returns to the one below it.
                finish();
            }
        });

        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (marketEnabled) {

                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
                    // NO_HISTORY keeps the store page out of the back stack, and NEW_DOCUMENT with
                    // MULTIPLE_TASK open it in a task of its own.
                    marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);

                    try {
                        startActivity(marketIntent);

                    } catch (ActivityNotFoundException e) {
                        // With no app handling the market scheme, the same listing opens as a web
                        // page instead.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName()));
                        startActivity(intent);
                    }

                }

                // Runs whether or not the store opened. It finishes this activity and those below
                // it with the same affinity, which closes the app's screens.
                finishAffinity();
            }
        });


        exitMoreApp = findViewById(R.id.exit_more_app);
        exitPrivacy = findViewById(R.id.exit_privacy);
        exitShareApp = findViewById(R.id.exit_share_app);

        exitMoreApp.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens PlayStoreActivity on top; the exit screen stays underneath.
                Intent intent = new Intent(ExitActivity.this, PlayStoreActivity.class);
                startActivity(intent);

            }
        });

        exitPrivacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openPrivacyPolicy(ExitActivity.this);
            }
        });

        exitShareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp(ExitActivity.this);
            }
        });


    }

    public LinearLayout linearBb;
    public final void loadNativeAd(Activity activity,LinearLayout adView){
        // Emptied first so a stale ad does not remain while a new one loads.
        adView.removeAllViews();
        // The ad is cached in a static field, so a later resume reuses it without a new request.
        if (AdHelper.nativeAd == null){
            AdLoader.Builder builder = new AdLoader.Builder(activity,"YOUR_NATIVE_AD_UNIT_ID")
                    .forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                        @Override
                        public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                            AdHelper.nativeAd = unifiedNativeAd;

                            // Inflated without a parent, then swapped in as the container's only
                            // child.
                            View layout = getLayoutInflater().inflate(R.layout.google_native1, null);
                            UnifiedNativeAdView nativeAdView = layout.findViewById(R.id.ad_view);
                            populateAdView(AdHelper.nativeAd,nativeAdView);
                            adView.removeAllViews();
                            adView.addView(layout);
                        }
                    }).withAdListener(new AdListener() {
                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            // Clearing the cache first makes the reload take the request branch
                            // instead of showing the clicked ad again.
                            AdHelper.nativeAd = null;
                            reloadAd(ExitActivity.this, activity,adView);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);

                            // On failure the container stays empty until the next onResume tries
                            // again.
                            AdHelper.nativeAd = null;
                        }
                    });
            AdLoader loader = builder.build();
            loader.loadAd(new AdRequest.Builder().build());
        }else {
            View layout = getLayoutInflater().inflate(R.layout.google_native1, null);
            UnifiedNativeAdView nativeAdView = layout.findViewById(R.id.ad_view);
            populateAdView(AdHelper.nativeAd,nativeAdView);
            adView.removeAllViews();
            adView.addView(layout);
        }
    }

    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        // Set up the media view.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        // The media view is registered on the ad view before media content is set into it.
        adView.setMediaView(mediaView);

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

        NativeAd.Image icon = nativeAd.getIcon();

        // A missing icon uses GONE so it takes no space.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        // Price and store use INVISIBLE instead, so they keep their space and the layout does not
        // shift when they are absent.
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



        // Called last, after every asset view is registered and filled, so the ad is bound to the
        // finished views.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, so returning here either rebuilds the view from the cached ad or
        // starts a new load.
        LinearLayout adView = findViewById(R.id.app_ad);
        loadNativeAd(this,adView);
    }
}
