/*
 * Decline button for the privacy dialog on the Permission screen: it shows the permission layout
 * and closes the dialog the same way as accepting.
 */
package app.onboarding.dialogs;

import android.app.Dialog;
import android.view.View;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;

public class PrivacyDeclineClickListener implements View.OnClickListener {
    public final Permission permission;
    public final Dialog dialog;

    public PrivacyDeclineClickListener(Permission activity, Dialog dialog) {
        this.permission = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Unlike the accept path, nothing is written to preferences here, so the "Privacy" flag is
        // left as it was.
        this.permission.permissionLayout.setVisibility(View.VISIBLE);
        this.dialog.dismiss();
    }
}
