// Stand-in for TUIKit's TUICore (com.tencent.qcloud.tuicore), part of the Tencent IM UI kit that is
// served only with native libraries. The chat screens it would open (e.g. "TUIC2CChatActivity")
// are not part of this app, so startActivity(name, param) starts nothing and records the request
// in STARTED, where a run or a test can see which chat was opened with which bundle.
package com.tencent.qcloud.tuicore;

import android.os.Bundle;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TUICore {

    /** One startActivity call: the activity name and a copy of its bundle. */
    public static final class StartRequest {
        public final String activityName;
        public final Bundle param;

        StartRequest(String activityName, Bundle param) {
            this.activityName = activityName;
            this.param = param;
        }

        @Override
        public String toString() {
            return activityName + " " + param;
        }
    }

    /** Every startActivity call of this process, oldest first. */
    public static final List<StartRequest> STARTED = Collections.synchronizedList(new ArrayList<>());

    private TUICore() {
    }

    public static void startActivity(String activityName, Bundle param) {
        StartRequest request = new StartRequest(activityName, param == null ? null : new Bundle(param));
        STARTED.add(request);
        Log.i("TUICore", "startActivity " + request);
    }

    /** The last startActivity call, or null. */
    public static StartRequest lastStarted() {
        synchronized (STARTED) {
            return STARTED.isEmpty() ? null : STARTED.get(STARTED.size() - 1);
        }
    }
}
