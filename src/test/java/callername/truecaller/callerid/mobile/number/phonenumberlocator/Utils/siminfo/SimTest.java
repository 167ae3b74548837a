/*
 * Covers the SIM info flow. Sim_info_activity lists operators and opens SimActivity with the
 * tapped row's position as an extra. SimActivity shows that operator's codes and starts dial
 * intents, and its back press runs the ad gate. reset turns ads off and sets a 60 s interval
 * before each test, so the back-press test steers the gate only through the stored mytime stamp
 * and the network state. Rows are read through findViewHolderForAdapterPosition after the looper
 * has idled, because a RecyclerView has no view holders until it is laid out.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.siminfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import com.google.android.gms.ads.AdFill;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** SIM info: Sim_info_activity -> SimActivity, its dial buttons and its back gate. */
@RunWith(RobolectricTestRunner.class)
public class SimTest {

    /**
     * The application context, used to read and write the same preferences the activities use.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void reset() {
        AdHelper.adsEnabled = false;
        // 60 s matches the now - 60 stamp in the back-press test, which makes that case exactly
        // due.
        AdHelper.adIntervalSeconds = 60;
        AdHelper.isAdShowing = false;
        AdHelper.nativeAd = null;
        AdFill.noFill();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds SimActivity the way a list row does, with the operator index in the position extra,
     * then idles so its list is laid out.
     */
    private static Activity simActivity(int position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SimActivity.class).putExtra("position", position);
        Activity activity = Robolectric.buildActivity(SimActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /**
     * findViewHolderForAdapterPosition returns null for rows that are not laid out, so callers
     * only ask for positions near the top.
     */
    private static View row(Activity activity, int list, int position) {
        return ((RecyclerView) activity.findViewById(list)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void operatorRowOpensSimActivityWithItsPosition() {
        Activity list = Robolectric.buildActivity(Sim_info_activity.class).setup().get();
        idle();
        // The list shows one row per entry of the static items list.
        assertEquals(Sim_info_activity.items.size(), ((RecyclerView) list.findViewById(R.id.rcSimList)).getAdapter().getItemCount());
        View bsnl = row(list, R.id.rcSimList, 1);
        assertEquals("BSNL", text(bsnl, R.id.textViewName));

        bsnl.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SimActivity.class.getName(), started.getComponent().getClassName());
        // The tapped row's adapter position travels as the position extra; the default of -1 would
        // mark it as missing.
        assertEquals(1, started.getIntExtra("position", -1));
    }

    @Test
    public void simActivityShowsTheOperatorsCodesAndDialsThemWhole() {
        // Position 1 selects the same operator as row 1 of the list, and that operator's name
        // appears in tv_free.
        Activity activity = simActivity(1);
        assertEquals("BSNL", ((TextView) activity.findViewById(R.id.tv_free)).getText().toString());
        View balance = row(activity, R.id.rcDetailList, 0);
        // Detail rows pair infoTitles by index with the operator's codes: row 0 holds the first
        // code and row 1 the next.
        assertEquals(Sim_info_activity.infoTitles[0], text(balance, R.id.txtTitle));
        assertEquals("*123#", text(balance, R.id.txtdesc));
        assertEquals(Sim_info_activity.infoTitles[1], text(row(activity, R.id.rcDetailList, 1), R.id.txtTitle));
        assertEquals("1503", text(row(activity, R.id.rcDetailList, 1), R.id.txtdesc));

        balance.findViewById(R.id.dialpadcall).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The whole code, # included, must come back from the URI; a # left unencoded would be
        // read as a fragment and dropped from this part.
        assertEquals("*123#", dial.getData().getSchemeSpecificPart());

        activity.findViewById(R.id.txt1).performClick();
        Intent dialer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        // The txt1 dial intent also carries the operator's position.
        assertEquals(1, dialer.getIntExtra("position", -1));
    }

    @Test
    public void simActivityBackWithAdsOffLetsTheIntervalAloneDecide() {
        // Seconds since the epoch, the unit in which the stamp is stored.
        int now = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
        // A stamp of now puts this first screen inside the 60 s interval, so the back press closes
        // it at once.
        new PrefsHelper(context).putInt("mytime", now);
        Activity inside = simActivity(0);
        inside.onBackPressed();
        assertTrue(inside.isFinishing());

        // due, but the ad does not fill: the screen still closes and the interval is not restarted
        new PrefsHelper(context).putInt("mytime", now - 60);
        Activity due = simActivity(0);
        due.onBackPressed();
        // When due and online, the back press first shows a loading dialog; idling lets the failed
        // load dismiss it and close the screen.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(due.isFinishing());
        assertEquals(now - 60, new PrefsHelper(context).getInt2("mytime"));

        // With the stamp still due, offline takes priority: the screen stays open and shows a
        // toast instead of closing.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity off = simActivity(0);
        off.onBackPressed();
        assertFalse(off.isFinishing());
        assertEquals("Please Connect The Internet", ShadowToast.getTextOfLatestToast());
    }
}
