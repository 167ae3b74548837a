/*
 * Runs the home screen, where six image tiles each open a feature screen, often after a
 * full-screen interstitial ad. The ad timing depends on two things: a close time saved in
 * PrefsHelper under "mytime", and two AdHelper fields that fetchRemoteConfig keeps in step with a
 * realtime database. When the device is online, onCreate also starts LatestVersionChecker, which
 * reads the version listed on the store page on a background thread and offers an update dialog
 * when that version differs from the installed one. When offline, showNoInternetDialog shows a
 * blocking dialog and registers NetworkChangeReceiver; on reconnection the receiver dismisses the
 * dialog, unregisters itself and runs the config fetch and native ad load. Every resume fills the
 * app_ad container with a native ad, reusing the one cached in AdHelper.nativeAd until a click
 * clears it.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby.POI;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.truecaller_Menu_Activity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo.Sim_info_activity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.ExitActivity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.traffic.TrafficFinder;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import android.location.LocationManager;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import app.rate.RateClickListener;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Serves as the click listener for all six tiles, so onClick dispatches on the view id. The ad
 * flows in onBackPressed and onClick need timePrefs, which onCreate creates before any tap can
 * arrive.
 */
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The receiver showNoInternetDialog registered; it unregisters once online or when the screen
     * is destroyed, and is null while none is registered.
     */
    public NetworkChangeReceiver networkReceiver;
    /**
     * Wraps the "mytime" value: the epoch seconds at which the last interstitial was closed. The
     * tile handlers subtract it from the current time to decide whether another ad may show.
     */
    public PrefsHelper timePrefs;
    /**
     * Tile views bound in onCreate; each one registers this activity as its click listener.
     */
    public ImageView nearbyView,bankInfoView,mobileToolView,simInfoView,numberLocationView,trafficAlertsView;
    /**
     * Holds the latest no-internet dialog. showNoInternetDialog replaces it on each call, and
     * NetworkChangeReceiver dismisses whichever dialog it points to at reconnection.
     */
    public Dialog internetDialog;

    /**
     * Replaces the default back action. When online, it shows a loading dialog, loads an
     * interstitial and opens ExitActivity once the ad closes or fails to load. Offline, it only
     * shows the no-internet dialog. Because super is not called, pressing back does not finish
     * this activity by itself.
     */
    @Override
    public void onBackPressed() {


        if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

            // Non-cancelable loading overlay shown while the ad loads; onAdLoaded and
            // onAdFailedToLoad dismiss it.
            Dialog dialog5 = new Dialog(this);
            LayoutInflater inflater = LayoutInflater.from(this);
            View view = inflater.inflate(R.layout.ad_load_dialog, null);
            dialog5.setContentView(view);
            dialog5.setCancelable(false);
            dialog5.show();

            dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // A new InterstitialAd is created on each press, so every listener below closes over
            // its own ad and dialog.
            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
            mInterstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {

                    // AdHelper.isAdShowing is a shared flag: it is set true just before show and
                    // cleared again on close or on a failed load.
                    AdHelper.isAdShowing = false;
                    // Records the close time in epoch seconds, so the tile handlers measure their
                    // interval from this moment. The int cast holds the value while epoch seconds
                    // stay within int range.
                    int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                    timePrefs.putInt("mytime", Num);
                    startActivity(new Intent(HomeActivity.this, ExitActivity.class));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // A failed load still opens the exit screen but leaves "mytime" unchanged, so
                    // the next ad attempt is not delayed.
                    dialog5.dismiss();
                    AdHelper.isAdShowing = false;
                    startActivity(new Intent(HomeActivity.this, ExitActivity.class));
                }

                @Override
                public void onAdLoaded() {
                    dialog5.dismiss();
                    // The ad is shown only while the screen is at least STARTED. If the user left
                    // during the load, the ad is dropped and the exit screen is not opened.
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        AdHelper.isAdShowing = true;
                        mInterstitialAd.show();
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
            // Offline, back shows the blocking dialog instead of leaving, and the screen stays
            // where it is.
            showNoInternetDialog(HomeActivity.this);
        }


    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // Must be created before any tap or back press, since the ad callbacks read and write
        // "mytime" through it.
        timePrefs = new PrefsHelper(this);
        // The update check and the config fetch both need the network. Offline,
        // NetworkChangeReceiver later calls fetchRemoteConfig on reconnection but does not rerun
        // the update check.
        if (AdHelper.isNetworkAvailable(this)) {
            //Code to check update
            PackageManager manager = this.getPackageManager();
            PackageInfo info = null;
            try {
                // Looks up this app's own package to read the installed versionName, which the
                // checker compares with the store page.
                info = manager.getPackageInfo(this.getPackageName(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // versionName is the text form of the installed version, for example "1.2", and it is
            // compared as text.
            String version = info.versionName;
            // Fetches the store page off the main thread; the comparison and any dialog happen in
            // onPostExecute.
            new LatestVersionChecker(version, this).execute(new String[0]);
            fetchRemoteConfig();
        } else {
            // Offline at start, the non-cancelable dialog covers the tiles until its button or the
            // receiver closes it.
            showNoInternetDialog(HomeActivity.this);
        }

//      declarations

        this.mobileToolView= findViewById(R.id.mobiletool);
        mobileToolView.setOnClickListener(this);

        this.simInfoView = findViewById(R.id.siminfo);
        simInfoView.setOnClickListener(this);

        this.bankInfoView = findViewById(R.id.bankinfo);
        bankInfoView.setOnClickListener(this);

        this.nearbyView = findViewById(R.id.nearby);
        nearbyView.setOnClickListener(this);

        this.trafficAlertsView = findViewById(R.id.btn_traffic_alerts);
        trafficAlertsView.setOnClickListener(this);

        this.numberLocationView = findViewById(R.id.numberlocation);
        numberLocationView.setOnClickListener(this);



    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only a receiver that is still pending. The receiver nulls this field after
        // unregistering itself, so it is not unregistered a second time here.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the first one after onCreate, so returning from a
        // feature screen shows the cached native ad again or requests a new one.
        super.onResume();
        LinearLayout linearLayout = findViewById(R.id.app_ad);
        loadNativeAd(HomeActivity.this, linearLayout);


    }


    /**
     * Resolves the database URL and attaches listeners that copy two remote values into static
     * AdHelper fields. addValueEventListener fires once with the current value and again on each
     * change, so these fields follow the database while the listeners stay attached.
     */
    public final void fetchRemoteConfig() {
        FirebaseApp firebaseApp = FirebaseApp.getInstance();

        String databaseUrl = firebaseApp.getOptions().getDatabaseUrl();
        if (databaseUrl == null) {
            if (firebaseApp.getOptions().getProjectId() == null) {
                throw new DatabaseException("Failed to get FirebaseDatabase instance: Can't determine Firebase Database URL. Be sure to include a Project ID in your configuration.");
            }
            databaseUrl = "https://" + firebaseApp.getOptions().getProjectId() + "-default-rtdb.firebaseio.com";
        }
        // rejects an empty URL and one that points below the database root
        FirebaseDatabase database = FirebaseDatabase.getInstance(firebaseApp, databaseUrl);

        // The first node sets AdHelper.adsEnabled, and the second sets AdHelper.adIntervalSeconds in
        // seconds.
        DatabaseReference ads1 = database.getReference("TrucallerId_Ads_show");
        // Node keys are matched exactly as written here.
        DatabaseReference ads2 = database.getReference("TruecallerId_Ads_Second");
        ads1.addValueEventListener(new ValueEventListener() {
            // A cancelled read changes nothing, so adsEnabled keeps its previous value.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Replaced on every update; onClick reads it to decide whether an interval-gated
                // tile may show an ad.
                AdHelper.adsEnabled = dataSnapshot.getValue(boolean.class);
            }
        });

        ads2.addValueEventListener(new ValueEventListener() {
            // As with the first node, a cancelled read leaves adIntervalSeconds as it was.
            @Override
            public void onCancelled(DatabaseError databaseError) {
            }

            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // The minimum gap in seconds between the "mytime" close and the next gated ad; for
                // example, 60 allows at most one such ad per minute.
                AdHelper.adIntervalSeconds = dataSnapshot.getValue(Integer.class).intValue();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This tile opens SettingActivity.
            case R.id.mobiletool:

                if (AdHelper.isNetworkAvailable(HomeActivity.this)) {
                    // With ads switched off remotely, the tile opens its screen at once, whatever
                    // "mytime" holds.
                    if (AdHelper.adsEnabled) {
                        // an interstitial is shown only once the configured interval has passed
                        int Number = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int myTime = timePrefs.getInt2("mytime");
                        // Seconds since the last closed interstitial. For example, mytime 1000 and
                        // now 1045 gives 45; with an interval of 60 the screen opens directly, and
                        // from now 1060 on the ad path is taken.
                        int result = Number - myTime;
                        if (result >= AdHelper.adIntervalSeconds) {


                            // Local to this tap, so separate taps share nothing except "mytime"
                            // and the AdHelper flags.
                            Dialog dialog4 = new Dialog(this);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.ad_load_dialog, null);
                            dialog4.setContentView(view);
                            dialog4.setCancelable(false);
                            dialog4.show();

                            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());
                            // Closing the ad stores "mytime" and opens the screen. A failed load
                            // opens the screen without touching "mytime", so the next tap tries an
                            // ad again.
                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {
                                    AdHelper.isAdShowing = false;
                                    int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

                                    timePrefs.putInt("mytime", Num);
                                    startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    AdHelper.isAdShowing = false;
                                    dialog4.dismiss();
                                    startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog4.dismiss();

                                    // Same STARTED check as on back press: a load that finishes
                                    // after the user left is not shown, and SettingActivity is not
                                    // opened.
                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        mInterstitialAd.show();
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
                            // Within the interval the screen opens at once and "mytime" stays
                            // unchanged, so the interval still counts from the last closed ad.
                            startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                        }

                    } else {
                        startActivity(new Intent(HomeActivity.this, SettingActivity.class));
                    }

                } else {
                    // Offline, this tile only shows a toast; no dialog or receiver is set up here.
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
                break;

            // Same flow as the mobile tool tile, with BankServiceActivity as the target.
            case R.id.bankinfo:
                if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

                    if (AdHelper.adsEnabled) {
                        int Number = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int myTime = timePrefs.getInt2("mytime");
                        int result = Number - myTime;
                        if (result >= AdHelper.adIntervalSeconds) {

                            Dialog dialog4 = new Dialog(this);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.ad_load_dialog, null);
                            dialog4.setContentView(view);
                            dialog4.setCancelable(false);
                            dialog4.show();

                            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd mInterstitialAd = new InterstitialAd(this);

                            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {


                                    AdHelper.isAdShowing = false;
                                    int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Only a closed ad resets the timer; the failure path below
                                    // does not.
                                    timePrefs.putInt("mytime", Num);

                                    startActivity(new Intent(HomeActivity.this, BankServiceActivity.class));
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    AdHelper.isAdShowing = false;
                                    dialog4.dismiss();
                                    startActivity(new Intent(HomeActivity.this, BankServiceActivity.class));
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog4.dismiss();

                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        mInterstitialAd.show();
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
                            startActivity(new Intent(HomeActivity.this, BankServiceActivity.class));
                        }
                    } else {
                        startActivity(new Intent(HomeActivity.this, BankServiceActivity.class));
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();

                }

                break;

            // Same flow again, with Sim_info_activity as the target.
            case R.id.siminfo:
                if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

                    if (AdHelper.adsEnabled) {
                        int Number = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int myTime = timePrefs.getInt2("mytime");
                        int result = Number - myTime;
                        if (result >= AdHelper.adIntervalSeconds) {
                            Dialog dialog4 = new Dialog(this);
                            LayoutInflater inflater = LayoutInflater.from(this);
                            View view = inflater.inflate(R.layout.ad_load_dialog, null);
                            dialog4.setContentView(view);
                            dialog4.setCancelable(false);
                            dialog4.show();

                            dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd mInterstitialAd = new InterstitialAd(this);

                            mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                            mInterstitialAd.loadAd(new AdRequest.Builder().build());

                            mInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    AdHelper.isAdShowing = false;
                                    int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    timePrefs.putInt("mytime", Num);
                                    startActivity(new Intent(HomeActivity.this, Sim_info_activity.class));

                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    super.onAdFailedToLoad(adError);
                                    AdHelper.isAdShowing = false;
                                    dialog4.dismiss();
                                    startActivity(new Intent(HomeActivity.this, Sim_info_activity.class));
                                }

                                @Override
                                public void onAdLoaded() {
                                    dialog4.dismiss();

                                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        AdHelper.isAdShowing = true;
                                        mInterstitialAd.show();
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
                            startActivity(new Intent(HomeActivity.this, Sim_info_activity.class));
                        }
                    } else {
                        startActivity(new Intent(HomeActivity.this, Sim_info_activity.class));
                    }
                } else {
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }


                break;

            case R.id.nearby:

                // When GPS is off, this tile shows the GPS dialog instead. The return below
                // skips that dialog on the normal path.
                if (((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    // Reached only with GPS on; the ad and interval logic below matches the mobile
                    // tool tile, with POI as the target.
                    if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

                        if (AdHelper.adsEnabled) {
                            int Number = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int myTime = timePrefs.getInt2("mytime");
                            int result = Number - myTime;
                            if (result >= AdHelper.adIntervalSeconds) {


                                Dialog dialog4 = new Dialog(this);
                                LayoutInflater inflater = LayoutInflater.from(this);
                                View view = inflater.inflate(R.layout.ad_load_dialog, null);
                                dialog4.setContentView(view);
                                dialog4.setCancelable(false);
                                dialog4.show();
                                dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        AdHelper.isAdShowing = false;

                                        int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        timePrefs.putInt("mytime", Num);
                                        startActivity(new Intent(HomeActivity.this, POI.class));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        AdHelper.isAdShowing = false;

                                        dialog4.dismiss();
                                        // A failed load still opens POI, without resetting the
                                        // timer.
                                        startActivity(new Intent(HomeActivity.this, POI.class));
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        dialog4.dismiss();

                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            AdHelper.isAdShowing = true;
                                            mInterstitialAd.show();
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

                                startActivity(new Intent(HomeActivity.this, POI.class));
                            }
                        } else {

                            startActivity(new Intent(HomeActivity.this, POI.class));
                        }

                    } else {
                        Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                // A dialog cannot be shown on an activity that is finishing, so the prompt is
                // skipped in that case.
                if (!HomeActivity.this.isFinishing()) {
                    showGpsDialog();
                }


                break;

            // Same GPS gate and GPS fallback as the nearby tile, with TrafficFinder as the target.
            case R.id.btn_traffic_alerts:


                // With GPS off, control falls through to showGpsDialog below instead of any ad or
                // navigation.
                if (((LocationManager) getSystemService(LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

                        if (AdHelper.adsEnabled) {
                            int Number = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            int myTime = timePrefs.getInt2("mytime");
                            int result = Number - myTime;
                            if (result >= AdHelper.adIntervalSeconds) {


                                Dialog dialog4 = new Dialog(this);
                                LayoutInflater inflater = LayoutInflater.from(this);
                                View view = inflater.inflate(R.layout.ad_load_dialog, null);
                                dialog4.setContentView(view);
                                dialog4.setCancelable(false);
                                dialog4.show();
                                dialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                final InterstitialAd mInterstitialAd = new InterstitialAd(this);
                                mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        AdHelper.isAdShowing = false;
                                        int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                        timePrefs.putInt("mytime", Num);
                                        startActivity(new Intent(HomeActivity.this, TrafficFinder.class));
                                    }

                                    @Override
                                    public void onAdFailedToLoad(LoadAdError adError) {
                                        super.onAdFailedToLoad(adError);
                                        AdHelper.isAdShowing = false;
                                        dialog4.dismiss();
                                        // A failed load still opens TrafficFinder, without
                                        // resetting the timer.
                                        startActivity(new Intent(HomeActivity.this, TrafficFinder.class));
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        dialog4.dismiss();

                                        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                            AdHelper.isAdShowing = true;
                                            mInterstitialAd.show();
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

                                startActivity(new Intent(HomeActivity.this, TrafficFinder.class));
                            }
                        } else {

                            startActivity(new Intent(HomeActivity.this, TrafficFinder.class));
                        }
                    } else {
                        Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
                if (!HomeActivity.this.isFinishing()) {
                    showGpsDialog();
                }

                break;

            // This tile ignores adsEnabled and the interval: whenever the device is online, it
            // loads an interstitial before opening its menu screen.
            case R.id.numberlocation:

                if (AdHelper.isNetworkAvailable(HomeActivity.this)) {

                    Dialog dialog5 = new Dialog(this);
                    LayoutInflater inflater = LayoutInflater.from(this);
                    View view = inflater.inflate(R.layout.ad_load_dialog, null);
                    dialog5.setContentView(view);
                    dialog5.setCancelable(false);
                    dialog5.show();

                    dialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    final InterstitialAd mInterstitialAd = new InterstitialAd(this);

                    mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                    mInterstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {

                            AdHelper.isAdShowing = false;

                            int Num = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                            // The close time is still stored here, so an ad from this tile also
                            // delays the interval-gated tiles.
                            timePrefs.putInt("mytime", Num);
                            startActivity(new Intent(HomeActivity.this, truecaller_Menu_Activity.class));
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError adError) {
                            super.onAdFailedToLoad(adError);
                            // On failure the loading dialog is dismissed, and the menu screen
                            // opens without an ad or a timer reset.
                            dialog5.dismiss();
                            startActivity(new Intent(HomeActivity.this, truecaller_Menu_Activity.class));
                            AdHelper.isAdShowing = false;
                        }

                        @Override
                        public void onAdLoaded() {
                            dialog5.dismiss();

                            // As in the other tiles, a load that completes after the user left
                            // shows nothing and opens nothing.
                            if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                AdHelper.isAdShowing = true;
                                mInterstitialAd.show();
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
                    Toast.makeText(HomeActivity.this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }

                break;

        }
    }

    /**
     * `container` is the LinearLayout the ad view is placed in.
     */
    public final void loadNativeAd(final Activity a, final LinearLayout container) {

        // Cleared first so the container stays empty while a request is pending or after one
        // fails.
        container.removeAllViews();
        // A cached ad is reused on every call, so the same ad reappears across resumes until a
        // click clears the cache.
        if (AdHelper.nativeAd == null) {
            // The Activity passed as a is the loader's context, while the ad layout is inflated
            // with this activity's inflater.
            AdLoader.Builder builder = new AdLoader.Builder(a, "YOUR_NATIVE_AD_UNIT_ID");
            builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                @Override
                public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                    // Caches the loaded ad so later resumes skip the network request.
                    AdHelper.nativeAd = unifiedNativeAd;
                    View adView = getLayoutInflater().inflate(R.layout.google_native1, null);
                    UnifiedNativeAdView adView1 = adView.findViewById(R.id.ad_view);
                    populateAdView(AdHelper.nativeAd, adView1);
                    // Cleared again because the load completes later. If repeated resumes started
                    // several requests, only the view from the last one to finish stays displayed.
                    container.removeAllViews();
                    container.addView(adView);
                }
            }).withAdListener(new AdListener() {

                @Override
                public void onAdClicked() {
                    super.onAdClicked();
                    // A clicked ad is dropped and a fresh one is requested into the same
                    // container, so the next display shows a different ad.
                    AdHelper.nativeAd = null;
                    refreshAd(HomeActivity.this, a, container);
                }

                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    super.onAdFailedToLoad(adError);
                    // Clearing the cache makes the next call request again; until then the
                    // container stays empty.
                    AdHelper.nativeAd = null;
                }
            }).build().loadAd(new AdRequest.Builder().build());
        } else {
            // Cached path: the view is built at once, with no network request.
            View adView = getLayoutInflater().inflate(R.layout.google_native1, null);
            UnifiedNativeAdView adView1 = adView.findViewById(R.id.ad_view);
            populateAdView(AdHelper.nativeAd, adView1);
            container.removeAllViews();
            container.addView(adView);

        }

    }

    /**
     * Static bridge the click listener uses to call loadNativeAd on the given activity with the
     * same arguments.
     */
    public static void refreshAd(HomeActivity admainActivity, Activity a, LinearLayout container) {
        admainActivity.loadNativeAd(a, container);
    }

    /**
     * Registers each asset view with the ad view before setNativeAd. Every id looked up here must
     * exist in google_native1, because the casts and calls that follow expect non-null views.
     */
    public void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        // The layout's media view is registered so the ad's main image or video renders in it.
        MediaView mediaView = adView.findViewById(R.id.ad_media);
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

        adView.setStoreView(adView.findViewById(R.id.ad_store));


        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon uses GONE, so its space collapses. A missing price or store below uses
        // INVISIBLE, which keeps its space in the layout.
        if (nativeAd.getIcon() == null) {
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
        // Registers the populated view with this native ad.
        adView.setNativeAd(nativeAd);

    }

    /**
     * An inner class rather than a static one, so it can dismiss internetDialog, clear
     * networkReceiver and reload content on the enclosing activity.
     */
    public class NetworkChangeReceiver extends BroadcastReceiver {

        public boolean firstRun = true;

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // Any exception is swallowed, including one from a null NetworkInfo on a device
            // without Wi-Fi or mobile data. The dialog and receiver then stay as they were.
            try {
                if (firstRun) {
                    firstRun = false;
                }
                ConnectivityManager cm = (ConnectivityManager)
                        context.getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo wifiInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo mobileInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                // Both this availability check and AdHelper.isNetworkAvailable must pass.
                // Otherwise the broadcast is ignored, and the dialog stays up until a later
                // broadcast.
                if (wifiInfo.isAvailable() || mobileInfo.isAvailable()) {

                    if (AdHelper.isNetworkAvailable(context)) {
                        // Calling dismiss on a dialog the user already closed with its button does
                        // nothing.
                        internetDialog.dismiss();
                        // Unregisters itself and clears the field, so onDestroy skips
                        // unregistering and a later showNoInternetDialog can register a new
                        // receiver.
                        unregisterReceiver(this);
                        networkReceiver = null;
                        // Restores the remote ad settings and the native ad, both skipped while
                        // the device was offline.
                        fetchRemoteConfig();
                        LinearLayout linearLayout = findViewById(R.id.app_ad);
                        loadNativeAd(HomeActivity.this, linearLayout);
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * The dialog is always built but shown only while offline. The receiver is registered only if
     * the device is offline at that moment and none is registered yet.
     */
    public void showNoInternetDialog(final Activity activity) {
        // Any failure while building, registering or showing is swallowed, so an error here leaves
        // the screen without the dialog.
        try {

            // Non-cancelable, so back cannot close it; only its image button or the receiver
            // dismisses it.
            internetDialog = new Dialog(activity, R.style.UserDialog);
            internetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            internetDialog.setCancelable(false);
            internetDialog.setContentView(R.layout.dialog_internet);
            // Because networkReceiver stays non-null while registered, a second call, for example
            // from onCreate and then a back press, does not register twice.
            if (!AdHelper.isNetworkAvailable(activity) && networkReceiver == null) {
                try {
                    networkReceiver = new NetworkChangeReceiver();
                    // Listens for Wi-Fi state changes and connectivity changes; both actions lead
                    // to the same check in onReceive.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                    activity.registerReceiver(networkReceiver, filter);

                } catch (Exception e) {
                }
            }
            ImageView image = internetDialog.findViewById(R.id.img_views);
            image.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Rechecks at tap time, so the button dismisses the dialog only once
                    // connected. The receiver stays registered until its own broadcast arrives.
                    if (!AdHelper.isNetworkAvailable(activity)) {
                        Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
                    } else {
                        internetDialog.dismiss();
                    }
                }
            });
            if (!AdHelper.isNetworkAvailable(activity)) {
                internetDialog.show();
            }
            internetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {
        }
    }

    /**
     * Fetches the store page in doInBackground, then compares the scraped version with
     * installedVersion in onPostExecute on the main thread. latestVersion is written in the
     * background and read there.
     */
    public class LatestVersionChecker extends AsyncTask {

        /** The store page's address up to the package name; a setting, so a run can point it elsewhere. */
        public static String storePageUrl = "https://play.google.com/store/apps/details?id=";

        public String latestVersion;
        public String installedVersion;
        public HomeActivity homeActivity;

        public LatestVersionChecker(String version, Context context) {
            // The versionName read in onCreate, compared as text with the scraped value.
            installedVersion = version;
            homeActivity = HomeActivity.this;
        }

        // reads the version listed on the app's Play Store page
        @Override
        public Object doInBackground(Object[] params) {
            try {

                // Requests this package's page in English so the label "Current Version" can
                // match, with a 30-second timeout. An IOException, such as a timeout, leaves
                // latestVersion null.
                Document document = Jsoup.connect(storePageUrl + getPackageName() + "&hl=en").timeout(30000).userAgent("Mozilla/bg5.0 (Windows; U; WindowsNT bg5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
                if (document != null) {
                    // Each element whose own text contains the label is taken, and every sibling's
                    // text overwrites latestVersion in turn. The last sibling of the last match
                    // wins; with no match, latestVersion stays null.
                    Elements element = document.getElementsContainingOwnText("Current Version");
                    for (Element ele : element) {
                        if (ele.siblingElements() != null) {
                            Elements sibElemets = ele.siblingElements();
                            for (Element sibElemet : sibElemets) {
                                latestVersion = sibElemet.text();
                            }
                        }
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

            // The return value carries no data; onPostExecute reads latestVersion instead.
            return new JSONObject();
        }

        @Override
        public void onPostExecute(Object jsonObject) {

            // A null version, from a failed fetch or no matching label, shows nothing.
            if (latestVersion != null) {
                // Any difference ignoring case shows the prompt: installed "1.2" with a page
                // showing "1.3" shows it, and so would "1.1".
                if (!installedVersion.equalsIgnoreCase(latestVersion)) {

                    Dialog dialog3 = new Dialog(HomeActivity.this, R.style.UserDialog);
                    dialog3.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Unlike the no-internet dialog, this one can be closed with back.
                    dialog3.setCancelable(true);
                    dialog3.setContentView(R.layout.update_layout1);

                    ImageView update = dialog3.findViewById(R.id.update);
                    // Tapping the update image is handled by RateClickListener, which receives
                    // this checker and the dialog.
                    update.setOnClickListener(new RateClickListener(this, dialog3));
                    dialog3.show();
                }
            }

            super.onPostExecute(jsonObject);
        }
    }

    /**
     * Shows a non-cancelable GPS prompt. The positive button opens the system location settings
     * without waiting for a result, so the user must tap the tile again after returning.
     */
    public void showGpsDialog() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String message = getResources().getString(R.string.no_gps);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton(getResources().getString(R.string.enable_gps),
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog, final int id) {
                                startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
                            }
                        });
        // The negative button only closes the prompt; the tile's action is not resumed.
        builder.setNegativeButton(getResources().getString(R.string.compass_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        builder.setCancelable(false);
        alert.show();
    }


}
