// Stand-in for appupdate's OnDownloadListener (com.azhon.appupdate.listener): the download's
// progress, told on the main thread.
package com.azhon.appupdate.listener;

import java.io.File;

public interface OnDownloadListener {
    void start();

    /** @param max the total bytes (-1 when the server did not say); @param progress bytes so far */
    void downloading(int max, int progress);

    void done(File apk);

    void cancel();

    void error(Throwable e);
}
