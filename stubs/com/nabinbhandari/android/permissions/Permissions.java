// Stand-in for the permissions library (not served). check(): all granted -> onGranted at once;
// else a dialog (Options' rationale title, the rationale), then Android's runtime request through
// the activity's ActivityResultRegistry, and onGranted when all come back granted; a denial toasts
// "Permission Denied.". Under Robolectric the request is ShadowActivity.getLastRequestedPermission();
// the test grants and calls activity.onRequestPermissionsResult(requestCode, permissions, results).
package com.nabinbhandari.android.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Permissions {
    private Permissions() {
    }

    public static void check(Context context, String[] permissions, String rationale, Options options,
            PermissionHandler handler) {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(context, p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            handler.onGranted();
            return;
        }
        String[] ask = missing.toArray(new String[0]);
        if (rationale == null) {
            request(context, ask, handler);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(options != null ? options.rationaleDialogTitle : "Permissions Required")
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (d, w) -> request(context, ask, handler))
                .setNegativeButton(android.R.string.cancel, (d, w) -> denied(context))
                .show();
    }

    private static void request(Context context, String[] permissions, PermissionHandler handler) {
        ComponentActivity activity = (ComponentActivity) context;
        String key = "permissions#" + System.nanoTime();
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        handler.onGranted();
                    } else {
                        denied(context);
                    }
                });
        holder[0] = launcher;
        launcher.launch(permissions);
    }

    private static void denied(Context context) {
        Toast.makeText(context, "Permission Denied.", Toast.LENGTH_SHORT).show();
    }

    public static class Options {
        String rationaleDialogTitle = "Permissions Required";
        String settingsDialogTitle = "Permissions Required";

        public Options setRationaleDialogTitle(String title) {
            rationaleDialogTitle = title;
            return this;
        }

        public Options setSettingsDialogTitle(String title) {
            settingsDialogTitle = title;
            return this;
        }
    }
}
