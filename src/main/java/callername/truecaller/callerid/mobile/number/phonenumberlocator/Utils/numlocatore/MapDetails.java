/*
 * A map screen that hands taps to MapClickListener and save presses to SnapshotSaveCallback, both
 * built around this activity. onCreate wires the views and asks the MapView for its map.
 * onMapReady stores the map and installs the tap listener, so nothing on the map reacts before
 * that callback. showAddress turns a list of Address results into the address text. The MapView
 * only works while the activity forwards its lifecycle calls to it, which the overrides below do.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;

import app.map.listeners.MapClickListener;
import app.map.listeners.SnapshotSaveCallback;

import java.util.List;
import java.util.Locale;

/**
 * A map on which a tap shows the address of the point with one pin (MapClickListener); save
 * writes a snapshot of the map as a JPEG (SnapshotSaveCallback).
 */
public class MapDetails extends AppCompatActivity implements OnMapReadyCallback {
    public MapView mapView;
    public GoogleMap googleMap;
    public Geocoder geocoder;
    public LatLng selectedLatLng;
    public List<Address> addresses;
    public View detailsLayout;
    public TextView addressText;
    public int clickCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_details);
        // Addresses from this geocoder come back in English whatever the device locale is.
        geocoder = new Geocoder(this, Locale.ENGLISH);
        detailsLayout = findViewById(R.id.map_details_layout);
        addressText = findViewById(R.id.map_address);
        mapView = findViewById(R.id.map_view);
        // The MapView gets the saved state before getMapAsync. onMapReady runs later, so googleMap
        // stays null until it does.
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
        findViewById(R.id.map_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against presses made before onMapReady has stored the map.
                if (googleMap != null) {
                    googleMap.snapshot(new SnapshotSaveCallback(MapDetails.this));
                }
            }
        });
    }

    @Override
    public void onMapReady(GoogleMap map) {
        googleMap = map;
        googleMap.setOnMapClickListener(new MapClickListener(this));
    }

    /**
     * Shows every address line of the first address; an empty list clears the text.
     */
    public void showAddress(List<Address> list) {
        StringBuilder text = new StringBuilder();
        if (list != null && !list.isEmpty()) {
            Address address = list.get(0);
            for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                if (i > 0) {
                    text.append('\n');
                }
                text.append(address.getAddressLine(i));
            }
        }
        // Also runs for a null or empty list, so the previous address is cleared rather than left
        // showing.
        addressText.setText(text);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        // The map is paused before the activity here, and destroyed before it in onDestroy, which
        // is the reverse of onResume's order.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }
}
