package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.traffic;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby.POI;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * A map with the traffic layer on, centred on the last known location with a marker there. With
 * no known fix the map shows traffic where its camera already is.
 */
public class TrafficFinder extends AppCompatActivity implements OnMapReadyCallback {
    public PrefsHelper timePrefs;
    public GoogleMap googleMap;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traffic_finder);
        timePrefs = new PrefsHelper(this);
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.traffic_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setTrafficEnabled(true);
        Location location = POI.lastKnownLocation(this);
        if (location != null) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(here).title(getString(R.string.traffic_here)));
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15f));
        }
    }

    /** Same back gate as the sibling screens: an interstitial once the interval has passed. */
    @Override
    public void onBackPressed() {
        if (!AdHelper.isNetworkAvailable(this)) {
            Toast.makeText(this, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        if (!AdHelper.adsEnabled || now - timePrefs.getInt2("mytime") < AdHelper.adIntervalSeconds) {
            finish();
            return;
        }
        final Dialog dialog = new Dialog(this);
        dialog.setContentView(LayoutInflater.from(this).inflate(R.layout.ad_load_dialog, null));
        dialog.setCancelable(false);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        final InterstitialAd interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
        interstitialAd.loadAd(new AdRequest.Builder().build());
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                dialog.dismiss();
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                    AdHelper.isAdShowing = true;
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                AdHelper.isAdShowing = false;
                dialog.dismiss();
                finish();
            }

            @Override
            public void onAdClosed() {
                AdHelper.isAdShowing = false;
                timePrefs.putInt("mytime", (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()));
                finish();
            }
        });
    }
}
