// Stand-in for TUIKit's TUILogin (com.tencent.qcloud.tuicore), part of the Tencent IM UI kit that
// is served only with native libraries. login(context, sdkAppId, userId, userSig, callback) signs
// in to nothing: it records the account (getLoginUser(), getUserSig(), getSdkAppId(),
// isUserLogined()) and answers onSuccess on the main thread, or onError when the user id or the
// signature is empty.
package com.tencent.qcloud.tuicore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qcloud.tuicore.interfaces.TUICallback;

public final class TUILogin {
    private static volatile int sdkAppId;
    private static volatile String userId;
    private static volatile String userSig;
    private static volatile boolean logined;

    private TUILogin() {
    }

    public static void login(Context context, int appId, String uid, String sig, TUICallback callback) {
        TUIConfig.setLoginContext(context);
        Handler main = new Handler(Looper.getMainLooper());
        if (TextUtils.isEmpty(uid) || TextUtils.isEmpty(sig)) {
            main.post(() -> {
                if (callback != null) callback.onError(-1, "userId or userSig is empty");
            });
            return;
        }
        sdkAppId = appId;
        userId = uid;
        userSig = sig;
        logined = true;
        main.post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    public static String getLoginUser() {
        return userId;
    }

    public static String getUserSig() {
        return userSig;
    }

    public static int getSdkAppId() {
        return sdkAppId;
    }

    public static boolean isUserLogined() {
        return logined;
    }
}
