// Stand-in for the Huawei HMS agent: HMS is not available, so init fails and connect and token
// requests answer the failure code at once.
package com.huawei.android.hms.agent;

import android.app.Activity;
import android.app.Application;

public class HMSAgent {
    private static final int NOT_AVAILABLE = -1;

    public interface ResultHandler {
        void onResult(int rst);
    }

    public static boolean init(Application application) {
        return false;
    }

    public static void connect(Activity activity, ResultHandler handler) {
        handler.onResult(NOT_AVAILABLE);
    }

    public static class Push {
        public static void getToken(ResultHandler handler) {
            handler.onResult(NOT_AVAILABLE);
        }
    }
}
