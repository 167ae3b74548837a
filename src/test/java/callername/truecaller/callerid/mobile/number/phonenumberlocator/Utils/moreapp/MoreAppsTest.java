/*
 * Exercises the more-apps screen against a catalog of six apps that a local HTTP server serves
 * from a temporary folder. AppCatalog.serviceUrl is pointed at that server for each test and
 * restored afterwards. AppCatalog.apps is a static cache shared by every PlayStoreActivity, so
 * setUp and tearDown null it. The tests check that a first open fills the cache, that a second
 * open reuses it, and that a failed or unparsable load leaves it empty and shows a toast.
 * Responses arrive off the main thread, so await polls the main looper until a condition holds.
 * The last test walks the back-press ad gate through its offline, no-fill, filled, inside-interval
 * and ads-off branches.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.ExitActivity;

import com.google.android.gms.ads.AdFill;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.model2.AppCatalog;
import app.model2.MoreAppItem;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import devserver.LocalFileServer;

/** More apps (catalog from the local server, pager, grid, links), with the interstitial gate and native ad on that screen. */
@RunWith(RobolectricTestRunner.class)
public class MoreAppsTest {
    /**
     * The exact toast text that both failure cases must show; if the screen's wording changes,
     * this string has to change with it.
     */
    private static final String LOAD_FAILED = "Could Not Load The Apps, Please Try Again.";

    /**
     * Gives each test a fresh folder that JUnit deletes afterwards, so a file written by one test
     * never serves another.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Captured when the instance is constructed, before setUp overwrites the static URL, so
     * tearDown can put the original endpoint back.
     */
    private final String defaultUrl = AppCatalog.serviceUrl;
    private File folder;
    private LocalFileServer server;

    @Before
    public void setUp() throws Exception {
        // Nulling the static cache forces the next open to request the catalog instead of reusing
        // a list left by an earlier test.
        AppCatalog.apps = null;
        AdHelper.nativeAd = null;
        AdHelper.isAdShowing = false;
        // An interval of 0 seconds makes the ad gate always due, so a back press reaches the ad
        // branch unless a test raises the interval.
        AdHelper.adIntervalSeconds = 0;
        AdHelper.adsEnabled = true;
        // Starts with no fill, so no test sees an ad unless it calls AdFill.fill itself.
        AdFill.noFill();
        folder = tmp.newFolder();
        StringBuilder json = new StringBuilder("[");
        for (int i = 1; i <= 6; i++) {
            json.append(i > 1 ? "," : "").append("{\"title\":\"App ").append(i)
                    .append("\",\"description\":\"About ").append(i)
                    .append("\",\"link\":\"market://details?id=app").append(i)
                    .append("\",\"id\":\"").append(i).append("\"}");
        }
        write("apps.json", json.append("]").toString());
        // server.url builds the request address for a named file in the served folder, which is
        // how the tests point the catalog at a good, missing or rewritten file.
        server = LocalFileServer.start(folder, 0);
        AppCatalog.serviceUrl = server.url("apps.json");
    }

    @After
    public void tearDown() {
        // Stops the server and restores the static URL, cache and fill state, because the statics
        // would otherwise outlive this test.
        server.stop();
        AppCatalog.serviceUrl = defaultUrl;
        AppCatalog.apps = null;
        AdFill.noFill();
    }

    private void write(String name, String text) throws Exception {
        Files.write(new File(folder, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** Volley answers from its own threads through the main looper: run it until done (10 s at most). */
    private static void await(BooleanSupplier done) throws InterruptedException {
        // Each pass sleeps so the network thread has time to post its result, then idles the main
        // looper so that posted callback runs.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Re-checks after the loop so that a timeout fails here with a message instead of letting
        // later assertions run on stale state.
        assertTrue("timed out", done.getAsBoolean());
    }

    /**
     * Advances the main looper clock by 50 ms so work posted with short delays runs before views
     * are inspected.
     */
    private static void frame() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Opens PlayStoreActivity with the intent ExitActivity's more-apps button starts. */
    private static PlayStoreActivity openFromExit() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit_more_app).performClick();
        Intent intent = shadowOf(exit).getNextStartedActivity();
        // Confirms that the exit screen's button targets PlayStoreActivity before the same intent
        // is used to build it.
        assertEquals(PlayStoreActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PlayStoreActivity.class, intent).setup().get();
    }

    private static PlayStoreActivity open() {
        return Robolectric.buildActivity(PlayStoreActivity.class).setup().get();
    }

    /**
     * Takes the next started activity off the shadow's queue, so each tap must be checked exactly
     * once; a second call for the same tap finds no intent.
     */
    private static void assertView(PlayStoreActivity activity, String link) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(link, started.getDataString());
    }

    /**
     * Sends one touch event at (10, 10) with equal down and event times, which is enough to reach
     * the pager's touch handling without a full gesture.
     */
    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    @Test
    public void catalogFillsPagerAndGridAndTheirTapsOpenLinks() throws Exception {
        PlayStoreActivity activity = openFromExit();
        // Waits until the static cache holds six entries, the count written in setUp.
        await(() -> AppCatalog.apps.size() == 6);
        frame();
        AutoScrollViewPager pager = activity.findViewById(R.id.viewpager);
        assertEquals(0, pager.getCurrentItem());

        // the pager moves on by itself every 3 s, holds while touched, and wraps after the last page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(1, pager.getCurrentItem());
        touch(pager, MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        // 3500 ms is longer than one 3 s step, so staying on page 1 proves the down touch
        // suspended the auto-advance.
        assertEquals(1, pager.getCurrentItem());
        touch(pager, MotionEvent.ACTION_UP);
        // Jumps without animation to page 3, the last of four, so one more 3 s step must wrap to
        // page 0.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        assertEquals(0, pager.getCurrentItem());

        // the pager shows the first four apps, the grid the other two
        List<String> titles = new ArrayList<>();
        // Selecting each page and running a frame first lets its fragment create its view before
        // requireView reads it.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i, false);
            frame();
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            titles.add(((TextView) page.requireView().findViewById(R.id.txt_title)).getText().toString());
        }
        assertEquals(Arrays.asList("App 1", "App 2", "App 3", "App 4"), titles);
        Fragment last = (Fragment) pager.getAdapter().instantiateItem(pager, 3);
        // Page 3 holds the fourth app, so its install button must open the app4 link.
        last.requireView().findViewById(R.id.txt_install).performClick();
        assertView(activity, "market://details?id=app4");

        RecyclerView grid = activity.findViewById(R.id.recycler_view);
        assertEquals(2, grid.getAdapter().getItemCount());
        // Child 1 is the second grid row, which is the sixth app after the four pager pages, so
        // its tap must open the app6 link.
        View row = grid.getChildAt(1);
        assertEquals("App 6", ((TextView) row.findViewById(R.id.txt_app_name)).getText().toString());
        row.performClick();
        assertView(activity, "market://details?id=app6");
    }

    @Test
    public void secondOpenReusesTheCatalogWithoutARequest() throws Exception {
        // The first open fills the static cache from the server.
        open();
        await(() -> AppCatalog.apps.size() == 6);
        List<MoreAppItem> first = AppCatalog.apps;
        // With the file deleted, any new request would fail and show a toast, and the null-toast
        // check below rules that out.
        new File(folder, "apps.json").delete();

        PlayStoreActivity again = open();
        RecyclerView grid = again.findViewById(R.id.recycler_view);
        // The grid has its two rows immediately, with no await, because they come straight from
        // the cached list.
        assertEquals(2, grid.getAdapter().getItemCount());
        // The 300 ms sleep and the idle give any stray request time to complete before the checks
        // run.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame rather than assertEquals: the cache must be the very same list object, not a
        // reloaded copy.
        assertSame(first, AppCatalog.apps);
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedOrUnreadableCatalogIsToldWithAToast() throws Exception {
        // Requesting a file that is not in the served folder makes the load fail.
        AppCatalog.serviceUrl = server.url("missing.json");
        PlayStoreActivity activity = open();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
        // A failed load leaves the cache as an empty list rather than null, and the grid is given
        // no adapter.
        assertTrue(AppCatalog.apps.isEmpty());
        assertNull(((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter());

        ShadowToast.reset();
        // A body that is not JSON exercises the parse-failure path, which must end in the same
        // toast and the same empty cache as a failed request.
        write("apps.json", "<html>busy</html>");
        AppCatalog.serviceUrl = server.url("apps.json");
        open();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(LOAD_FAILED, ShadowToast.getTextOfLatestToast());
        assertTrue(AppCatalog.apps.isEmpty());
    }

    @Test
    public void backRunsTheInterstitialGateAndResumeFillsTheNativeAd() {
        // A prefilled five-item cache keeps this test off the network, so the back-press gate is
        // the only behaviour in play.
        AppCatalog.apps = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            AppCatalog.apps.add(new MoreAppItem());
        }
        Context context = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        NetworkInfo online = cm.getActiveNetworkInfo();
        PrefsHelper prefs = new PrefsHelper(context);

        // offline: a toast and the screen stays
        PlayStoreActivity activity = open();
        // Clearing the active network after the open means only the back press sees the device as
        // offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.onBackPressed();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // online, interval passed, no fill: the screen closes without stamping the time
        shadowOf(cm).setActiveNetworkInfo(online);
        activity.onBackPressed();
        // The close is posted, not done at once: right after the press the screen is still open,
        // and it finishes only once the looper runs.
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // A value of 0 shows the mytime preference was never written, so a back press that shows
        // no ad does not restart the interval.
        assertEquals(0, prefs.getInt2("mytime"));

        // filled: the native ad shows on resume; the interstitial shows, then its close stamps the time
        AdFill.fill("Ad title", "Ad body", "Go");
        activity = open();
        shadowOf(Looper.getMainLooper()).idle();
        FrameLayout ads = activity.findViewById(R.id.ads);
        assertEquals("Ad title", ((TextView) ads.findViewById(R.id.ad_headline)).getText().toString());
        // Seconds since the epoch, taken before the press; the stamp written when the ad closes
        // must be at or after this value.
        int before = (int) (System.currentTimeMillis() / 1000);
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // isAdShowing returning to false shows that the interstitial was closed and not left up.
        assertFalse(AdHelper.isAdShowing);
        assertTrue(prefs.getInt2("mytime") >= before);

        // inside the interval: the screen closes at once, no ad
        AdHelper.adIntervalSeconds = 600;
        activity = open();
        // No idle is needed here, because inside the interval the screen finishes synchronously.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());

        // ads off, interval passed: the screen closes at once, no loading dialog
        AdHelper.adIntervalSeconds = 0;
        AdHelper.adsEnabled = false;
        // Resetting the dialog record lets getLatestDialog see only dialogs from this last open.
        ShadowDialog.reset();
        activity = open();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
