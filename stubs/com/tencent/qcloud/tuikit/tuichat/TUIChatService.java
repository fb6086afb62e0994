// Stand-in for TUIKit's TUIChatService (com.tencent.qcloud.tuikit.tuichat), part of the Tencent IM
// UI kit that is served only with native libraries: getAppContext() gives the application context.
package com.tencent.qcloud.tuikit.tuichat;

import android.content.Context;

import com.tencent.qcloud.tuicore.TUIConfig;

public final class TUIChatService {
    private TUIChatService() {
    }

    public static Context getAppContext() {
        return TUIConfig.getAppContext();
    }
}
