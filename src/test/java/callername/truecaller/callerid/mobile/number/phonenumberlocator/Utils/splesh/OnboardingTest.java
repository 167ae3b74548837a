/*
 * Drives the app's onboarding screens under Robolectric: the splash with and without an
 * interstitial, the privacy dialog and the runtime-permission flow on Permission, the app-open ad
 * manager and the exit screen. Every test starts from setUp, which sets the stubbed ad service
 * back to no fill, clears the static flags on AdHelper and AppOpenManager, and hides the four
 * permissions, so static state from one test cannot leak into the next. Time moves only when a
 * test calls idleFor or idles the main looper. That is also when the stubbed ads SDK delivers its
 * posted load and show callbacks. Started activities are read back through next, and each call
 * consumes one intent.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.MyApplication;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.HomeActivity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.moreapp.PlayStoreActivity;

import com.google.android.gms.ads.AdFill;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.provider.FirebaseInitProvider;

import app.onboarding.dialogs.AdHelper;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Start, privacy consent, permissions, the app-open ad and exit. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    /**
     * These are the only permissions whose grant the tests toggle; setGranted hides or grants
     * exactly these and leaves the rest of the manifest's requested list as it was.
     */
    static final String[] FOUR = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    Application app;
    /**
     * This holds the manifest's full requested list, captured once, so that a later
     * setGranted(true) can put back the entries an earlier false call filtered out.
     */
    String[] requested;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Every test begins with loads answering no fill; a test that needs an ad calls
        // AdFill.fill itself.
        AdFill.noFill();
        // These statics live as long as the JVM, not the test, so they are reset here to give
        // every test the same starting values.
        AdHelper.splashShown = false;
        AdHelper.nativeAd = null;
        AppOpenManager.isShowingAd = false;
        // Start as on a fresh install: the four are neither listed as requested nor granted.
        setGranted(false);
    }

    /**
     * Robolectric's package manager reports every permission the manifest requests as granted to
     * the app itself, its runtime none: as on a fresh install, the package manager is made to agree.
     */
    void setGranted(boolean granted) {
        // This is the package manager's own mutable PackageInfo, so edits to it are what the app
        // sees on its next query.
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // The list is captured only on the first call. After a false call the live list is already
        // filtered, and filtering that again could never bring the four back.
        if (requested == null) {
            requested = info.requestedPermissions;
        }
        // Example: if the manifest asked for INTERNET and the four, false leaves only INTERNET and
        // true restores all five.
        info.requestedPermissions = granted ? requested
                : Arrays.stream(requested).filter(p -> !Arrays.asList(FOUR).contains(p)).toArray(String[]::new);
        // A false call revokes nothing; it is only called from setUp, before anything has been
        // granted.
        if (granted) {
            shadowOf(app).grantPermissions(FOUR);
        }
    }

    static void idleFor(int seconds) {
        // This advances the main looper's clock and runs every task that comes due within it,
        // including the stub ad callbacks that AdFill.post queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    static String next(android.app.Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // An explicit intent is named by its component class and an implicit one by its action;
        // null means nothing was started since the last call.
        return i == null ? null : i.getComponent() != null ? i.getComponent().getClassName() : i.getAction();
    }

    @Test
    public void splashWithoutAdOpensPermissionOnceAfterTenSeconds() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // setup() runs create, start and resume, after which the splash flag is expected to be
        // set.
        assertTrue(AdHelper.splashShown);
        // Nine seconds is just short of the delay, and two more pass it, so the start of
        // Permission has to fall between 9 and 11 seconds.
        idleFor(9);
        assertNull(next(splash));
        idleFor(2);
        assertEquals(Permission.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
        // Five more quiet seconds check that the start happens once and does not repeat on a
        // timer.
        idleFor(5);
        assertNull(next(splash));
    }

    @Test
    public void splashLeftBeforeTheDelayOpensNothingLater() {
        // The splash is destroyed at once, so its delayed start is expected to be dropped; 11
        // seconds covers the delay measured in the first test.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().pause().stop().destroy().get();
        idleFor(11);
        assertNull(next(splash));
    }

    @Test
    public void splashShowsFilledInterstitialAndOpensPermissionWhenItCloses() {
        AdFill.fill("Ad", "Body", "Install");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // One second lets the stub's posted load run, so the interstitial is loaded and still
        // nothing has been started.
        idleFor(1);
        assertTrue(splash.interstitialAd.isLoaded());
        assertNull(next(splash));
        // By 11 seconds the splash is expected to have called show(). In the stub, show() clears
        // loaded and posts onAdOpened and then onAdClosed, and Permission is expected only after
        // those have run.
        idleFor(10);
        assertFalse(splash.interstitialAd.isLoaded());
        assertEquals(Permission.class.getName(), next(splash));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void privacyAllowStoresConsentAndTheDialogDoesNotComeBack() {
        Permission p = Robolectric.buildActivity(Permission.class).setup().get();
        // On first open the privacy dialog is expected to show, with the permission layout kept
        // hidden until the dialog is answered.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(View.GONE, p.permissionLayout.getVisibility());
        dialog.findViewById(R.id.allow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, p.permissionLayout.getVisibility());
        // Consent is stored in the preference file privacy_policy under the key Privacy; the
        // second Permission built below must read it and show no dialog.
        assertTrue(app.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).getBoolean("Privacy", false));
        // Clearing the recorded latest dialog makes the null below mean that the second launch
        // showed none, not that the first one is still remembered.
        ShadowDialog.reset();
        Robolectric.buildActivity(Permission.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void privacyNotNowStoresNothingAndThePolicyLinkOpensTheBrowser() {
        Permission p = Robolectric.buildActivity(Permission.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog.findViewById(R.id.txt1);
        Spanned spanned = (Spanned) text.getText();
        // The dialog text must carry at least one ClickableSpan, and the first one must cover
        // exactly the words Privacy Policy.
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[0];
        assertEquals("Privacy Policy", spanned.subSequence(spanned.getSpanStart(link), spanned.getSpanEnd(link)).toString());
        // Calling onClick directly avoids working out where the span lies on screen.
        link.onClick(text);
        Intent browser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        // Only the scheme is checked, so the policy's address is not pinned by the test.
        assertEquals("https", browser.getData().getScheme());

        dialog.findViewById(R.id.notnow).performClick();
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, p.permissionLayout.getVisibility());
        // The check uses contains rather than getBoolean, so storing false would also fail it.
        assertFalse(app.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).contains("Privacy"));
    }

    @Test
    public void permissionButtonAsksWithInfoRationaleThenOpensHome() {
        Permission p = Robolectric.buildActivity(Permission.class).setup().get();
        // Without the grant, nothing may be started before the button is pressed.
        assertNull(next(p));
        p.privacyButton.performClick();
        // The button is expected to show the rationale dialog titled Info before any system
        // request.
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Info", shadowOf(rationale).getTitle().toString());
        // Granting before OK means all four already pass when OK leads to the permission check,
        // and Home is expected without a system request being answered.
        setGranted(true);
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // idle runs the tasks already due without moving the clock, which is enough for work the
        // click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HomeActivity.class.getName(), next(p));
        assertTrue(p.isFinishing());
    }

    /**
     * Opens Permission and answers the request that the rationale's OK starts: all denied, Android
     * asking again next time or not. One request per screen, as Android allows one at a time.
     */
    Permission askAndDeny(boolean androidAsksAgain) {
        Permission p = Robolectric.buildActivity(Permission.class).setup().get();
        p.privacyButton.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(p).getLastRequestedPermission();
        for (String permission : request.requestedPermissions) {
            // Android reads don't-ask-again from this flag: true means it would ask again, and
            // false after a denial means the user chose never.
            shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(permission, androidAsksAgain);
        }
        int[] results = new int[request.requestedPermissions.length];
        // -1 is PackageManager.PERMISSION_DENIED, so every requested permission comes back denied.
        Arrays.fill(results, -1);
        // The result is delivered by hand because the shadow only records the request and never
        // answers it.
        p.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
        return p;
    }

    @Test
    public void denialToastsAndDontAskAgainShowsTheWarningDialogToAppSettings() {
        // While Android would still ask again, a denial is expected to give the toast and the Info
        // rationale once more.
        askAndDeny(true);
        assertEquals("Permission Denied.", ShadowToast.getTextOfLatestToast());
        assertEquals("Info", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // A fresh Permission is used, so this request does not meet the one still pending from the
        // first call. With the rationale off, this is the don't-ask-again case, where only app
        // settings can grant.
        Permission p = askAndDeny(false);
        AlertDialog settings = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Warning", shadowOf(settings).getTitle().toString());
        settings.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent details = shadowOf(p).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.getAction());
        // The package: URI names this app, so the settings screen opens on its own details page.
        assertEquals("package:" + app.getPackageName(), details.getDataString());
    }

    @Test
    public void allFourPermissionsGrantedGoesStraightToHome() {
        // The permissions are granted before launch, so Home is expected at once with no button or
        // dialog answered.
        setGranted(true);
        Permission p = Robolectric.buildActivity(Permission.class).setup().get();
        assertEquals(HomeActivity.class.getName(), next(p));
        assertTrue(p.isFinishing());
    }

    @Test
    public void appOpenAdShowsOnReturnToForegroundButNeverOverTheSplash() {
        AdFill.fill("Ad", "Body", "Install");
        // The manager is built by hand on the test's application, so onStart is called directly
        // instead of through a process lifecycle.
        AppOpenManager manager = new AppOpenManager((MyApplication) app);
        // On the first foreground no activity is resumed, and the manager is expected to load and
        // cache an ad, which the stub delivers one idle second later.
        manager.onStart();
        idleFor(1);
        AppOpenAd cached = manager.appOpenAd;
        assertNotNull(cached);

        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        manager.onStart();
        idleFor(1);
        // With the splash resumed, onStart must neither show the cached ad nor replace it, so the
        // very same instance remains.
        assertSame(cached, manager.appOpenAd);

        // left before its 10 s and come back to: still no ad over the splash
        splash.pause().stop();
        splash.restart().resume();
        manager.onStart();
        idleFor(1);
        assertSame(cached, manager.appOpenAd);

        // Home is created and resumed before the splash stops, so the activity seen on return is
        // Home and not the splash.
        splash.pause();
        // FirebaseApp is initialised through its provider before Home is built.
        Robolectric.setupContentProvider(FirebaseInitProvider.class, app.getPackageName() + ".firebaseinitprovider");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        splash.stop();
        home.pause().stop();
        home.restart().resume();
        manager.onStart();
        idleFor(1);
        // Over Home the cached ad is expected to be shown and then replaced. The stub posts the
        // shown and dismissed callbacks, so after a second isShowingAd is false again and a newly
        // loaded ad is cached.
        assertFalse(AppOpenManager.isShowingAd);
        assertNotSame(cached, manager.appOpenAd);
        assertNotNull(manager.appOpenAd);
    }

    @Test
    public void exitNoReturnsAndYesClosesTheTask() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_no).performClick();
        assertTrue(exit.isFinishing());
        // No is expected only to finish, starting nothing.
        assertNull(next(exit));

        exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.btn_yes).performClick();
        assertTrue(exit.isFinishing());
        // Yes also finishes and starts no activity, so the test sees no intent for it.
        assertNull(next(exit));
    }

    @Test
    public void exitMoreAppsPrivacyAndShareOpenTheirTargets() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        exit.findViewById(R.id.exit_more_app).performClick();
        assertEquals(PlayStoreActivity.class.getName(), next(exit));

        exit.findViewById(R.id.exit_share_app).performClick();
        Intent share = shadowOf(exit).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // Only the suffix is checked: the share text must end with this package's store details
        // query.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=" + app.getPackageName()));

        exit.findViewById(R.id.exit_privacy).performClick();
        // The privacy link is an implicit VIEW intent, so next returns its action, not a class
        // name.
        assertEquals(Intent.ACTION_VIEW, next(exit));

        // With no active network, the same button is expected to start nothing and show the
        // connection toast instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        exit.findViewById(R.id.exit_privacy).performClick();
        assertNull(next(exit));
        assertEquals("Please Check Your Internet Connection And Try Again.", ShadowToast.getTextOfLatestToast());
    }
}
