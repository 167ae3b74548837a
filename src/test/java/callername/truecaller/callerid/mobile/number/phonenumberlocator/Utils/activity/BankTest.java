/*
 * Covers the bank grid, the balance screen, and the tap and back gates that AdHelper and
 * PrefsHelper drive. AdHelper's fields are static and outlive each test, so reset sets them before
 * every test, and AdFill is emptied before and after each test. The helpers idle the main looper
 * after actions, because started activities and dismissed dialogs arrive through posted work.
 * offline removes the active network, which the gates answer with a toast instead of moving on.
 * The stored "mytime" value, in whole seconds, decides together with adIntervalSeconds whether an
 * ad step is due.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;
import app.onboarding.dialogs.RateDialog;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdFill;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Bank services (BankServiceActivity -> BankListFragment -> CheckBankBalanceActivity), with the interstitial gate and rate prompt there. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AdHelper.adsEnabled = false;
        AdHelper.adIntervalSeconds = 0;
        AdHelper.isAdShowing = false;
        AdHelper.nativeBannerAd = null;
        AdFill.noFill();
    }

    @After
    public void noFill() {
        AdFill.noFill();
    }

    private static void idle() {
        // Runs every task queued on the main looper, so work posted by clicks and setup completes
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void offline() {
        // With no active network info, the connectivity check reports no connection.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    private GridView openGrid(BankServiceActivity activity) {
        // Idles first so that work posted during setup has run and the grid is in the view tree.
        idle();
        return activity.findViewById(R.id.gridView);
    }

    private static String label(GridView grid, int position) {
        // Inflates a fresh cell from the adapter rather than reading an on-screen child, so any
        // position can be read.
        return ((TextView) grid.getAdapter().getView(position, null, grid).findViewById(R.id.textView1)).getText().toString();
    }

    private static void tap(GridView grid, int position) {
        // getChildAt takes an index among the visible children, so the position is shifted by the
        // first visible one. The tapped cell must be on screen.
        grid.performItemClick(grid.getChildAt(position - grid.getFirstVisiblePosition()), position, position);
        idle();
    }

    private static Intent bankIntent(String enquiry, String customer, String image, String name) {
        // pos is fixed at 4 for every test intent; the other extras are what the balance screen
        // shows and dials.
        return new Intent(RuntimeEnvironment.getApplication(), CheckBankBalanceActivity.class)
                .putExtra("pos", 4).putExtra("enquiry", enquiry).putExtra("customer", customer)
                .putExtra("image", image).putExtra("bankName", name);
    }

    private int myTime() {
        // Tests write this value as seconds since the epoch.
        return new PrefsHelper(context).getInt2("mytime");
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void gridListsTheBundledBanksAndATapOpensThatBank() {
        BankServiceActivity activity = Robolectric.buildActivity(BankServiceActivity.class).setup().get();
        GridView grid = openGrid(activity);

        // There are 44 bundled banks; positions 0, 4 and 43 check the first entry, one in the
        // middle and the last.
        assertEquals(44, grid.getAdapter().getCount());
        assertEquals("State Bank of India", label(grid, 0));
        assertEquals("HDFC Bank", label(grid, 4));
        assertEquals("Karnataka Bank", label(grid, 43));
        // every name shows whole, and all cells (so every row's) have one height
        int width = grid.getChildAt(0).getWidth();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            cell.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
            TextView name = cell.findViewById(R.id.textView1);
            assertTrue(name.getText().toString(), name.getLineCount() <= name.getMaxLines());
            assertEquals(name.getText().toString(), grid.getChildAt(0).getHeight(), cell.getMeasuredHeight());
        }

        // The tap on position 4 should pass that bank's position, logo name and both numbers as
        // extras.
        tap(grid, 4);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CheckBankBalanceActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(4, started.getIntExtra("pos", -1));
        assertEquals("HDFC Bank", started.getStringExtra("bankName"));
        assertEquals("hdfc_bank", started.getStringExtra("image"));
        assertEquals("18002703333", started.getStringExtra("enquiry"));
        assertEquals("18002026161", started.getStringExtra("customer"));
    }

    @Test
    public void bankTapGoesThroughTheInterstitialGate() {
        BankServiceActivity activity = Robolectric.buildActivity(BankServiceActivity.class).setup().get();
        GridView grid = openGrid(activity);
        AdHelper.adsEnabled = true;
        AdHelper.adIntervalSeconds = 60;
        AdFill.fill("h", "b", "c");

        // This first tap runs with ads on, a 60 s interval and a fill. The ad step runs and
        // finishes during idle, leaving isAdShowing false, a nonzero stamp and the bank screen
        // started.
        tap(grid, 0);
        assertFalse(AdHelper.isAdShowing);
        assertTrue(myTime() > 0);
        assertEquals("State Bank of India", shadowOf(activity).getNextStartedActivity().getStringExtra("bankName"));

        // inside the interval: straight on, no new stamp
        new PrefsHelper(context).putInt("mytime", 5);
        // A stamp of 5 with an interval of Integer.MAX_VALUE is never due, because the time
        // elapsed since second 5 stays below the interval. The stamp therefore stays at 5 and the
        // tap goes straight through.
        AdHelper.adIntervalSeconds = Integer.MAX_VALUE;
        tap(grid, 1);
        assertEquals(5, myTime());
        assertEquals("Bank of Baroda", shadowOf(activity).getNextStartedActivity().getStringExtra("bankName"));

        // Offline, the tap starts nothing and shows the toast, even though the interval would have
        // let it through.
        offline();
        tap(grid, 2);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void balanceScreenShowsTheBankAndDialsItsNumbers() {
        Activity activity = Robolectric.buildActivity(CheckBankBalanceActivity.class,
                bankIntent("18002703333", "18002026161", "hdfc_bank", "HDFC Bank")).setup().get();

        assertEquals("HDFC Bank", ((TextView) activity.findViewById(R.id.bank_name)).getText().toString());
        assertEquals(R.drawable.hdfc_bank, shadowOf(((ImageView) activity.findViewById(R.id.bank_logo)).getDrawable()).getCreatedFromResId());
        assertEquals("18002703333", ((TextView) activity.findViewById(R.id.enquiry_number)).getText().toString());

        activity.findViewById(R.id.call_enquiry).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18002703333", dial.getDataString());
        activity.findViewById(R.id.call_customer).performClick();
        assertEquals("tel:18002026161", shadowOf(activity).getNextStartedActivity().getDataString());

        // a number the bank list does not hold leaves its control off
        Activity unknown = Robolectric.buildActivity(CheckBankBalanceActivity.class,
                bankIntent("", "18002211911", "central_bank_of_india", "Central Bank of India")).setup().get();
        assertFalse(unknown.findViewById(R.id.call_enquiry).isEnabled());
        assertTrue(unknown.findViewById(R.id.call_customer).isEnabled());
    }

    @Test
    public void balanceScreenBackFollowsTheIntervalGate() {
        AdHelper.adsEnabled = true;
        AdHelper.adIntervalSeconds = 60;
        // Seconds since the epoch, cast to int as the stored value is.
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        new PrefsHelper(context).putInt("mytime", now);
        Activity inside = Robolectric.buildActivity(CheckBankBalanceActivity.class, bankIntent("1", "2", "uco_bank", "UCO Bank")).setup().get();
        // 0 s have elapsed against a 60 s interval, so the step is not due: back finishes at once
        // and no dialog is made.
        inside.onBackPressed();
        assertTrue(inside.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // At least 60 s elapsed against a 60 s interval counts as due. Back shows a loading
        // dialog, and the screen stays until idle closes the dialog, finishes the screen and
        // stamps a new time.
        new PrefsHelper(context).putInt("mytime", now - 60);
        AdFill.fill("h", "b", "c");
        Activity due = Robolectric.buildActivity(CheckBankBalanceActivity.class, bankIntent("1", "2", "uco_bank", "UCO Bank")).setup().get();
        due.onBackPressed();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        assertFalse(due.isFinishing());
        idle();
        assertFalse(loading.isShowing());
        assertTrue(due.isFinishing());
        assertTrue(myTime() >= now);

        // The stamp is now at least now, so only the missing network stops this back, which shows
        // that connectivity is checked before the interval.
        offline();
        Activity off = Robolectric.buildActivity(CheckBankBalanceActivity.class, bankIntent("1", "2", "uco_bank", "UCO Bank")).setup().get();
        off.onBackPressed();
        assertFalse(off.isFinishing());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bankScreenBackWithAdsOffLetsTheIntervalAloneDecide() {
        // Ads stay off from reset, yet the interval still decides. 0 s elapsed finishes at once,
        // while 100 s elapsed against a 30 s interval shows the loading dialog first.
        AdHelper.adIntervalSeconds = 30;
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        new PrefsHelper(context).putInt("mytime", now);
        BankServiceActivity inside = Robolectric.buildActivity(BankServiceActivity.class).setup().get();
        inside.onBackPressed();
        assertTrue(inside.isFinishing());

        new PrefsHelper(context).putInt("mytime", now - 100);
        BankServiceActivity due = Robolectric.buildActivity(BankServiceActivity.class).setup().get();
        due.onBackPressed();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(due.isFinishing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(due.isFinishing());
    }

    @Test
    public void everyFourthVisitShowsRateDialogUntilRateAllow() {
        // Visits 1 to 3 may show other dialogs but not the rate prompt; the fourth build shows it.
        for (int visit = 1; visit <= 3; visit++) {
            Robolectric.buildActivity(BankServiceActivity.class).setup();
            assertFalse(ShadowDialog.getLatestDialog() instanceof RateDialog);
        }
        Robolectric.buildActivity(BankServiceActivity.class).setup();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RateDialog);
        ShadowDialog.getLatestDialog().dismiss();

        // commit writes synchronously, so the flag is in place before the next builds.
        context.getSharedPreferences("RatingApps", Context.MODE_PRIVATE).edit().putBoolean("RateAllow", true).commit();
        // Clears the latest dialog so the null check covers only the visits below. Those visits
        // include the eighth, a multiple of four, so the null result shows that RateAllow
        // suppresses the prompt.
        ShadowDialog.reset();
        for (int visit = 1; visit <= 4; visit++) {
            Robolectric.buildActivity(BankServiceActivity.class).setup();
        }
        assertNull(ShadowDialog.getLatestDialog());
    }
}
