/*
 * Button handler for a dialog: it cancels the dialog and then finishes the Live_Location activity
 * it was built with, so that screen closes.
 */
package app.map.listeners;

import android.content.DialogInterface;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.numlocatore.Live_Location;

public class CancelExitClickListener implements DialogInterface.OnClickListener {
    public final Live_Location location;

    public CancelExitClickListener(Live_Location activity) {
        this.location = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.location.finish();
    }
}
