// Stand-in for TUIKit's FaceManager (com.tencent.qcloud.tuikit.tuichat.component.face): the kit's
// emoji pictures are not here, so emojiJudge(text) gives the message text as it is ("" for none).
package com.tencent.qcloud.tuikit.tuichat.component.face;

public final class FaceManager {
    private FaceManager() {
    }

    public static String emojiJudge(String text) {
        return text == null ? "" : text;
    }
}
