package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.AppOpenManager;

import d.r.e_2;
import d.r.f_2;

public class MyApplication extends f_2 {
    @Override
    public void onCreate() {
        super.onCreate();
        e_2.f(this);
        // Created once per process start; the reference is not kept here.
        new AppOpenManager(this);
    }
}
