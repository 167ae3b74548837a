/*
 * Dialog button handler that opens the system location settings screen from the Live_Location
 * activity it holds.
 */
package app.map.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.Live_Location;

public class LocationSettingsClickListener implements DialogInterface.OnClickListener {
    public final Live_Location location;

    public LocationSettingsClickListener(Live_Location activity) {
        this.location = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Neither the dialog nor the activity is closed here, so the Live_Location screen stays on
        // the back stack under the settings screen.
        this.location.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
    }
}
