package app.battery;

import android.content.Intent;
import android.content.IntentFilter;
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
     * All values come from the battery snapshot taken in onCreateView. Calls from onResume redraw
     * that same snapshot; only uptime is read fresh.
     */
    public void updateBattery() {
        if (this.levelView != null) {
            // Shown as 50 when the level or scale extra is missing.
            float per = 50.0f;
            int batLevel = this.batteryIntent.getIntExtra("level", -1);
            int batScale = this.batteryIntent.getIntExtra("scale", -1);
            if (!(batLevel == -1 || batScale == -1)) {
                // The bar gets the raw level, not the computed percentage.
                this.progressBar.setProgress(batLevel);
                // Example: level 45 with scale 50 gives 90.0.
                per = (((float) batLevel) / ((float) batScale)) * 100.0f;
            }
            this.levelView.setText(String.valueOf(per));
        }
        if (this.statusView != null) {
            String strStatus;
            // 1, 2 and 4 are the AC, USB and wireless plug types. Any other value, including -1
            // when the extra is missing, shows "NOT Charging".
            int status = this.batteryIntent.getIntExtra("plugged", -1);
            if (status == 1) {
                strStatus = "AC Charging";
            } else if (status == 2) {
                strStatus = "USB Charging";
            } else if (status == 4) {
                strStatus = "WIRELESS Charging";
            } else {
                strStatus = "NOT Charging";
            }
            this.statusView.setText(strStatus);
        }
        if (this.technologyView != null) {
            this.technologyView.setText(this.batteryIntent.getExtras().getString("technology"));
        }
        if (this.voltageView != null) {
            this.voltageView.setText(String.valueOf(this.batteryIntent.getIntExtra("voltage", -1)));
        }
        if (this.temperatureView != null) {
            // The extra is in tenths of a degree: 312 shows "31.2 *C", and a missing extra shows
            // -0.1.
            this.temperatureView.setText((this.batteryIntent.getIntExtra("temperature", -1) / 10.0f) + " *C");
        }
        if (this.healthView != null) {
            String strHealth = "Unknown";
            // The default of 1 and any value outside 2 to 6 show "Unknown".
            int health = this.batteryIntent.getIntExtra("health", 1);
            if (health == 2) {
                strHealth = "Good";
            } else if (health == 3) {
                strHealth = "Over Heat";
            } else if (health == 4) {
                strHealth = "Dead";
            } else if (health == 5) {
                strHealth = "Over Voltage";
            } else if (health == 6) {
                strHealth = "Unspecified Failure";
            }
            this.healthView.setText(strHealth);
        }
        if (this.uptimeView != null) {
            // Milliseconds since boot, including time asleep. Example: 90061000 gives "1 days 1
            // hours 1 min. 1 sec.".
            long stateTime = SystemClock.elapsedRealtime();
            StringBuffer uptime = new StringBuffer();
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
        // A null receiver registers nothing. The call only returns the last sticky battery
        // broadcast, so there is nothing to unregister.
        this.batteryIntent = getActivity().registerReceiver(null, new IntentFilter("android.intent.action.BATTERY_CHANGED"));
        this.levelView = (TextView) this.rootView.findViewById(R.id.batt_level_value);
        this.statusView = (TextView) this.rootView.findViewById(R.id.batt_status_val);
        this.technologyView = (TextView) this.rootView.findViewById(R.id.batt_tech_val);
        this.voltageView = (TextView) this.rootView.findViewById(R.id.batt_voltage_val);
        this.temperatureView = (TextView) this.rootView.findViewById(R.id.batt_temp_val);
        this.healthView = (TextView) this.rootView.findViewById(R.id.batt_health_val);
        this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.progressBar);
        this.uptimeView = (TextView) this.rootView.findViewById(R.id.system_up_time);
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
