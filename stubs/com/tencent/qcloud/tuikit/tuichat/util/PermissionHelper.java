// Stand-in for TUIKit's PermissionHelper (com.tencent.qcloud.tuikit.tuichat.util), part of the
// Tencent IM UI kit that is served only with native libraries. requestPermission(type, callback)
// records the type in REQUESTED and answers from the platform's current state (no dialog):
// 1 camera, 2 microphone, 3 storage. Storage counts as granted from Android 13 on, where the old
// storage permissions are no longer granted and the app's own directories need none.
package com.tencent.qcloud.tuikit.tuichat.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.tencent.qcloud.tuicore.TUIConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PermissionHelper {
    public static final int PERMISSION_CAMERA = 1;
    public static final int PERMISSION_MICROPHONE = 2;
    public static final int PERMISSION_STORAGE = 3;

    /** Every type asked for in this process, oldest first. */
    public static final List<Integer> REQUESTED = Collections.synchronizedList(new ArrayList<>());

    public interface PermissionCallback {
        void onGranted();

        void onDenied();
    }

    private PermissionHelper() {
    }

    public static void requestPermission(int type, PermissionCallback callback) {
        REQUESTED.add(type);
        boolean granted = isGranted(TUIConfig.getAppContext(), type);
        if (callback == null) return;
        if (granted) callback.onGranted();
        else callback.onDenied();
    }

    private static boolean isGranted(Context context, int type) {
        if (context == null) return false;
        switch (type) {
            case PERMISSION_CAMERA:
                return has(context, Manifest.permission.CAMERA);
            case PERMISSION_MICROPHONE:
                return has(context, Manifest.permission.RECORD_AUDIO);
            case PERMISSION_STORAGE:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) return true;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    return has(context, Manifest.permission.READ_EXTERNAL_STORAGE);
                }
                return has(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            default:
                return false;
        }
    }

    private static boolean has(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
