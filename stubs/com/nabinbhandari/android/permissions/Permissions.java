// Stand-in for the permissions library (not served). check(): all granted -> onGranted at once;
// else a dialog (Options' rationale title, the rationale), then Android's runtime request through
// the activity's ActivityResultRegistry, and onGranted when all come back granted. A denial that
// Android will no longer ask about (no rationale to show) opens the settings dialog (Options'
// settings title; its button opens this app's details page); any other denial toasts
// "Permission Denied.". Under Robolectric the request is ShadowActivity.getLastRequestedPermission();
// the test grants and calls activity.onRequestPermissionsResult(requestCode, permissions, results).
package com.nabinbhandari.android.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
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
            request(context, ask, options, handler);
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle(options != null ? options.rationaleDialogTitle : "Permissions Required")
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, (d, w) -> request(context, ask, options, handler))
                .setNegativeButton(android.R.string.cancel, (d, w) -> denied(context))
                .show();
    }

    private static void request(Context context, String[] permissions, Options options, PermissionHandler handler) {
        // The context must be a ComponentActivity here, or this cast throws; the library runs the
        // request in its own activity and takes any Context.
        ComponentActivity activity = (ComponentActivity) context;
        String key = "permissions#" + System.nanoTime();
        ActivityResultLauncher<?>[] holder = new ActivityResultLauncher<?>[1];
        ActivityResultLauncher<String[]> launcher = activity.getActivityResultRegistry().register(key,
                new ActivityResultContracts.RequestMultiplePermissions(), (Map<String, Boolean> result) -> {
                    holder[0].unregister();
                    if (!result.isEmpty() && !result.containsValue(false)) {
                        handler.onGranted();
                    } else if (noLongerAsked(activity, result)) {
                        settingsDialog(context, options);
                    } else {
                        denied(context);
                    }
                });
        holder[0] = launcher;
        launcher.launch(permissions);
    }

    private static boolean noLongerAsked(ComponentActivity activity, Map<String, Boolean> result) {
        for (Map.Entry<String, Boolean> entry : result.entrySet()) {
            if (!entry.getValue() && !activity.shouldShowRequestPermissionRationale(entry.getKey())) {
                return true;
            }
        }
        return false;
    }

    private static void settingsDialog(Context context, Options options) {
        new AlertDialog.Builder(context)
                .setTitle(options != null ? options.settingsDialogTitle : "Permissions Required")
                .setMessage("Some permissions were denied. Allow them in this app's settings.")
                .setPositiveButton("Settings", (d, w) -> context.startActivity(new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()))))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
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
