/*
 * Reads the operator names, SIM country and three numeric states from TelephonyManager once, in
 * onCreate. nameOf turns each numeric state into text by indexing a string array with the
 * constant's value. Back goes through AdHelper's exit gate with this screen's PrefsHelper.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

import app.onboarding.dialogs.AdHelper;
import app.onboarding.dialogs.PrefsHelper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Shows the phone's SIM and network details read from TelephonyManager. Back follows the same
 * "mytime" interstitial interval as CallerDeviceInfoActivity.
 */
public class CallerInfoActivity extends AppCompatActivity {
    public PrefsHelper timePrefs;

    /** Back goes through the interstitial gate the sibling screens use. */
    @Override
    public void onBackPressed() {
        AdHelper.finishThroughInterstitial(this, timePrefs);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caller_info);
        // Must exist before any back press, since onBackPressed hands it to the exit gate.
        this.timePrefs = new PrefsHelper(this);
        // The network type is read only when READ_PHONE_STATE is granted. Otherwise
        // NETWORK_TYPE_UNKNOWN, which is 0, is looked up instead.
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        ((TextView) findViewById(R.id.caller_operator_name)).setText(tm.getNetworkOperatorName());
        ((TextView) findViewById(R.id.caller_sim_operator)).setText(tm.getSimOperatorName());
        ((TextView) findViewById(R.id.caller_sim_country)).setText(tm.getSimCountryIso());
        // The network type needs READ_PHONE_STATE, which the app declares but never asks for.
        int networkType = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED ? tm.getNetworkType() : TelephonyManager.NETWORK_TYPE_UNKNOWN;
        ((TextView) findViewById(R.id.caller_network_type)).setText(nameOf(R.array.tools_network_types, networkType));
        ((TextView) findViewById(R.id.caller_phone_type)).setText(nameOf(R.array.tools_phone_types, tm.getPhoneType()));
        ((TextView) findViewById(R.id.caller_sim_state)).setText(nameOf(R.array.tools_sim_states, tm.getSimState()));
    }

    /** The array entry at the TelephonyManager constant, or its first entry ("Unknown") beyond it. */
    public String nameOf(int arrayId, int value) {
        String[] names = getResources().getStringArray(arrayId);
        // Negative values and values past the array map to entry 0. For example, value 20 with a
        // 16-entry array shows entry 0, while value 2 shows entry 2. The arrays must list their
        // names in constant order for this to line up.
        return names[value >= 0 && value < names.length ? value : 0];
    }
}
