package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import java.util.concurrent.TimeUnit;

/**
 * Lists kinds of place (the poi_kinds array). A tap opens a nearby search for that kind at the
 * last known location in whatever app handles geo: URIs. Without a known fix the URI carries
 * 0,0, which such apps read as "around the current position".
 */
public class POI extends AppCompatActivity implements AdapterView.OnItemClickListener {
    public PrefsHelper timePrefs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poi);
        timePrefs = new PrefsHelper(this);
        ListView kinds = findViewById(R.id.poi_kinds);
        kinds.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String kind = String.valueOf(parent.getItemAtPosition(position));
        Location location = lastKnownLocation(this);
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(kind));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            Toast.makeText(this, R.string.poi_no_maps, Toast.LENGTH_SHORT).show();
        }
    }

    /** The newest fix of GPS or network, or null when neither has one (TrafficFinder uses it too). */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                Location fix = manager.getLastKnownLocation(provider);
                if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                    best = fix;
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
        }
        return best;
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
