/*
 * Application entry point that installs multidex support on creation and then constructs an
 * AppOpenManager with this application as its only other startup work.
 */
package callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils;

import callername.truecaller.callerid.mobile.number.phonenumberlocator.Utils.splesh.AppOpenManager;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        MultiDex.install(this);
        new AppOpenManager(this);
    }
}
