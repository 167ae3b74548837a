/*
 * Accept button for the privacy dialog on the Permission screen. It reveals the permission layout,
 * closes the dialog, and records the acceptance through the activity's shared preferences editor.
 */
package app.onboarding.dialogs;

import android.app.Dialog;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;

public class PrivacyAcceptClickListener implements View.OnClickListener {
    public final Permission permission;
    public final Dialog dialog;

    public PrivacyAcceptClickListener(Permission activity, Dialog dialog) {
        this.permission = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.permission.permissionLayout.setVisibility(View.VISIBLE);
        this.dialog.dismiss();
        // The "Privacy" flag is written with apply and then with commit; the commit returns only
        // after the write is done.
        this.permission.prefsEditor.putBoolean("Privacy", true);
        this.permission.prefsEditor.apply();
        this.permission.prefsEditor.commit();
    }
}
