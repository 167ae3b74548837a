/*
 * Shows battery level, charging source, technology, voltage, temperature, health and time since
 * boot. onCreateView fetches the last sticky battery broadcast into batteryIntent, binds the
 * views, then calls updateBattery, which reads every battery value from that stored intent, so
 * updateBattery needs onCreateView to have run first. onResume calls it again but does not fetch a
 * new intent, so only the uptime line changes between resumes.
 */
package app.battery;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.R;

public class BatteryInfoFragment extends Fragment {
    public TextView levelView;
    public TextView statusView;
    public TextView technologyView;
    public TextView voltageView;
    public TextView temperatureView;
    public TextView healthView;
    public TextView uptimeView;
    public ProgressBar progressBar;
    public Intent batteryIntent;
    public View rootView;

    /**
     * Each block checks its view for null first, so a layout missing one of the ids just skips
     * that value.
     */
    public void updateBattery() {
        if (this.levelView != null) {
            // 50 is shown when level or scale is missing.
            float per = 50.0f;
            int batLevel = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int batScale = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
            if (!(batLevel == -1 || batScale == -1)) {
                // The bar is given the raw level; only the text below divides by the scale.
                this.progressBar.setProgress(batLevel);
                // Example: level 45 and scale 100 give 45.0; level 90 and scale 200 also give
                // 45.0.
                per = (((float) batLevel) / ((float) batScale)) * 100.0f;
            }
            // String.valueOf prints the float with its fraction, e.g. "45.0".
            this.levelView.setText(String.valueOf(per));
        }
        if (this.statusView != null) {
            String strStatus;
            // Any other value, including -1 when the extra is missing, shows "NOT Charging".
            int status = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
            if (status == BatteryManager.BATTERY_PLUGGED_AC) {
                strStatus = "AC Charging";
            } else if (status == BatteryManager.BATTERY_PLUGGED_USB) {
                strStatus = "USB Charging";
            } else if (status == BatteryManager.BATTERY_PLUGGED_WIRELESS) {
                strStatus = "WIRELESS Charging";
            } else {
                strStatus = "NOT Charging";
            }
            this.statusView.setText(strStatus);
        }
        if (this.technologyView != null) {
            // Technology is read from the extras bundle as a string and shown as is.
            this.technologyView.setText(this.batteryIntent.getExtras().getString(BatteryManager.EXTRA_TECHNOLOGY));
        }
        if (this.voltageView != null) {
            // Shown as the raw integer extra, or -1 when it is missing.
            this.voltageView.setText(String.valueOf(this.batteryIntent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1)));
        }
        if (this.temperatureView != null) {
            // The extra is in tenths of a degree: 312 shows "31.2 *C", and a missing extra shows
            // "-0.1 *C".
            this.temperatureView.setText((this.batteryIntent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1) / 10.0f) + " *C");
        }
        if (this.healthView != null) {
            String strHealth = "Unknown";
            // The default BATTERY_HEALTH_UNKNOWN and any value not named below show "Unknown".
            int health = this.batteryIntent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
            if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
                strHealth = "Good";
            } else if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
                strHealth = "Over Heat";
            } else if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
                strHealth = "Dead";
            } else if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
                strHealth = "Over Voltage";
            } else if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
                strHealth = "Unspecified Failure";
            }
            this.healthView.setText(strHealth);
        }
        if (this.uptimeView != null) {
            // Milliseconds since boot, counting time spent in deep sleep.
            long stateTime = SystemClock.elapsedRealtime();
            StringBuffer uptime = new StringBuffer();
            // Each step uses a strict greater-than and carries the remainder down. Example:
            // 90062000 ms gives "1 days 1 hours 1 min. 2 sec."; a remainder of exactly 1000 ms
            // shows no seconds, and an uptime of one second or less leaves the text empty.
            if (stateTime > 86400000) {
                uptime.append(stateTime / 86400000);
                uptime.append(" days ");
                stateTime %= 86400000;
            }
            if (stateTime > 3600000) {
                uptime.append(stateTime / 3600000);
                uptime.append(" hours ");
                stateTime %= 3600000;
            }
            if (stateTime > 60000) {
                uptime.append(stateTime / 60000);
                uptime.append(" min. ");
                stateTime %= 60000;
            }
            if (stateTime > 1000) {
                uptime.append(stateTime / 1000);
                uptime.append(" sec.");
                stateTime %= 1000;
            }
            this.uptimeView.setText(uptime.toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            getArguments().getString("param1");
            getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.rootView = inflater.inflate(R.layout.fragment_system_info_page1, container, false);
        // A null receiver registers nothing and just returns the current sticky
        // ACTION_BATTERY_CHANGED intent, so there is nothing to unregister later.
        this.batteryIntent = getActivity().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        this.levelView = this.rootView.findViewById(R.id.batt_level_value);
        this.statusView = this.rootView.findViewById(R.id.batt_status_val);
        this.technologyView = this.rootView.findViewById(R.id.batt_tech_val);
        this.voltageView = this.rootView.findViewById(R.id.batt_voltage_val);
        this.temperatureView = this.rootView.findViewById(R.id.batt_temp_val);
        this.healthView = this.rootView.findViewById(R.id.batt_health_val);
        this.progressBar = this.rootView.findViewById(R.id.progressBar);
        this.uptimeView = this.rootView.findViewById(R.id.system_up_time);
        updateBattery();
        return this.rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        updateBattery();
    }
}
