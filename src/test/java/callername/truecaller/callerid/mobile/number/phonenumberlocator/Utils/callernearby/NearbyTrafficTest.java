/*
 * Drives the POI and TrafficFinder screens under Robolectric against a last known GPS location
 * planted in the shadow LocationManager. setUp switches ads off and grants both location
 * permissions before each test. lastFix seeds the location, and each test calls it before building
 * its activity so the value is in place whenever the screen reads it. The POI test taps one kind
 * in the list and checks the map-search intent it starts. The TrafficFinder test checks that
 * traffic is on and that the single marker and the camera target both sit at the seeded location.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.traffic.TrafficFinder;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import app.onboarding.dialogs.AdHelper;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** POI and TrafficFinder (the Home tiles that open them: HomeTest). */
@RunWith(RobolectricTestRunner.class)
public class NearbyTrafficTest {
    private LocationManager locationManager;

    @Before
    public void setUp() {
        // AdHelper's fields are static, so they are cleared before every test to keep one test's
        // ad state from leaking into the next.
        AdHelper.adsEnabled = false;
        AdHelper.isAdShowing = false;
        AdHelper.nativeAd = null;
        Application app = RuntimeEnvironment.getApplication();
        // Granting both permissions lets the screens read the last known location with no runtime
        // permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Stores a GPS location, stamped with the current time, as the provider's last known location;
     * later calls replace the earlier value.
     */
    private void lastFix(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    @Test
    public void poiKindTapSearchesNearTheLastKnownLocation() {
        // Seeded before the activity is built so the location is already there whenever POI reads
        // it.
        lastFix(12.9716, 77.5946);
        POI poi = Robolectric.buildActivity(POI.class).setup().get();
        ListView kinds = poi.findViewById(R.id.poi_kinds);
        // Runs posted main-looper work so the kinds list is filled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(kinds.getCount() >= 6);
        // The tap below uses position 4, so reordering the kinds list breaks this assertion and
        // the URI check together.
        assertEquals("Petrol Pump", kinds.getItemAtPosition(4));
        kinds.performItemClick(kinds.getChildAt(4), 4, kinds.getItemIdAtPosition(4));
        Intent search = shadowOf(poi).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, search.getAction());
        // The expected form is geo:<lat>,<lng>?q=<kind>, with the seeded coordinates copied
        // unchanged and the space encoded, so Petrol Pump becomes Petrol%20Pump.
        assertEquals("geo:12.9716,77.5946?q=Petrol%20Pump", search.getDataString());
    }

    @Test
    public void trafficFinderShowsTrafficAndAMarkerAtTheLastKnownLocation() {
        // A negative longitude checks that the sign survives into both the marker and the camera.
        lastFix(51.5074, -0.1278);
        TrafficFinder finder = Robolectric.buildActivity(TrafficFinder.class).setup().get();
        // Runs posted main-looper work before the map's state is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(finder.googleMap.isTrafficEnabled());
        LatLng here = new LatLng(51.5074, -0.1278);
        List<Marker> markers = finder.googleMap.getMarkers();
        // Exactly one marker is expected; a second would mean the location was added twice.
        assertEquals(1, markers.size());
        assertEquals(here, markers.get(0).getPosition());
        assertEquals(here, finder.googleMap.getCameraPosition().target);
    }
}
