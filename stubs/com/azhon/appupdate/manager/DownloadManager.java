// Stand-in for appupdate's DownloadManager (com.azhon.appupdate.manager), which is not served
// here: DownloadManager.Builder(activity) with the settings the app gives, build(), download().
// download() shows the update prompt (an AlertDialog with the version, size and description, an
// update button and, unless the upgrade is forced, a cancel button) when apkVersionCode is newer
// than the installed version; "update" downloads the apk from apkUrl with HttpURLConnection on a
// background thread into the app's external files dir (or its cache dir), reporting start,
// downloading(max, progress), done(file) or error(e) to the listener on the main thread, and then
// opens the installer when jumpInstallPage is set.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Button;
import android.widget.Toast;

import com.azhon.appupdate.listener.OnButtonClickListener;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class DownloadManager {
    private static final String TAG = "AppUpdate";

    private final Builder b;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AlertDialog dialog;
    private volatile boolean downloading;
    private volatile File downloadedApk;

    private DownloadManager(Builder b) {
        this.b = b;
    }

    /** The prompt shown by the last download() call, or null when none was needed. */
    public AlertDialog getDialog() {
        return dialog;
    }

    /** The file the last finished download wrote, or null. */
    public File getDownloadedApk() {
        return downloadedApk;
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void download() {
        if (TextUtils.isEmpty(b.apkUrl)) {
            log("no apk url");
            return;
        }
        if (b.apkVersionCode != Integer.MIN_VALUE && b.apkVersionCode <= installedVersionCode()) {
            log("installed version is up to date");
            return;
        }
        showPrompt();
    }

    private void showPrompt() {
        StringBuilder msg = new StringBuilder();
        if (!TextUtils.isEmpty(b.apkSize)) msg.append("新版本大小：").append(b.apkSize).append("M\n");
        if (!TextUtils.isEmpty(b.apkDescription)) msg.append(b.apkDescription);
        // The library shows its own custom update dialog; this stub builds a plain AlertDialog, so
        // only the positive button's text and background colours are styled.
        AlertDialog.Builder db = new AlertDialog.Builder(b.activity)
                .setTitle(TextUtils.isEmpty(b.apkVersionName) ? "发现新版本" : "发现新版本 v" + b.apkVersionName)
                .setMessage(msg.toString().trim())
                .setCancelable(!b.forcedUpgrade)
                .setPositiveButton("升级", (d, w) -> {
                    if (b.buttonClickListener != null) b.buttonClickListener.onButtonClick(OnButtonClickListener.UPDATE);
                    startDownload();
                });
        if (!b.forcedUpgrade) {
            db.setNegativeButton("取消", (d, w) -> {
                if (b.buttonClickListener != null) b.buttonClickListener.onButtonClick(OnButtonClickListener.CANCEL);
            });
        }
        dialog = db.create();
        dialog.setCanceledOnTouchOutside(!b.forcedUpgrade);
        dialog.show();
        if (b.dialogButtonTextColor != null) {
            Button positive = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
            if (positive != null) {
                positive.setTextColor(b.dialogButtonTextColor);
                // a filled button in the theme's accent colour, so a light text colour shows
                android.util.TypedValue tv = new android.util.TypedValue();
                if (b.activity.getTheme().resolveAttribute(android.R.attr.colorAccent, tv, true)
                        && tv.type >= android.util.TypedValue.TYPE_FIRST_COLOR_INT
                        && tv.type <= android.util.TypedValue.TYPE_LAST_COLOR_INT) {
                    positive.setBackgroundColor(tv.data);
                }
            }
        }
    }

    /**
     * In this stub the download runs on a plain daemon thread, whereas the library runs it in its
     * own download service, which also shows the progress notification.
     */
    private void startDownload() {
        if (downloading) return;
        downloading = true;
        final File dir = downloadDir();
        final String name = TextUtils.isEmpty(b.apkName) ? "update.apk" : b.apkName;
        final OnDownloadListener l = b.downloadListener;
        if (b.showBgdToast) Toast.makeText(b.activity, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        if (l != null) l.start();
        Thread t = new Thread(() -> {
            try {
                final File apk = fetch(b.apkUrl, new File(dir, name), l);
                downloadedApk = apk;
                downloading = false;
                main.post(() -> {
                    log("downloaded " + apk);
                    if (l != null) l.done(apk);
                    if (b.jumpInstallPage) openInstaller(apk);
                });
            } catch (final Throwable e) {
                downloading = false;
                main.post(() -> {
                    log("download failed: " + e);
                    if (l != null) l.error(e);
                });
            }
        }, "appupdate-download");
        t.setDaemon(true);
        t.start();
    }

    private File fetch(String url, File target, OnDownloadListener l) throws IOException {
        File dir = target.getParentFile();
        if (dir != null && !dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir);
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(30_000);
        conn.setReadTimeout(30_000);
        conn.setInstanceFollowRedirects(true);
        try {
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) throw new IOException("HTTP " + code + " for " + url);
            final int max = conn.getContentLength();
            File part = new File(target.getPath() + ".part");
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buf = new byte[8192];
                int done = 0;
                int lastReported = -1;
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                    done += n;
                    // at most about a hundred reports per download
                    int step = max > 0 ? (int) (done * 100L / max) : done / 65536;
                    if (step != lastReported && l != null) {
                        lastReported = step;
                        final int progress = done;
                        main.post(() -> l.downloading(max, progress));
                    }
                }
            }
            if (target.exists() && !target.delete()) throw new IOException("cannot replace " + target);
            if (!part.renameTo(target)) throw new IOException("cannot write " + target);
            return target;
        } finally {
            conn.disconnect();
        }
    }

    private File downloadDir() {
        File ext = b.activity.getExternalFilesDir(null);
        return ext != null ? ext : b.activity.getCacheDir();
    }

    private void openInstaller(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            b.activity.startActivity(intent);
        } catch (RuntimeException e) {
            log("cannot open the installer: " + e);
        }
    }

    @SuppressWarnings("deprecation")
    private long installedVersionCode() {
        try {
            PackageInfo info = b.activity.getPackageManager().getPackageInfo(b.activity.getPackageName(), 0);
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? info.getLongVersionCode() : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    private void log(String msg) {
        if (b.enableLog) Log.d(TAG, msg);
    }

    public static final class Builder {
        final Activity activity;
        String apkUrl;
        String apkName;
        int smallIcon;
        int apkVersionCode = Integer.MIN_VALUE;
        String apkVersionName;
        String apkSize;
        String apkDescription;
        boolean enableLog;
        boolean jumpInstallPage = true;
        Integer dialogButtonTextColor;
        boolean showNotification;
        boolean showBgdToast;
        boolean forcedUpgrade;
        OnDownloadListener downloadListener;
        OnButtonClickListener buttonClickListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String url) {
            this.apkUrl = url;
            return this;
        }

        public Builder apkName(String name) {
            this.apkName = name;
            return this;
        }

        /**
         * Stored but never read in this stub; the library uses this icon for its download
         * notification.
         */
        public Builder smallIcon(int icon) {
            this.smallIcon = icon;
            return this;
        }

        public Builder apkVersionCode(int code) {
            this.apkVersionCode = code;
            return this;
        }

        public Builder apkVersionName(String name) {
            this.apkVersionName = name;
            return this;
        }

        public Builder apkSize(String size) {
            this.apkSize = size;
            return this;
        }

        public Builder apkDescription(String description) {
            this.apkDescription = description;
            return this;
        }

        public Builder enableLog(boolean enable) {
            this.enableLog = enable;
            return this;
        }

        public Builder jumpInstallPage(boolean jump) {
            this.jumpInstallPage = jump;
            return this;
        }

        public Builder dialogButtonTextColor(int color) {
            this.dialogButtonTextColor = color;
            return this;
        }

        /** Kept for the caller; this stand-in reports progress to the listener only. */
        public Builder showNotification(boolean show) {
            this.showNotification = show;
            return this;
        }

        public Builder showBgdToast(boolean show) {
            this.showBgdToast = show;
            return this;
        }

        public Builder forcedUpgrade(boolean forced) {
            this.forcedUpgrade = forced;
            return this;
        }

        public Builder onDownloadListener(OnDownloadListener listener) {
            this.downloadListener = listener;
            return this;
        }

        public Builder onButtonClickListener(OnButtonClickListener listener) {
            this.buttonClickListener = listener;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
