/*
 * Map click handler for MapDetails that turns a tapped point into an address and a marker, writing
 * its results into fields on that activity. A tap stores the point, reverse-geocodes it to one
 * address, clears the map, shows the details panel, passes the addresses to showAddress, and drops
 * a draggable marker labelled with the rounded coordinates. It also advances the activity's shared
 * click counter.
 */
package app.map.listeners;

import android.view.View;
import android.widget.Toast;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.MapDetails;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.text.DecimalFormat;

public class MapClickListener implements GoogleMap.OnMapClickListener {
    public final MapDetails details;

    public MapClickListener(MapDetails activity) {
        this.details = activity;
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // A null point skips the lookup, but the click counter below still advances.
        if (latLng != null) {
            // selectedLatLng is set before the lookup, so it changes even when getFromLocation
            // throws; the map is then left untouched and a toast says the lookup failed.
            this.details.selectedLatLng = latLng;
            try {
                // At most one result is asked for, so addresses holds zero or one entry when it
                // reaches showAddress.
                this.details.addresses = this.details.geocoder.getFromLocation(latLng.latitude, latLng.longitude, 1);
                this.details.googleMap.clear();
                if (this.details.detailsLayout != null) {
                    this.details.detailsLayout.setVisibility(View.VISIBLE);
                }
                this.details.showAddress(this.details.addresses);
                // Coordinates are rounded to four decimals for the title; for example, a latitude
                // of 12.345678 is shown as 12.3457.
                this.details.googleMap.addMarker(new MarkerOptions().position(latLng).title(" Lat:" + new DecimalFormat("##.####").format(latLng.latitude) + ", Long:" + new DecimalFormat("##.####").format(latLng.longitude) + " ").draggable(true).icon(BitmapDescriptorFactory.fromResource(R.drawable.pegman)));
            } catch (IOException e) {
                Toast.makeText(this.details, "Address not found, check your connection", Toast.LENGTH_SHORT).show();
            }
        }
        // click counter wraps back to zero after four clicks
        this.details.clickCount++;
        // The counter only ever holds 0 to 3: the fourth click takes it from 3 to 4, and it is set
        // straight back to 0.
        if (this.details.clickCount == 4) {
            this.details.clickCount = 0;
        }
    }
}
