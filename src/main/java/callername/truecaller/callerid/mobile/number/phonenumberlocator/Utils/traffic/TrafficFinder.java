/*
 * Asks the map fragment for its map. When the map arrives, it turns on traffic and, if a last
 * known location exists, marks that spot and moves the camera there. timePrefs is created in
 * onCreate and handed to AdHelper on back, so it exists before any back press.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.traffic;

import android.location.Location;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby.POI;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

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
        // The fragment is the one the layout declares under traffic_map. onMapReady follows later
        // on the main thread.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.traffic_map);
        mapFragment.getMapAsync(this);
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setTrafficEnabled(true);
        // Null when no fix is known; in that case neither the marker nor the camera move happens.
        Location location = POI.lastKnownLocation(this);
        if (location != null) {
            LatLng here = new LatLng(location.getLatitude(), location.getLongitude());
            googleMap.addMarker(new MarkerOptions().position(here).title(getString(R.string.traffic_here)));
            // moveCamera jumps at once, with no animation, to zoom 15 around the fix.
            googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(here, 15f));
        }
    }

    /** Back goes through the interstitial gate the sibling screens use. */
    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so whether and when this screen closes is left to
        // AdHelper.
        AdHelper.finishThroughInterstitial(this, timePrefs);
    }
}
