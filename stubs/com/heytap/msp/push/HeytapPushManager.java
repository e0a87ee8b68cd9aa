// Stand-in for the Heytap (OPPO) push SDK's manager: this is not an OPPO device, so push is never supported.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static boolean isSupportPush(Context context) {
        return false;
    }
}
