/*
 * Drives HomeActivity under Robolectric and checks where each tap leads, how the interstitial gate
 * chooses between opening a screen at once and showing an ad first, how remote values update
 * AdHelper, and how the store-version prompt, the offline dialog, native ads and back behave.
 * setUp resets the static AdHelper fields and the shared database state before every test, because
 * those statics outlive any one activity. It also serves a store details page from a temporary
 * folder through LocalFileServer, so the version check reads a page the test controls. AsyncTasks
 * run inline, and the main looper is drained only by idle(), so each test decides when posted
 * callbacks fire.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.widget.LinearLayout;
import android.widget.TextView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.callernearby.POI;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.truecaller_Menu_Activity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo.Sim_info_activity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.ExitActivity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.traffic.TrafficFinder;

import com.google.android.gms.ads.AdFill;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.provider.FirebaseInitProvider;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import devserver.LocalFileServer;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** Home tiles, the interstitial gate, remote config, the update prompt, no internet, native ads and back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Each test gets its own folder, which is deleted after the test, so a rewritten details page
     * never leaks into the next test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    /**
     * Started in setUp and stopped in tearDown, so there is exactly one server per test.
     */
    LocalFileServer store;
    /**
     * Holds the "details" file that the version check fetches; tests that need a version overwrite
     * it before calling home().
     */
    File storeDir;
    /**
     * Used through its shadow to take the device offline or bring Wi-Fi back.
     */
    ConnectivityManager cm;

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Registering the init provider initialises the default FirebaseApp, which
        // remoteConfigFillsAdHelperAndFollowsChanges needs for FirebaseApp.getInstance().
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        FirebaseDatabase.resetStandIn();
        // Ad loads fail until a test calls AdFill.fill, so every gate in a test that never fills
        // takes the failed-load path.
        AdFill.noFill();
        // These statics persist across tests in one JVM, so they are reset here; building
        // HomeActivity sets adsEnabled and adIntervalSeconds again from remote values.
        AdHelper.adsEnabled = false;
        AdHelper.adIntervalSeconds = 0;
        AdHelper.isAdShowing = false;
        AdHelper.nativeAd = null;
        storeDir = tmp.newFolder();
        // The default page carries no version entry; only the update-prompt tests write one.
        Files.writeString(new File(storeDir, "details").toPath(), "<html><body></body></html>");
        // Port 0 lets the system choose a free port, so tests never collide on a fixed one.
        store = LocalFileServer.start(storeDir, 0);
        // The checker appends the package name to this URL, so requests hit the /details path and
        // the server returns the file written above.
        HomeActivity.LatestVersionChecker.storePageUrl = store.url("details?id=");
        // AsyncTasks run on the calling thread, so the version check has finished by the time
        // setup() returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // GPS starts on, so the nearby and traffic tiles open their screens directly; only the GPS
        // test turns it off.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    @After
    public void tearDown() {
        store.stop();
        FirebaseDatabase.resetStandIn();
    }

    /**
     * Runs every task due on the main looper, which is where ad load results, gate callbacks and
     * database listener events arrive.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the class name for an explicit intent, the action for an implicit one such as
     * Settings.ACTION_LOCATION_SOURCE_SETTINGS, and null when nothing was started; each call
     * consumes one started intent.
     */
    static String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    /**
     * Epoch seconds truncated to int, the same unit the gate stores under "mytime".
     */
    static int now() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    /**
     * setup() runs create, start and resume, so onCreate's remote reads and version check are done
     * before the activity is returned.
     */
    HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void eachTileOpensItsScreenOnlineAndOfflineOnlyToasts() {
        HomeActivity home = home();
        int[] tiles = {R.id.mobiletool, R.id.bankinfo, R.id.siminfo, R.id.nearby, R.id.btn_traffic_alerts, R.id.numberlocation};
        Class<?>[] screens = {SettingActivity.class, BankServiceActivity.class, Sim_info_activity.class, POI.class,
                TrafficFinder.class, truecaller_Menu_Activity.class};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // Setup turns ads on, so each click goes through the gate; with no fill the load
            // fails, and the screen starts only once the looper is idled.
            idle();
            assertEquals(screens[i].getName(), next(home));
        }
        // A null active network counts as offline, so the gated tile must toast and start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        home.findViewById(R.id.bankinfo).performClick();
        idle();
        assertNull(next(home));
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nearbyAndTrafficWithGpsOffShowTheGpsDialogWhoseEnableOpensSettings() {
        HomeActivity home = home();
        // GPS is turned off after setup, so the check happens on the click rather than in
        // onCreate.
        shadowOf((LocationManager) home.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        for (int tile : new int[] {R.id.nearby, R.id.btn_traffic_alerts}) {
            home.findViewById(tile).performClick();
            AlertDialog gps = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(home.getString(R.string.no_gps), shadowOf(gps).getMessage().toString());
            // The positive button starts an implicit intent, so next() reports its action rather
            // than a class name.
            gps.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, next(home));
        }
    }

    @Test
    public void gateInsideTheIntervalOpensAtOnceWithoutLoadingAnAd() {
        HomeActivity home = home();
        assertTrue(AdHelper.adsEnabled);
        // mytime is set to now while the interval is 60, so 0 seconds have elapsed, which is less
        // than 60: the screen opens synchronously without an idle.
        home.timePrefs.putInt("mytime", now());
        AdFill.fill("Ad", "Body", "Install");
        home.findViewById(R.id.mobiletool).performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void gateAfterTheIntervalShowsTheFilledAdAndClosingItStampsMytime() {
        HomeActivity home = home();
        // mytime is unset and reads 0, so now minus 0 far exceeds 60 and an ad is due.
        AdFill.fill("Ad", "Body", "Install");
        home.findViewById(R.id.mobiletool).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertNull(next(home));
        idle();
        assertFalse(loading.isShowing());
        assertFalse(AdHelper.isAdShowing);
        // The 2-second tolerance covers a second boundary falling between the stamp and this
        // check.
        assertTrue(Math.abs(now() - new PrefsHelper(home).getInt2("mytime")) <= 2);
        assertEquals(SettingActivity.class.getName(), next(home));
    }

    @Test
    public void gateFailedLoadStillGoesOnWithoutStamping() {
        HomeActivity home = home();
        // No fill, so the load fails; the screen still opens after idle, but mytime keeps its
        // unset value.
        home.findViewById(R.id.siminfo).performClick();
        idle();
        assertEquals(Sim_info_activity.class.getName(), next(home));
        assertEquals(0, new PrefsHelper(home).getInt2("mytime"));
    }

    @Test
    public void gateShowsNoAdOnceTheUserHasLeft() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        AdFill.fill("Ad", "Body", "Install");
        controller.get().findViewById(R.id.bankinfo).performClick();
        // Pausing and stopping before the idle means the load result arrives while the activity is
        // in the background, so neither navigation nor a stamp may happen.
        controller.pause().stop();
        idle();
        assertNull(next(controller.get()));
        assertEquals(0, new PrefsHelper(controller.get()).getInt2("mytime"));
    }

    @Test
    public void remoteConfigFillsAdHelperAndFollowsChanges() {
        HomeActivity home = home();
        assertTrue(AdHelper.adsEnabled);
        // true and 60 come from the remote values read during setup, overwriting setUp's false and
        // 0.
        assertEquals(60, AdHelper.adIntervalSeconds);
        FirebaseDatabase db = FirebaseDatabase.getInstance(FirebaseApp.getInstance(), "https://phone-number-locator-default-rtdb.firebaseio.com");
        // Writes go to the keys HomeActivity listens on; its listeners see them only after the
        // idle.
        db.getReference("TrucallerId_Ads_show").setValue(false);
        db.getReference("TruecallerId_Ads_Second").setValue(5);
        idle();
        assertFalse(AdHelper.adsEnabled);
        assertEquals(5, AdHelper.adIntervalSeconds);
        // With ads now off, the gate opens the screen at once, without an idle.
        home.findViewById(R.id.mobiletool).performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
    }

    @Test
    public void otherStoreVersionShowsTheUpdatePromptWhoseImageOpensTheMarket() throws Exception {
        // "9.9" differs from the installed version, so the prompt appears during setup.
        Files.writeString(new File(storeDir, "details").toPath(),
                "<html><body><div><span>Current Version</span><span>9.9</span></div></body></html>");
        HomeActivity home = home();
        Dialog update = ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The first tap tries the market URI, because nothing blocks unresolved intents yet.
        update.findViewById(R.id.update).performClick();
        assertFalse(update.isShowing());
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals("market://details?id=" + home.getPackageName(), market.getDataString());

        // no store app: the store page opens in the browser instead
        Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse(HomeActivity.LatestVersionChecker.storePageUrl + home.getPackageName()));
        // A resolver is registered for the page intent only, so the market intent now has nothing
        // to handle it.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "browser.Main";
        shadowOf(home.getPackageManager()).addResolveInfoForIntent(page, browser);
        // With activity checking on, startActivity throws for an intent no activity resolves, so
        // the market launch fails and the activity falls back to the page URL.
        shadowOf(home.getApplication()).checkActivities(true);
        update.findViewById(R.id.update).performClick();
        assertEquals(page.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    @Test
    public void sameStoreVersionShowsNoPrompt() throws Exception {
        // The test expects "1.0" to equal the installed version, so no dialog of any kind is
        // shown.
        Files.writeString(new File(storeDir, "details").toPath(),
                "<html><body><div><span>Current Version</span><span>1.0</span></div></body></html>");
        home();
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void offlineHomeShowsNoInternetDialogUntilConnectivityReturns() {
        // The network goes down before the activity is built, so onCreate already sees no
        // connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        HomeActivity home = home();
        assertFalse(AdHelper.adsEnabled);
        Dialog noInternet = ShadowDialog.getLatestDialog();
        assertTrue(noInternet.isShowing());
        // A tap while still offline only toasts; the dialog must stay up.
        noInternet.findViewById(R.id.img_views).performClick();
        assertTrue(noInternet.isShowing());
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());

        // The fill is set before reconnecting, so the native load started by the reconnect has
        // content.
        AdFill.fill("Back online", "Body", "Install");
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                0, true, NetworkInfo.State.CONNECTED);
        // Both the active network and the Wi-Fi entry are set, so either kind of connectivity
        // lookup sees a connection.
        shadowOf(cm).setActiveNetworkInfo(wifi);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // The broadcast reaches the activity's connectivity receiver only when the looper is
        // idled.
        home.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        assertFalse(noInternet.isShowing());
        assertTrue(AdHelper.adsEnabled);
        LinearLayout slot = home.findViewById(R.id.app_ad);
        assertEquals("Back online", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void nativeAdFillsHomeSlotAndExitReusesTheCachedAd() {
        // The fill is set before setup, so the native load made while the activity is built
        // returns this headline.
        AdFill.fill("Native headline", "Body", "Install");
        HomeActivity home = home();
        LinearLayout slot = home.findViewById(R.id.app_ad);
        assertEquals(1, slot.getChildCount());
        assertEquals("Native headline", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        // Loads fail from here on, so the exit screen's headline can only come from the ad cached
        // in AdHelper.nativeAd.
        AdFill.noFill();
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        idle();
        LinearLayout exitSlot = exit.findViewById(R.id.app_ad);
        assertEquals("Native headline", ((TextView) exitSlot.findViewById(R.id.ad_headline)).getText().toString());
    }

    @Test
    public void backOnlineGoesThroughTheInterstitialToExit() {
        HomeActivity home = home();
        // No fill, so the interstitial fails, and back still reaches ExitActivity once the looper
        // is idled.
        home.onBackPressed();
        idle();
        assertEquals(ExitActivity.class.getName(), next(home));
    }
}
