// Stand-in for TUIKit's ToastUtil (com.tencent.qcloud.tuicore.util): a real short Toast, shown on
// the main thread.
package com.tencent.qcloud.tuicore.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.tencent.qcloud.tuicore.TUIConfig;

public final class ToastUtil {
    private ToastUtil() {
    }

    public static void toastShortMessage(String message) {
        Runnable show = () -> {
            Context context = TUIConfig.getAppContext();
            if (context != null) Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        };
        if (Looper.myLooper() == Looper.getMainLooper()) show.run();
        else new Handler(Looper.getMainLooper()).post(show);
    }
}
