/*
 * Checks SettingActivity's tool tiles, the four tool screens they open, and the rate and feedback
 * dialogs. setUp turns ads off with a zero interval and no fill, so tiles navigate at once unless
 * a test turns ads on; tearDown clears the fill again. Battery, storage, audio, build and
 * telephony values are seeded through shadows before a screen is built, and the assertions check
 * the text derived from them. Helpers turn the next started intent into a Class and read a
 * TextView's text by id.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdFill;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

import app.battery.MemoryStorageFragment;
import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.FeedbackDialog;
import app.onboarding.dialogs.PrefsHelper;
import app.onboarding.dialogs.RateDialog;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.info.CallerDeviceInfoActivity;

/** Mobile tools: SettingActivity, its four tool screens, the rate and feedback dialogs. */
@RunWith(RobolectricTestRunner.class)
public class MobileToolsTest {

    /**
     * The application is used for system services, shared preferences and intents started from
     * dialogs.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AdHelper.adsEnabled = false;
        AdHelper.adIntervalSeconds = 0;
        AdHelper.isAdShowing = false;
        AdHelper.nativeAd = null;
        // nativeBannerAd is cleared as well, because SystemActivity fills that field rather than
        // nativeAd.
        AdHelper.nativeBannerAd = null;
        AdFill.noFill();
    }

    @After
    public void tearDown() {
        // Clears any fill so it cannot carry into the next test class that shares AdFill's state.
        AdFill.noFill();
    }

    /**
     * Ad load results and gate callbacks are posted to the main looper and run only here.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * This works only for explicit intents, since getComponent() must be non-null; a class name
     * that cannot be loaded fails the test through AssertionError.
     */
    private static Class<?> nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        try {
            return next == null ? null : Class.forName(next.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The view behind the id must be a TextView, or the cast throws.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Epoch seconds as int, the unit the gate stores in "mytime".
     */
    private int nowSeconds() {
        return (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
    }

    // Each tile opens its tool (ads off); rate opens RateDialog.
    @Test
    public void settingTilesOpenTheirTools() {
        // Ads are off, so each click starts its screen synchronously and no idle is needed.
        SettingActivity activity = settings();
        int[] tiles = {R.id.caller_info, R.id.device_info, R.id.system_usage, R.id.audio_manager};
        Class<?>[] screens = {CallerInfoActivity.class, CallerDeviceInfoActivity.class, SystemActivity.class, AudioManagerActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            activity.findViewById(tiles[i]).performClick();
            assertEquals(screens[i], nextStarted(activity));
        }
        // Rate is not gated, so the dialog opens straight away.
        activity.findViewById(R.id.rate).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // The system data-usage screen is missing here, so the tap toasts instead.
    @Test
    public void dataUsageWithoutSettingsScreenToasts() {
        // With activity checking on, starting an intent nothing resolves throws; no activity is
        // registered for the data-usage settings screen, so the tap ends in a toast.
        shadowOf(app).checkActivities(true);
        SettingActivity activity = settings();
        activity.findViewById(R.id.data_usage).performClick();
        assertEquals("Data settings usage Activity is not present", ShadowToast.getTextOfLatestToast());
    }

    // Interstitial gate on the tools tiles: offline toasts and opens nothing.
    @Test
    public void offlineTileToastsAndStays() {
        SettingActivity activity = settings();
        // The network is dropped after setup, so the check happens on the click.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.caller_info).performClick();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // Interstitial gate on the tools tiles: a due, filled interstitial shows behind a loading dialog, then the tool
    // opens and mytime is stamped; a failed load opens the tool without a stamp; inside the interval
    // the tool opens at once.
    @Test
    public void tileInterstitialGate() {
        // mytime is still unset and reads 0, so with a 60-second interval the first click finds an
        // ad due.
        AdHelper.adsEnabled = true;
        AdHelper.adIntervalSeconds = 60;
        SettingActivity activity = settings();
        PrefsHelper prefs = new PrefsHelper(activity);

        AdFill.fill("h", "b", "c");
        activity.findViewById(R.id.device_info).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The loading dialog covers the in-flight load, and nothing has started yet.
        assertTrue(loading.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        idle();
        assertFalse(loading.isShowing());
        assertEquals(CallerDeviceInfoActivity.class, nextStarted(activity));
        // The stamp must land within 1 second of now.
        assertTrue(nowSeconds() - prefs.getInt2("mytime") <= 1);
        assertFalse(AdHelper.isAdShowing);

        // Right after the stamp, roughly 0 of 60 seconds have elapsed, so the tool opens at once
        // without an idle.
        activity.findViewById(R.id.audio_manager).performClick();
        assertEquals(AudioManagerActivity.class, nextStarted(activity));

        AdFill.noFill();
        // With mytime at 5, now minus 5 far exceeds 60, so an ad is due again; with no fill the
        // load fails.
        prefs.putInt("mytime", 5);
        activity.findViewById(R.id.system_usage).performClick();
        idle();
        assertEquals(SystemActivity.class, nextStarted(activity));
        // Only a shown ad stamps the time, so the seeded 5 survives the failed load.
        assertEquals(5, prefs.getInt2("mytime"));
    }

    // Native ad on the tools screen: a loaded native ad fills app_ad.
    @Test
    public void settingShowsNativeAd() {
        // The fill is set before setup so the native load made on creation returns these texts;
        // the idle delivers them.
        AdFill.fill("Tools headline", "body", "Install");
        SettingActivity activity = settings();
        idle();
        LinearLayout slot = activity.findViewById(R.id.app_ad);
        assertEquals(1, slot.getChildCount());
        assertEquals("Tools headline", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        assertEquals("Install", ((Button) slot.findViewById(R.id.ad_call_to_action)).getText().toString());
    }

    /**
     * Builds a fresh SettingActivity on each call; with ads off, the rate click opens RateDialog
     * directly.
     */
    private RateDialog rateDialog() {
        SettingActivity activity = settings();
        activity.findViewById(R.id.rate).performClick();
        return (RateDialog) ShadowDialog.getLatestDialog();
    }

    // Rate: five stars turn the button to the store and it opens the market page, storing RateAllow.
    @Test
    public void fiveStarsGoToStore() {
        RateDialog dialog = rateDialog();
        dialog.findViewById(R.id.star_5).performClick();
        Button button = dialog.findViewById(R.id.btn_yes);
        assertEquals("Go To Play Store", button.getText().toString());
        button.performClick();
        // The dialog starts the market from the application context, so the intent is read from
        // the application's shadow.
        Intent market = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), market.getDataString());
        assertTrue(app.getSharedPreferences("RatingApps", 0).getBoolean("RateAllow", false));
        assertFalse(dialog.isShowing());
    }

    // Rate: fewer stars lead to FeedbackDialog, reset the counter, and an empty comment is refused.
    @Test
    public void fewerStarsAskForFeedback() {
        SharedPreferences rating = app.getSharedPreferences("RatingApps", 0);
        // The count is seeded at 3 so that its reset to 0 can be seen.
        rating.edit().putInt("RateAllow_count", 3).commit();
        RateDialog dialog = rateDialog();
        // Picking five and then three checks that a rating can be lowered: stars up to the pick
        // use exit_star1, and the stars above it use exit_star.
        dialog.findViewById(R.id.star_5).performClick();
        dialog.findViewById(R.id.star_3).performClick();
        ImageView star3 = dialog.findViewById(R.id.star_3);
        ImageView star4 = dialog.findViewById(R.id.star_4);
        assertEquals(R.drawable.exit_star1, shadowOf(star3.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.exit_star, shadowOf(star4.getDrawable()).getCreatedFromResId());
        Button button = dialog.findViewById(R.id.btn_yes);
        assertEquals("Rate now", button.getText().toString());
        // Below five stars the button leads to FeedbackDialog instead of the store.
        button.performClick();

        assertFalse(dialog.isShowing());
        assertEquals(0, rating.getInt("RateAllow_count", -1));
        assertFalse(rating.getBoolean("RateAllow", false));
        FeedbackDialog feedback = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // An empty comment is refused, and the dialog stays open.
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Please Write Your Comment", ShadowToast.getTextOfLatestToast());
        assertTrue(feedback.isShowing());
        ((EditText) feedback.findViewById(R.id.edit_views)).setText("Useful");
        feedback.findViewById(R.id.txt_submit).performClick();
        assertEquals("Thank you for your helpful feedback", ShadowToast.getTextOfLatestToast());
        assertFalse(feedback.isShowing());
    }

    /** The sticky battery broadcast a device always holds (Robolectric starts without one). */
    private void sendBattery() {
        // Being sticky, the broadcast reaches a receiver registered later at once; plugged 2 and
        // health 2 are BatteryManager's USB and good constants.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra("level", 45).putExtra("scale", 50).putExtra("plugged", 2)
                .putExtra("health", 2).putExtra("temperature", 312).putExtra("technology", "Li-ion"));
    }

    // System usage: battery page from the battery broadcast; memory page from storage; two titled tabs.
    @Test
    public void systemUsageShowsBatteryAndStorage() throws Exception {
        sendBattery();
        // Arguments are the block count 1000, free blocks 400 and available blocks 250, with the
        // shadow's 4096-byte block size; the free figure on screen uses the 250 available blocks.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 400, 250);
        ActivityController<SystemActivity> controller = Robolectric.buildActivity(SystemActivity.class).setup();
        // rotated: both pages come back with the recreated screen
        SystemActivity activity = controller.recreate().get();
        // Lets the recreated screen's fragments finish their posted work before reading views.
        idle();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("System Info 1", tabs.getTabAt(0).getText().toString());
        assertEquals("System Info 2", tabs.getTabAt(1).getText().toString());
        // Level 45 of scale 50 gives 45 / 50 × 100 = 90.0.
        assertEquals("90.0", text(activity, R.id.batt_level_value));
        assertEquals("USB Charging", text(activity, R.id.batt_status_val));
        assertEquals("Good", text(activity, R.id.batt_health_val));
        // Temperature arrives in tenths of a degree, so 312 becomes 31.2.
        assertEquals("31.2 *C", text(activity, R.id.batt_temp_val));
        assertEquals("Li-ion", text(activity, R.id.batt_tech_val));
        assertEquals(MemoryStorageFragment.formatBytes(1000L * 4096), text(activity, R.id.sd_total));
        assertEquals(MemoryStorageFragment.formatBytes(250L * 4096), text(activity, R.id.sd_free));
        // Total RAM depends on the host, so only a non-empty value is required.
        assertFalse(text(activity, R.id.ram_size).isEmpty());
        // free RAM is MemFree, not the SwapFree line that follows it
        MemoryStorageFragment memory = new MemoryStorageFragment();
        // This fragment is never attached, so readMemInfo reads the host's /proc/meminfo directly.
        memory.readMemInfo();
        // The MemFree value is given in kB; stripping non-digits and multiplying by 1024 gives
        // bytes, and the 10% delta allows for memory changing between the two reads.
        long memFree = 1024 * Long.parseLong(Files.readAllLines(Paths.get("/proc/meminfo")).stream()
                .filter(line -> line.startsWith("MemFree:")).findFirst().get().replaceAll("\\D", ""));
        assertEquals(memFree, memory.freeMemory, memFree / 10d);

        activity.findViewById(R.id.Iv_back3).performClick();
        assertTrue(activity.isFinishing());
    }

    // Native ad on SystemActivity: its own banner slot (ads) fills from a loaded native ad.
    @Test
    public void systemUsageShowsBannerAd() {
        // Sent first so the battery page has data while the activity is built.
        sendBattery();
        AdFill.fill("Banner headline", "body", "Open");
        SystemActivity activity = Robolectric.buildActivity(SystemActivity.class).setup().get();
        idle();
        View slot = activity.findViewById(R.id.ads);
        assertEquals("Banner headline", ((TextView) slot.findViewById(R.id.ad_headline)).getText().toString());
        // SystemActivity stores its ad in nativeBannerAd and leaves nativeAd at the null set in
        // setUp.
        assertTrue(AdHelper.nativeBannerAd != null && AdHelper.nativeAd == null);
    }

    // Audio manager: SeekBars show the stream volumes, and moving one sets that stream only.
    @Test
    public void audioManagerChangesVolume() {
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Volumes are set before the build, so the SeekBars start from them.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 4, 0);
        audio.setStreamVolume(AudioManager.STREAM_RING, 2, 0);
        AudioManagerActivity activity = Robolectric.buildActivity(AudioManagerActivity.class).setup().get();
        SeekBar media = activity.findViewById(R.id.seek_media);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), media.getMax());
        assertEquals(4, media.getProgress());
        assertEquals(2, ((SeekBar) activity.findViewById(R.id.seek_ring)).getProgress());

        // Setting the progress fires the bar's listener, which changes the music stream alone.
        media.setProgress(7);
        assertEquals(7, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_RING));

        activity.findViewById(R.id.Iv_back4).performClick();
        assertTrue(activity.isFinishing());
    }

    // Device info: make, model, brand, Android version, API level and screen size.
    @Test
    @Config(qualifiers = "w400dp-h700dp-xhdpi")
    public void deviceInfoShowsBuildAndScreen() {
        ShadowBuild.setManufacturer("Acme");
        ShadowBuild.setModel("Phone X");
        ShadowBuild.setBrand("AcmeBrand");
        ShadowBuild.setVersionRelease("15");
        CallerDeviceInfoActivity activity = Robolectric.buildActivity(CallerDeviceInfoActivity.class).setup().get();
        assertEquals("Acme", text(activity, R.id.device_manufacturer));
        assertEquals("Phone X", text(activity, R.id.device_model));
        assertEquals("AcmeBrand", text(activity, R.id.device_brand));
        assertEquals("15", text(activity, R.id.device_version));
        assertEquals("35", text(activity, R.id.device_api));
        assertEquals("800 x 1400 px", text(activity, R.id.device_screen));
    }

    // Caller info: SIM and network details; the network type needs READ_PHONE_STATE, else "Unknown".
    @Test
    public void callerInfoShowsSimAndNetwork() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkOperatorName("Net Op");
        shadowOf(tm).setSimOperatorName("Sim Op");
        shadowOf(tm).setSimCountryIso("in");
        shadowOf(tm).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
        shadowOf(tm).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // The permission is granted so the LTE network type can be read.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        CallerInfoActivity activity = Robolectric.buildActivity(CallerInfoActivity.class).setup().get();
        assertEquals("Net Op", text(activity, R.id.caller_operator_name));
        assertEquals("Sim Op", text(activity, R.id.caller_sim_operator));
        assertEquals("in", text(activity, R.id.caller_sim_country));
        assertEquals("LTE", text(activity, R.id.caller_network_type));
        assertEquals("GSM", text(activity, R.id.caller_phone_type));
        assertEquals("Ready", text(activity, R.id.caller_sim_state));

        shadowOf(app).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        // A fresh activity built after the denial has to fall back on the network type.
        CallerInfoActivity denied = Robolectric.buildActivity(CallerInfoActivity.class).setup().get();
        assertEquals("Unknown", text(denied, R.id.caller_network_type));
    }

    // Interstitial gate on a tool screen's back: offline toasts and stays; online with a failed ad load finishes.
    @Test
    public void toolBackGate() {
        // Ads are off at build time, so building does not load an interstitial.
        CallerInfoActivity activity = Robolectric.buildActivity(CallerInfoActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // Offline, back toasts and the screen stays.
        activity.onBackPressed();
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        shadowOf(cm).setActiveNetworkInfo(online);
        // With the interval at 0 from setUp, the gate is always due; with no fill the load fails.
        AdHelper.adsEnabled = true;
        activity.onBackPressed();
        // Finishing waits for the failed-load callback, which runs only on the idle.
        assertFalse(activity.isFinishing());
        idle();
        assertTrue(activity.isFinishing());
        // A failed load never stamps, so mytime cannot equal the current second.
        assertNotEquals(nowSeconds(), new PrefsHelper(activity).getInt2("mytime"));
    }
}
