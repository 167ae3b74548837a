package app.onboarding.dialogs;

import android.content.Intent;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.activity.HomeActivity;
import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.Permission;

public class OpenHomeAction extends f.f.a.a.a {
    public final Permission activity;

    public OpenHomeAction(Permission activity2) {
        this.activity = activity2;
    }

    @Override
    public void a() {
        // Starts HomeActivity, then finishes the Permission screen so that Back does not return to
        // it.
        Permission permission = this.activity;
        permission.startActivity(new Intent(this.activity, HomeActivity.class));
        this.activity.finish();
    }
}
