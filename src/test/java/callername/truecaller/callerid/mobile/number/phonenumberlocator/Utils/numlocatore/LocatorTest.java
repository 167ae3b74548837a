/*
 * Covers the number-locator menu and its four screens under Robolectric: menu navigation, the
 * menu's interstitial gate and rate prompt, number lookup, STD and ISD code search, live location,
 * and the tap-to-address map. setUp turns ads off and clears the static AdHelper and AdFill state,
 * so each test opts into ads itself. Most checks read fields the activities expose, or the intents
 * they start through clickAndNext, which idles the main looper between the click and the read.
 * FixedGeocoder replaces Geocoder only in the test that names it through @Config, and it gives
 * every Geocoder instance the same static answer.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.CallerIdNumberLocationActivity;

import com.google.android.gms.ads.AdFill;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.RateDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** The number-locator menu and its screens. */
@RunWith(RobolectricTestRunner.class)
public class LocatorTest {
    private Application app;

    /** Live_Location builds its own Geocoder per fix; this hands every one of them the test's answer. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static, so that every Geocoder instance the screen creates returns the same list; the
         * default empty list means no address is found.
         */
        static List<Address> answer = Collections.emptyList();

        /**
         * Ignores the coordinates and maxResults and returns the prepared list for any location.
         */
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return answer;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdHelper.adsEnabled = false;
        AdHelper.adIntervalSeconds = 0;
        AdHelper.isAdShowing = false;
        AdHelper.nativeAd = null;
        AdFill.noFill();
    }

    @After
    public void tearDown() {
        AdFill.noFill();
    }

    /**
     * Returns null when the click started nothing, and the offline check in the gate test relies
     * on that.
     */
    private Intent clickAndNext(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void menuOpensItsFourScreens() {
        truecaller_Menu_Activity menu = Robolectric.buildActivity(truecaller_Menu_Activity.class).setup().get();
        // Each click consumes one started intent, so the four checks read four separate
        // navigations in order.
        assertEquals(CallerIdNumberLocationActivity.class.getName(), clickAndNext(menu, R.id.locator).getComponent().getClassName());
        assertEquals(STD_Codes_List1.class.getName(), clickAndNext(menu, R.id.stdcodes).getComponent().getClassName());
        assertEquals(ISD_Codes_List.class.getName(), clickAndNext(menu, R.id.isdcodes).getComponent().getClassName());
        assertEquals(Live_Location.class.getName(), clickAndNext(menu, R.id.location).getComponent().getClassName());
    }

    @Test
    public void menuGateShowsAdThenStampsAndSkipsInsideIntervalAndToastsOffline() {
        truecaller_Menu_Activity menu = Robolectric.buildActivity(truecaller_Menu_Activity.class).setup().get();
        // Ads are switched on only after the menu is built, so only the clicks below pass through
        // the gate; the 600 s interval puts the second click inside the interval that the first
        // click starts.
        AdHelper.adsEnabled = true;
        AdHelper.adIntervalSeconds = 600;
        AdFill.fill("h", "b", "c");
        // Seconds since the epoch before the click; the stamp written when the ad closes must be
        // at or after this value.
        int before = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        Intent next = clickAndNext(menu, R.id.isdcodes);
        assertEquals(ISD_Codes_List.class.getName(), next.getComponent().getClassName());
        // By the time the looper is idle, the filled interstitial has closed and navigation has
        // gone on to the ISD screen.
        assertFalse(AdHelper.isAdShowing);
        assertTrue(menu.timestampPrefs.getInt2("mytime") >= before);

        // Inside the interval: straight on, no loading dialog.
        int dialogs = ShadowDialog.getShownDialogs().size();
        assertEquals(STD_Codes_List1.class.getName(), clickAndNext(menu, R.id.stdcodes).getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        // A null intent means the offline click started nothing.
        assertNull(clickAndNext(menu, R.id.location));
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuShowsRateDialogEveryFourthVisitUntilRateAllow() {
        // Eight fresh builds of the menu must show the rate dialog on visits 4 and 8 only, where
        // visit % 4 == 0.
        for (int visit = 1; visit <= 8; visit++) {
            int shown = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(truecaller_Menu_Activity.class).setup();
            Dialog latest = ShadowDialog.getLatestDialog();
            // A dialog counts only if one was added during this build and it is a RateDialog, so
            // dialogs left over from earlier visits are ignored.
            boolean rateShown = ShadowDialog.getShownDialogs().size() > shown && latest instanceof RateDialog;
            assertEquals("visit " + visit, visit % 4 == 0, rateShown);
        }
        // Setting RateAllow in the RatingApps preferences stops the prompt; the next four builds,
        // which include what would be a fourth-visit turn, must show no dialog at all.
        app.getSharedPreferences("RatingApps", 0).edit().putBoolean("RateAllow", true).commit();
        for (int visit = 1; visit <= 4; visit++) {
            int shown = ShadowDialog.getShownDialogs().size();
            Robolectric.buildActivity(truecaller_Menu_Activity.class).setup();
            assertEquals(shown, ShadowDialog.getShownDialogs().size());
        }
    }

    @Test
    public void locatorShowsCountryRegionOrPromptsOnBadInput() {
        CallerIdNumberLocationActivity locator = Robolectric.buildActivity(CallerIdNumberLocationActivity.class).setup().get();
        locator.numberInput.setText("+14155550100");
        locator.findViewById(R.id.locator_find).performClick();
        assertEquals("United States", locator.countryText.getText().toString());
        // The region text is passed as the assertion message so that a failure shows what was
        // actually displayed.
        assertTrue(locator.regionText.getText().toString(), locator.regionText.getText().toString().contains("CA"));

        locator.numberInput.setText("+919812345678");
        locator.findViewById(R.id.locator_find).performClick();
        assertEquals("India", locator.countryText.getText().toString());
        // Only non-empty carrier text is checked, not its value.
        assertNotEquals("", locator.carrierText.getText().toString());

        // Empty input and non-numeric input must both show the toast and leave the previous
        // result, so the country stays India from the lookup above.
        for (String bad : new String[] {"", "hello"}) {
            ShadowToast.reset();
            locator.numberInput.setText(bad);
            locator.findViewById(R.id.locator_find).performClick();
            assertEquals("Please Enter A Valid Number", ShadowToast.getTextOfLatestToast());
            assertEquals("India", locator.countryText.getText().toString());
        }
    }

    @Test
    public void stdSearchFiltersByCityOrCode() {
        STD_Codes_List1 std = Robolectric.buildActivity(STD_Codes_List1.class).setup().get();
        // With no query, the adapter shows every entry of stdCodes.
        assertEquals(std.stdCodes.length, std.codesList.getAdapter().getCount());
        // The filter applies as soon as the text is set; no looper idle is needed before counting.
        std.searchInput.setText("mumbai");
        assertEquals(1, std.codesList.getAdapter().getCount());
        // Matching ignores case: lower-case mumbai finds the entry, which is formatted as city -
        // code.
        assertEquals("Mumbai - 022", std.codesList.getAdapter().getItem(0));
        std.searchInput.setText("0120");
        // A code query works too; 0120 is expected to match two entries.
        assertEquals(2, std.codesList.getAdapter().getCount());
    }

    @Test
    public void isdSearchListAndReset() {
        ISD_Codes_List isd = Robolectric.buildActivity(ISD_Codes_List.class).setup().get();
        // Typing a calling code fills all four result lines at once; 91 gives the country, +91 and
        // ISO IN.
        isd.inputText.setText("91");
        assertEquals(View.VISIBLE, isd.resultLayout.getVisibility());
        assertEquals("Country: India", isd.firstResultText.getText().toString());
        assertEquals("ISD Code: +91", isd.secondResultText.getText().toString());
        assertEquals("ISO Code: IN", isd.thirdResultText.getText().toString());
        assertTrue(isd.fourthResultText.getText().toString().startsWith("Example: +91 "));
        isd.inputText.setText("japan");
        assertEquals("ISD Code: +81", isd.secondResultText.getText().toString());
        // An unknown code hides the result panel instead of leaving stale values visible.
        isd.inputText.setText("999");
        assertEquals(View.GONE, isd.resultLayout.getVisibility());

        // The typed text is left in place so that the reset below can be shown to clear it.
        isd.inputText.setText("+44");
        isd.secondTab.performClick();
        ListView list = isd.findViewById(R.id.isd_list);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, isd.searchPanel.getVisibility());
        // More than 200 rows shows the list is not narrowed by the +44 still in the search box.
        assertTrue(list.getAdapter().getCount() > 200);
        // The selected tab's label turns white.
        assertEquals(app.getColor(R.color.white), isd.secondTabText.getCurrentTextColor());

        // Reset returns to the first tab, clears the input and the result texts, and hides the
        // list and the result panel.
        isd.findViewById(R.id.isd_reset).performClick();
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(View.VISIBLE, isd.searchPanel.getVisibility());
        assertEquals(View.GONE, isd.resultLayout.getVisibility());
        assertEquals("", isd.inputText.getText().toString());
        assertEquals("", isd.firstResultText.getText().toString());
        assertEquals(app.getColor(R.color.white), isd.firstTabText.getCurrentTextColor());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void liveLocationShowsGeocodedFixAndOpensMap() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // With GPS enabled, the screen skips the enable-GPS dialog covered by the next test.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Address address = new Address(Locale.ENGLISH);
        address.setLocality("Pune");
        address.setAdminArea("Maharashtra");
        address.setCountryName("India");
        // the geocoder's usual answer: the whole address in line 0
        address.setAddressLine(0, "FC Road, Shivajinagar, Pune 411004, India");
        // Set before the activity is built, so the very first geocode already receives this
        // address.
        FixedGeocoder.answer = Collections.singletonList(address);

        Live_Location live = Robolectric.buildActivity(Live_Location.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(18.53);
        fix.setLongitude(73.85);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // Delivers the location to the registered listeners; the idle that follows runs whatever
        // the update posted, before the views are read.
        shadowOf(lm).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();

        // Coordinates appear as plain decimal strings, unrounded.
        assertEquals("18.53", live.latitudeView.getText().toString());
        assertEquals("73.85", live.longitudeView.getText().toString());
        assertEquals("Pune", live.cityView.getText().toString());
        assertEquals("Maharashtra", live.stateView.getText().toString());
        assertEquals("India", live.countryView.getText().toString());
        assertEquals("FC Road, Shivajinagar, Pune 411004, India", live.addressLineView.getText().toString());

        assertEquals(MapDetails.class.getName(), clickAndNext(live, R.id.showmap).getComponent().getClassName());
        assertTrue(live.mapLaunched);
    }

    @Test
    public void liveLocationWithGpsOffAsksToEnableOrCloses() {
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is off at build time, so the screen asks through an AlertDialog.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<Live_Location> controller = Robolectric.buildActivity(Live_Location.class).setup();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button opens the location-source settings screen.
        assertEquals("android.settings.LOCATION_SOURCE_SETTINGS", shadowOf(controller.get()).getNextStartedActivity().getAction());

        // Pausing and resuming shows the dialog again because GPS is still off, which lets the
        // negative button be tested.
        controller.pause().resume();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void mapTapShowsAddressWithOnePinAndSaveWritesJpeg() throws Exception {
        MapDetails map = Robolectric.buildActivity(MapDetails.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(map.googleMap);
        Address address = new Address(Locale.ENGLISH);
        address.setAddressLine(0, "Gateway of India, Mumbai");
        // The shadow of the screen's own Geocoder returns this address for any lookup.
        shadowOf(map.geocoder).setFromLocation(Collections.singletonList(address));
        // The camera position sets the point a tap picks, which is why selectedLatLng's latitude
        // below equals 18.92.
        map.googleMap.moveCamera(CameraUpdateFactory.newLatLng(new LatLng(18.92, 72.83)));

        // Two taps but one marker: each tap replaces the earlier pin instead of adding another.
        map.mapView.performClick();
        map.mapView.performClick();
        assertEquals(1, map.googleMap.getMarkers().size());
        assertEquals(18.92, map.selectedLatLng.latitude, 1e-9);
        assertEquals(View.VISIBLE, map.detailsLayout.getVisibility());
        assertEquals("Gateway of India, Mumbai", ((TextView) map.findViewById(R.id.map_address)).getText().toString());

        map.findViewById(R.id.map_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The save goes to the SimPhoneAddress folder at the root of external storage.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "SimPhoneAddress").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        try (FileInputStream in = new FileInputStream(saved[0])) {
            // 0xFF 0xD8 is the JPEG start-of-image marker, proving the file holds JPEG data and
            // not just a .jpg name.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        assertEquals("Image Saved in SimPhoneAddress folder", ShadowToast.getTextOfLatestToast());
    }
}
