// Stand-in for XXPermissions' Permission constants (com.hjq.permissions): the names the app uses.
// CAMERA and MANAGE_EXTERNAL_STORAGE are the platform's permission names (callers mix them with
// android.Manifest.permission); NOTIFICATION_SERVICE stands for "notifications enabled for the
// app", which is a setting rather than a runtime permission.
package com.hjq.permissions;

import android.Manifest;

public final class Permission {
    private Permission() {
    }

    public static final String CAMERA = Manifest.permission.CAMERA;

    /** All-files access (Android 11+); below that it is read/write external storage. */
    public static final String MANAGE_EXTERNAL_STORAGE = Manifest.permission.MANAGE_EXTERNAL_STORAGE;

    /** Notifications enabled for this app (settings page, not a runtime dialog). */
    public static final String NOTIFICATION_SERVICE = "android.permission.NOTIFICATION_SERVICE";
}
