/*
 * Shows the device's current latitude and longitude, plus a city, state, country and address text
 * looked up from them, and offers a button that opens the MapDetails screen. onStart connects the
 * location client, and onConnected then asks for fused location updates. Each fix goes to
 * onLocationChanged, which stores it, calls fetchAddresses to fill the shared addresses field, and
 * then has getAddressText read that field. onResume binds the text views only when the GPS
 * provider is on; otherwise it prompts the user. Leaving the screen and opening the map both pass
 * through the same interstitial-ad gate, which uses the saved "mytime" timestamp.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.map.listeners.CancelExitClickListener;
import app.map.listeners.LocationSettingsClickListener;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * The activity itself is passed as the connection, failure and location listener, so one instance
 * receives all three kinds of callback.
 */
public class Live_Location extends AppCompatActivity implements
        LocationListener, GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public ImageView backButton;
    /**
     * Connected in onStart and disconnected in onStop; every call that goes through it is made
     * only while it is connected.
     */
    public GoogleApiClient apiClient;
    public LocationManager locationManager;
    /**
     * This and the other result views stay null until onResume finds GPS enabled, which is why
     * onLocationChanged null-checks them before writing.
     */
    public TextView latitudeView;
    public TextView longitudeView;
    public TextView cityView;
    public TextView stateView;
    public TextView addressLineView;
    public TextView countryView;
    public TextView showMapButton;
    public LocationRequest locationRequest;
    /**
     * Holds the most recent fix; fetchAddresses reads coordinates from here rather than taking a
     * parameter.
     */
    public Location location;
    /**
     * Set to true each time MapDetails is started from this screen.
     */
    public boolean mapLaunched;
    /**
     * Written by fetchAddresses and read by both onLocationChanged and getAddressText; null when
     * there is no fix or geocoding threw.
     */
    public List<Address> addresses;
    /**
     * With a limit of 1 the geocoder returns at most one address, and only index 0 is ever read.
     */
    public int maxResults = 1;
    public PrefsHelper prefs;
    public FrameLayout adContainer;

    @Override
    public void onConnected(Bundle bundle) {
        // Updates are requested only after connecting, because they are registered through
        // apiClient.
        startLocationUpdates();
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before anything else so that fetchAddresses, called below, geocodes this fix.
        this.location = location;

        if (location != null) {
            String latitude = String.valueOf(location.getLatitude());
            String longitude = String.valueOf(location.getLongitude());
            // The coordinates are shown even when no address is found for them.
            if (latitudeView != null && longitudeView != null) {
                latitudeView.setText(latitude);
                longitudeView.setText(longitude);
            }
            // Geocoding runs synchronously on every fix, at most once a minute given the request
            // interval.
            addresses = fetchAddresses();

            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                String city = address.getLocality();
                String country = address.getCountryName();
                String state = address.getAdminArea();
                // Must come after fetchAddresses, since getAddressText reads the addresses field
                // that call just refreshed.
                String area = getAddressText();

                // If GPS was off at resume the views were never bound; the address fields are
                // skipped, while the coordinates were already written above.
                if (latitudeView == null || longitudeView == null
                        || cityView == null || countryView == null
                        || stateView == null || addressLineView == null) {
                    return;

                } else {

                    countryView.setText(country);
                    cityView.setText(city);
                    stateView.setText(state);
                    addressLineView.setText(area);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live__location);
        prefs = new PrefsHelper(this);
        backButton = findViewById(R.id.Iv_back2);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // When Play services is unavailable, the error dialog is shown with request code 0, but
        // setup continues and the client is still built.
        int response = GooglePlayServicesUtil.
                isGooglePlayServicesAvailable(this);

        if (response != ConnectionResult.SUCCESS) {
            GooglePlayServicesUtil.
                    getErrorDialog(response, this, 0).show();
        }

        // Used in onResume to check whether the GPS provider is enabled.
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        apiClient = new GoogleApiClient.Builder(this)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();

        // Interval and fastest interval are both 60000 ms (1 * 60 * 1000), so fixes arrive about
        // once a minute at balanced power.
        locationRequest = new LocationRequest();
        locationRequest.setInterval(60000);
        locationRequest.setFastestInterval(1 * 60 * 1000);
        locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
    }

    @Override
    public void onBackPressed() {
        // With no network, back only shows a toast and the activity stays open.
        if (AdHelper.isNetworkAvailable(this)) {
        if (AdHelper.adsEnabled) {
            // Times are epoch seconds cast to int; for example, saved 1000 and now 1100 give 100,
            // and if that is below adIntervalSeconds the screen closes without an ad.
            int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
            int savedTime = prefs.getInt2("mytime");
            int interAdIntervalTime = currentTimeInSeconds - savedTime;
            if (interAdIntervalTime < AdHelper.adIntervalSeconds) {
                finish();
            } else {
                // A non-cancellable loading dialog covers the screen while the interstitial loads;
                // it is dismissed on both load and failure.
                Dialog dialog = new Dialog(this);
                View inflatedLayout = LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null);
                dialog.setContentView(inflatedLayout);
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                InterstitialAd interstitialAd = new InterstitialAd(Live_Location.this);
                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                AdRequest adRequest = new AdRequest.Builder().build();
                interstitialAd.loadAd(adRequest);
                interstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        // Closing the ad records the current time, so the next interstitial waits
                        // a full interval, and then the activity finishes.
                        AdHelper.isAdShowing = false;
                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        prefs.putInt("mytime", currentTime);
                        finish();
                    }

                    @Override
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLoaded() {
                        dialog.dismiss();
                        // The ad is shown only while the activity is at least STARTED; otherwise
                        // it is skipped and nothing further happens in this callback.
                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                            AdHelper.isAdShowing = true;
                            interstitialAd.show();
                        }
                    }

                    @Override
                    public void onAdClicked() {

                    }

                    // A failed load finishes without saving a timestamp, so the next attempt may
                    // try an ad again straight away.
                    @Override
                    public void onAdFailedToLoad(LoadAdError adError) {
                        super.onAdFailedToLoad(adError);
                        AdHelper.isAdShowing = false;
                        dialog.dismiss();
                        finish();
                    }


                });
            }
        } else {
            finish();
        }
    } else {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates are removed only if the client is connected, because removal goes through
        // apiClient.
        if (apiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The native ad is placed again on every resume; loadNativeAd clears the container first,
        // so views do not pile up.
        adContainer = findViewById(R.id.ads);
        loadNativeAd(this, adContainer);

        // On the first resume the connection started in onStart is usually still pending, so
        // onConnected starts updates; this branch covers resumes while already connected.
        if (apiClient.isConnected()) {
            startLocationUpdates();
        }

        // The result views and the map button are bound only here, so with GPS off they stay null
        // for this resume.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            latitudeView = findViewById(R.id.latitude);
            longitudeView = findViewById(R.id.longitude);
            cityView = findViewById(R.id.fieldCity);
            stateView = findViewById(R.id.fieldState);
            addressLineView = findViewById(R.id.fieldAddressLine);
            countryView = findViewById(R.id.fieldCountry);
            showMapButton = findViewById(R.id.showmap);


            // The map button uses the same time-based interstitial gate as back, but each outcome
            // opens MapDetails instead of finishing.
            showMapButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(AdHelper.isNetworkAvailable(Live_Location.this)) {
                        if (AdHelper.adsEnabled) {
                            int currentTimeInSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int savedTime = prefs.getInt2("mytime");
                            int interAdIntervalTime = currentTimeInSeconds - savedTime;
                            // Still inside the interval since the last ad, so the map opens
                            // immediately.
                            if (interAdIntervalTime < AdHelper.adIntervalSeconds) {
                                startActivity(new Intent(Live_Location.this, MapDetails.class));
                                mapLaunched = true;
                            } else {
                                Dialog dialog = new Dialog(Live_Location.this);
                                View inflatedLayout = LayoutInflater.from(Live_Location.this).inflate(R.layout.ad_load_dialog, null);
                                dialog.setContentView(inflatedLayout);
                                dialog.setCancelable(false);
                                dialog.show();
                                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                InterstitialAd interstitialAd = new InterstitialAd(Live_Location.this);
                                interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                AdRequest adRequest = new AdRequest.Builder().build();
                                interstitialAd.loadAd(adRequest);
                                interstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {
                                        // The close time is saved before opening the map, which
                                        // restarts the interval.
                                        AdHelper.isAdShowing = false;
                                        int currentTime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        prefs.putInt("mytime", currentTime);
                                        startActivity(new Intent(Live_Location.this, MapDetails.class));
                                        mapLaunched = true;
                                    }

                                    @Override
                                    public void onAdLeftApplication() {

                                    }

                                    @Override
                                    public void onAdOpened() {

                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        dialog.dismiss();
                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            AdHelper.isAdShowing = true;
                                            interstitialAd.show();
                                        }
                                    }

                                    @Override
                                    public void onAdClicked() {

                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        AdHelper.isAdShowing = false;
                                        dialog.dismiss();
                                        // A failed ad still opens the map, so a user is never left
                                        // without it once a load finishes.
                                        startActivity(new Intent(Live_Location.this, MapDetails.class));
                                        mapLaunched = true;
                                    }


                                });

                            }
                        } else {
                            startActivity(new Intent(Live_Location.this, MapDetails.class));
                            mapLaunched = true;
                        }
                    } else {
                        Toast.makeText(Live_Location.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        }else {

            // A non-cancellable dialog forces a choice between the two listeners; it appears again
            // on every resume while GPS stays off.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("GPS is disabled. Would you like to enable it?");
            builder.setCancelable(false);
            LocationSettingsClickListener loadClick = new LocationSettingsClickListener(this);
            builder.setPositiveButton("Enable", loadClick);
            CancelExitClickListener cancelClick = new CancelExitClickListener(this);
            builder.setNegativeButton("Cancel", cancelClick);
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with disconnect in onStop; a successful connection triggers onConnected, which
        // starts updates.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        apiClient.disconnect();
    }



    public void startLocationUpdates() {
        // Either fine or coarse permission is enough; none is requested here, so without both no
        // updates are registered.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
            LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, this);

    }

    /**
     * Reuses the shared AdHelper.nativeAd when one is cached and otherwise loads a new one;
     * clicking an ad clears the cache and loads a replacement into the same container.
     */
    public final void loadNativeAd(Activity activity, FrameLayout frameLayout) {
        frameLayout.removeAllViews();
        if (AdHelper.nativeAd == null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, "YOUR_NATIVE_AD_UNIT_ID");
            AdLoader adLoader = builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Cached in the static AdHelper field so later calls can show it without a new
                    // request.
                    AdHelper.nativeAd = unifiedNativeAd;
                    View view = getLayoutInflater().inflate(R.layout.google_native_banner, null);
                    UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
                    populateAdView(AdHelper.nativeAd, adView);
                    // Cleared again because this callback runs after an asynchronous load, so it
                    // replaces whatever the container holds by then.
                    frameLayout.removeAllViews();
                    frameLayout.addView(view);

                }
            }).withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    AdHelper.nativeAd = null;
                }

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    AdHelper.nativeAd = null;
                    // Goes through the static helper back into this instance to fetch a fresh ad
                    // after the clicked one is dropped.
                    Live_Location.reloadNativeAd(Live_Location.this, activity, frameLayout);
                }


            }).build();

            adLoader.loadAd(new AdRequest.Builder().build());
        } else {
            View view = getLayoutInflater().inflate(R.layout.google_native_banner, null);
            UnifiedNativeAdView adView = view.findViewById(R.id.ad_view);
            populateAdView(AdHelper.nativeAd, adView);
            frameLayout.removeAllViews();
            frameLayout.addView(view);
        }
    }

    /**
     * Static wrapper that forwards to the given instance's loadNativeAd.
     */
    public static void reloadNativeAd(Live_Location location, Activity activity, FrameLayout frameLayout) {
        location.loadNativeAd(activity, frameLayout);
    }

    public String getAddressText() {
        String addressText = null;
        if (addresses != null && addresses.size() > 0) {
            Address address = addresses.get(0);
            // A LinkedHashMap keeps insertion order, so the lines are joined in the order 0 to 3.
            LinkedHashMap<String, String> addressFragments = new LinkedHashMap<String, String>();
            addressFragments.put("Address Line 0", address.getAddressLine(0));
            addressFragments.put("Address Line 1", address.getAddressLine(1));
            addressFragments.put("Address Line 2", address.getAddressLine(2));
            addressFragments.put("Address Line 3", address.getAddressLine(3));
            // Lines the geocoder left empty are dropped; the rest are shown one per line.
            addressFragments.values().removeAll(Collections.singleton(null));
            addressText = TextUtils.join("\n", addressFragments.values());
        }
        return addressText;
    }

    /**
     * Returns null when there is no stored fix or the geocoder throws an IOException; otherwise it
     * returns the geocoder's list, which also replaces the addresses field.
     */
    public List fetchAddresses() {

        if (location == null) {
            return null;
        }

        try {
            // Locale.ENGLISH makes the returned place names come back in English whatever the
            // device language.
            Geocoder geoCoder = new Geocoder(this.getApplicationContext(), Locale.ENGLISH);
            addresses = geoCoder.getFromLocation(
                    location.getLatitude(),
                    location.getLongitude(),
                    maxResults);
            return addresses;
        } catch (IOException ioException) {
            return null;
        }
    }




    /**
     * Each asset view must be found and registered with the ad view, then filled from the ad,
     * before setNativeAd binds the ad to those views.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        MediaView mediaView = adView.findViewById(R.id.ad_media);
        adView.setMediaView(mediaView);
        // Media content is set only when a media view was registered on the ad view.
        if (adView.getMediaView() != null)
            mediaView.setMediaContent(nativeAd.getMediaContent());

        mediaView.setImageScaleType(ImageView.ScaleType.CENTER_CROP);

        TextView adHeadline = adView.findViewById(R.id.ad_headline);
        TextView adBody = adView.findViewById(R.id.ad_body);

        Button callToAction = adView.findViewById(R.id.ad_call_to_action);

        adView.setHeadlineView(adHeadline);
        adView.setBodyView(adBody);
        adView.setCallToActionView(callToAction);
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // Called last, after every asset view is registered and filled.
        adView.setNativeAd(nativeAd);
    }
}
