/*
 * Small wrapper around a private preferences file named "var_" plus the package name, storing int
 * values by key. Each call looks the file up again and keeps it in prefs. Reads fall back to 0,
 * and writes give up silently, whenever an exception occurs.
 */
package app.onboarding.dialogs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
    public SharedPreferences prefs;
    public Context context;

    public PrefsHelper(Context context) {
        this.context = context;
    }

    public int getInt2(String key) {
        try {
            // The result is 0 both when the key is missing and when any exception occurs, so a
            // stored 0 cannot be told apart from a failure.
            this.prefs = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            return this.prefs.getInt(key, 0);
        } catch (Exception e) {
            return 0;
        }
    }

    public void putInt(String key, int value) {
        try {
            this.prefs = this.context.getSharedPreferences("var_" + this.context.getPackageName(), Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = this.prefs.edit();
            prefsEditor.putInt(key, value);
            // commit writes synchronously on the calling thread, and any exception thrown here is
            // swallowed.
            prefsEditor.commit();
        } catch (Exception e) {
        }
    }
}
