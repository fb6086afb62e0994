// Stand-in for the Tencent IM SDK's ThreadUtils (com.tencent.imsdk.base), served only with native
// libraries: runOnUiThread(task) posts the task to the main looper.
package com.tencent.imsdk.base;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {
    private ThreadUtils() {
    }

    public static boolean runOnUiThread(Runnable task) {
        return new Handler(Looper.getMainLooper()).post(task);
    }
}
