// Stand-in for TUIKit's MmkvUtils (com.tencent.qcloud.tuicore.util), part of the Tencent IM UI kit
// that is served only with native libraries: the kit's own key-value store, kept in the MMKV
// stand-in (an instance of its own, so the app's SpUtils.clearAll() leaves it alone).
package com.tencent.qcloud.tuicore.util;

import com.tencent.mmkv.MMKV;

public final class MmkvUtils {
    private static final String ID = "tuikit";

    private MmkvUtils() {
    }

    public static MMKV getInstance() {
        return MMKV.mmkvWithID(ID);
    }

    public static boolean encode(String key, String value) {
        return getInstance().encode(key, value);
    }

    public static boolean encode(String key, long value) {
        return getInstance().encode(key, value);
    }

    /** The stored text, or "" when there is none. */
    public static String decodeString(String key) {
        return getInstance().decodeString(key, "");
    }
}
