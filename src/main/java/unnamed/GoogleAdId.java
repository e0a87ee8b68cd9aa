/*
 * Resolves and caches the advertising ID process-wide. It tries the ID from the advertising client
 * first and falls back to the "google_aid" value saved in clientInfo.preferences. A freshly read
 * ID that differs from the stored one is written back.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

public class GoogleAdId {
    /**
     * Volatile so that the unsynchronized first check sees a value published by another thread.
     */
    public static volatile String cachedGoogleAdId;

    public static String getGoogleAdId(Context context, ClientInfo clientInfo) {
        // Double-checked locking means only one thread queries the advertising client while the
        // cache is empty.
        if (TextUtils.isEmpty(cachedGoogleAdId)) {
            synchronized (GoogleAdId.class) {
                if (TextUtils.isEmpty(cachedGoogleAdId)) {
                    String adId = null;
                    try {
                        AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
                        if (adInfo != null) {
                            adId = adInfo.getId();
                        }
                    } catch (Throwable e) {
                        // A missing Play Services library shows up as one of these errors and is
                        // ignored without logging.
                        if (!(e instanceof ClassNotFoundException || e instanceof NoClassDefFoundError)) {
                            e.printStackTrace();
                        }
                    }
                    // The fallback may also be null, and an empty result leaves the cache empty,
                    // so the next call queries the client again.
                    if (TextUtils.isEmpty(adId)) {
                        adId = clientInfo.preferences.getString("google_aid", null);
                    } else if (!TextUtils.equals(clientInfo.preferences.getString("google_aid", null), adId)) {
                        if (!TextUtils.isEmpty(adId) && context != null) {
                            clientInfo.preferences.edit().putString("google_aid", adId).apply();
                        }
                    }
                    cachedGoogleAdId = adId;
                }
            }
        }
        return cachedGoogleAdId;
    }
}
