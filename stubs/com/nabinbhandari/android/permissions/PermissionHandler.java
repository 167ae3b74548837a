// Stand-in for the permissions library (not served): told when all asked permissions are granted.
package com.nabinbhandari.android.permissions;

/**
 * The library's handler also has onDenied and onBlocked; this one has only onGranted.
 */
public abstract class PermissionHandler {
    public abstract void onGranted();
}
