/*
 * Permission callback for the Permission activity: when every requested permission is granted, it
 * opens HomeActivity and finishes the Permission screen, so Back does not return to it.
 */
package app.onboarding.dialogs;

import android.content.Intent;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.HomeActivity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;

import com.nabinbhandari.android.permissions.PermissionHandler;

public class OpenHomeAction extends PermissionHandler {
    public final Permission activity;

    public OpenHomeAction(Permission activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        this.activity.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
    }
}
