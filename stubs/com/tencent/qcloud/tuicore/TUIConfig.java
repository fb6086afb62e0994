// Stand-in for TUIKit's TUIConfig (com.tencent.qcloud.tuicore), part of the Tencent IM UI kit that
// is served only with native libraries: the application context the other stand-ins use (the
// running Application, or the context last given to TUILogin.login).
package com.tencent.qcloud.tuicore;

import android.content.Context;

public final class TUIConfig {
    private static volatile Context loginContext;

    private TUIConfig() {
    }

    public static Context getAppContext() {
        try {
            Object app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (app instanceof Context) return (Context) app;
        } catch (Exception ignored) {
            // not inside an Android runtime: use the login context
        }
        return loginContext;
    }

    static void setLoginContext(Context context) {
        loginContext = context == null ? null : context.getApplicationContext();
    }
}
