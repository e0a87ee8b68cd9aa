// Stand-in for the ad SDK (com.polestar.core): no ad is ever available, so every load reports failure
// and nothing is shown. The short names are the ones the obfuscated call sites use.
package com.polestar.core.adcore.core;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.polestar.core.adcore.core.bean.ErrorInfo;
import com.polestar.core.base.common.ad.SceneAdRequest;

import unnamed.AdWorkerListener;

public class AdWorker {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final AdWorkerListener listener;
    private final String adPosition;
    private boolean destroyed;

    public AdWorker(Context context, SceneAdRequest request, AdWorkerParams params, AdWorkerListener listener) {
        this.listener = listener;
        this.adPosition = request.getAdPosition();
    }

    /** Cache keys: each pool keeps this position's loaders under the position. */
    public String getNormalCacheKey() {
        return adPosition;
    }

    public String getShareCacheKey() {
        return adPosition;
    }

    public String getBottomCacheKey() {
        return adPosition;
    }

    public String getHighEcpmCacheKey() {
        return adPosition;
    }

    /** Load: the failure arrives later on the main thread, as a real load's answer would. */
    public void y() {
        handler.post(() -> {
            if (!destroyed) listener.onAdFailed("no ad available");
        });
    }

    /** Show: there is no ad to show. */
    public void W(Activity activity) {
        listener.onAdShowFailed();
        listener.onAdShowFailed(new ErrorInfo(-1, "no ad available"));
    }

    /** True once destroyed, when a new worker is needed. */
    public boolean d() {
        return destroyed;
    }

    /** Destroy: no callback follows. */
    public void iy7v() {
        destroyed = true;
        handler.removeCallbacksAndMessages(null);
    }

    /** Statistics: nothing is reported. */
    public void trackMGet() {
    }
}
