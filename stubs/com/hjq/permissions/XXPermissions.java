// Stand-in for XXPermissions (com.hjq.permissions), which is not served here: with(context),
// permission(...), unchecked(), request(callback), isGranted and startPermissionActivity, done
// through the platform. Runtime permissions are checked with ContextCompat.checkSelfPermission and
// requested by a headless Fragment (Fragment.requestPermissions); the two special ones the app asks
// for (all-files access, notifications) are checked with AppOpsManager / NotificationManagerCompat
// and requested by opening their settings page for a result. Already granted ones are reported at
// once; the callback gets onGranted(granted, all) and/or onDenied(denied, never) on the main thread.
package com.hjq.permissions;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions and two special ones (all-files access and notifications) are checked and
 * requested here through the platform; any other special permission, such as overlay or
 * install-packages, goes down the plain runtime path here, while the library opens its settings
 * page.
 */
public final class XXPermissions {
    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String name : names) {
            if (name != null && !permissions.contains(name)) permissions.add(name);
        }
        return this;
    }

    /** Skips the manifest checks of the original; this stand-in makes none, so it only chains. */
    public XXPermissions unchecked() {
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> denied = new ArrayList<>();
        for (String p : permissions) {
            if (!isGranted(context, p)) denied.add(p);
        }
        if (denied.isEmpty()) {
            if (callback != null) callback.onGranted(new ArrayList<>(permissions), true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity instanceof FragmentActivity) {
            PermissionFragment.start((FragmentActivity) activity, new ArrayList<>(permissions), callback);
        } else {
            // No host for a result: ask the platform and report the current state.
            if (activity != null) {
                List<String> runtime = runtimeNames(denied);
                if (!runtime.isEmpty()) {
                    ActivityCompat.requestPermissions(activity, runtime.toArray(new String[0]), PermissionFragment.REQUEST_RUNTIME);
                }
            }
            // Unlike the library, which reports only after the user has answered, this path
            // reports at once, so permissions whose dialog was just asked for still come back
            // denied.
            report(context, permissions, callback);
        }
    }

    // ---- checks ----

    public static boolean isGranted(Context context, String... names) {
        for (String name : names) {
            if (!isGrantedOne(context, name)) return false;
        }
        return true;
    }

    static boolean isGrantedOne(Context context, String name) {
        if (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return isExternalStorageManager(context);
            }
            return checkSelf(context, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && checkSelf(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (Permission.NOTIFICATION_SERVICE.equals(name)) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return checkSelf(context, name);
    }

    /** All-files access: the app op, or the permission itself while the op has its default mode. */
    private static boolean isExternalStorageManager(Context context) {
        AppOpsManager ops = context.getSystemService(AppOpsManager.class);
        if (ops == null) return checkSelf(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        int mode = ops.unsafeCheckOpNoThrow(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                context.getApplicationInfo().uid, context.getPackageName());
        if (mode == AppOpsManager.MODE_DEFAULT) {
            return checkSelf(context, Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    private static boolean checkSelf(Context context, String name) {
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    static boolean isSpecial(String name) {
        return Permission.NOTIFICATION_SERVICE.equals(name)
                || (Permission.MANAGE_EXTERNAL_STORAGE.equals(name)
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R);
    }

    /** The runtime permissions to ask the platform for (all-files access below Android 11 is storage). */
    static List<String> runtimeNames(List<String> names) {
        List<String> out = new ArrayList<>();
        for (String n : names) {
            if (isSpecial(n)) continue;
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(n)) {
                out.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                out.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                out.add(n);
            }
        }
        return out;
    }

    /** Tells the callback the state of each permission now. */
    static void report(Context context, List<String> names, OnPermissionCallback callback) {
        if (callback == null) return;
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String n : names) {
            if (isGrantedOne(context, n)) granted.add(n);
            else denied.add(n);
        }
        if (!granted.isEmpty()) callback.onGranted(granted, denied.isEmpty());
        if (!denied.isEmpty()) {
            boolean never = false;
            Activity activity = findActivity(context);
            if (activity != null) {
                for (String n : runtimeNames(denied)) {
                    // Denied and no rationale to show: the system will not ask again.
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(activity, n)) {
                        never = true;
                        break;
                    }
                }
            }
            callback.onDenied(denied, never);
        }
    }

    // ---- settings page ----

    public static void startPermissionActivity(Activity activity, List<String> names) {
        Intent intent = settingsIntent(activity, names);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(appDetailsIntent(activity));
        }
    }

    static Intent settingsIntent(Context context, List<String> names) {
        if (names != null && names.size() == 1) {
            String n = names.get(0);
            if (Permission.MANAGE_EXTERNAL_STORAGE.equals(n) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                return new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                        Uri.parse("package:" + context.getPackageName()));
            }
            if (Permission.NOTIFICATION_SERVICE.equals(n) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                        .putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
            }
        }
        return appDetailsIntent(context);
    }

    private static Intent appDetailsIntent(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.parse("package:" + context.getPackageName()));
    }

    static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * Headless fragment that asks for the runtime permissions, then opens the settings page of each
     * special one in turn, and reports once everything has come back.
     */
    public static final class PermissionFragment extends Fragment {
        private static final String TAG = "XXPermissions.request";
        private static final int REQUEST_RUNTIME = 1024;
        private static final int REQUEST_SPECIAL = 1025;

        private List<String> requested = new ArrayList<>();
        private final List<String> specialQueue = new ArrayList<>();
        private OnPermissionCallback callback;
        private boolean started;

        static void start(FragmentActivity activity, List<String> names, OnPermissionCallback callback) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.requested = names;
            fragment.callback = callback;
            FragmentManager fm = activity.getSupportFragmentManager();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }

        @Override
        public void onCreate(@Nullable Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system without a caller: nothing to report to.
                finish();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (started || callback == null) return;
            started = true;
            List<String> denied = new ArrayList<>();
            for (String n : requested) {
                if (!isGrantedOne(requireContext(), n)) denied.add(n);
            }
            for (String n : denied) {
                if (isSpecial(n)) specialQueue.add(n);
            }
            List<String> runtime = runtimeNames(denied);
            if (!runtime.isEmpty()) {
                //noinspection deprecation
                requestPermissions(runtime.toArray(new String[0]), REQUEST_RUNTIME);
            } else {
                nextSpecial();
            }
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                               @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            if (requestCode == REQUEST_RUNTIME) nextSpecial();
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQUEST_SPECIAL) nextSpecial();
        }

        @SuppressWarnings("deprecation")
        private void nextSpecial() {
            while (!specialQueue.isEmpty()) {
                String n = specialQueue.remove(0);
                Intent intent = settingsIntent(requireContext(), java.util.Collections.singletonList(n));
                try {
                    startActivityForResult(intent, REQUEST_SPECIAL);
                    return;
                } catch (ActivityNotFoundException ignored) {
                    // no settings page for it: go on with the next one
                }
            }
            Context ctx = requireActivity();
            OnPermissionCallback cb = callback;
            callback = null;
            finish();
            report(ctx, requested, cb);
        }

        private void finish() {
            if (isAdded()) {
                getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
