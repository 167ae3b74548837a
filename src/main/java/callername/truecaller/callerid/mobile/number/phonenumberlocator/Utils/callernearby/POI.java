/*
 * Turns a tapped place kind into a geo: search around the last known position and hands it to any
 * app that opens such URIs. lastKnownLocation compares the cached fixes of the GPS and network
 * providers. It is static so other screens can call it. Back goes through AdHelper's exit gate.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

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
        // The activity itself is the item listener, so every row tap lands in onItemClick.
        kinds.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Takes the adapter's item as text, whatever type the adapter holds.
        String kind = String.valueOf(parent.getItemAtPosition(position));
        Location location = lastKnownLocation(this);
        double lat = location == null ? 0 : location.getLatitude();
        double lng = location == null ? 0 : location.getLongitude();
        // For example, 12.97, 77.59 and "Petrol Pump" give geo:12.97,77.59?q=Petrol%20Pump.
        // Encoding keeps spaces or & in a kind from breaking the query.
        Uri uri = Uri.parse("geo:" + lat + "," + lng + "?q=" + Uri.encode(kind));
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (android.content.ActivityNotFoundException e) {
            // startActivity throws when no app handles the URI, and a toast is shown instead.
            Toast.makeText(this, R.string.poi_no_maps, Toast.LENGTH_SHORT).show();
        }
    }

    /** The newest fix of GPS or network, or null when neither has one (TrafficFinder uses it too). */
    public static Location lastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // A missing location permission or an unknown provider ends the loop at once. Whatever was
        // found before that is returned, which may be null. Within the loop, only a strictly newer
        // fix replaces the current one, so on equal times the GPS fix, checked first, is kept.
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

    /** Back goes through the interstitial gate the sibling screens use. */
    @Override
    public void onBackPressed() {
        AdHelper.finishThroughInterstitial(this, timePrefs);
    }
}
