// Stand-in for the Tencent IM SDK's V2TIMManager (com.tencent.imsdk.v2), served only with native
// libraries: setSelfInfo(info, callback) keeps the profile (getSelfInfo()) and answers onSuccess on
// the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;

public class V2TIMManager {
    private static final V2TIMManager INSTANCE = new V2TIMManager();

    private volatile V2TIMUserFullInfo selfInfo;

    protected V2TIMManager() {
    }

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        selfInfo = info;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.onSuccess();
        });
    }

    /** The profile last given to setSelfInfo, or null. */
    public V2TIMUserFullInfo getSelfInfo() {
        return selfInfo;
    }
}
