// Stand-in piece of the ad SDK (com.polestar.core): its BlackBoxCache, under the name the app's copies use.
package unnamed;

/** Stored blackBox token (with the time it was saved) and the request timeout, kept in ABTestHelper. */
public class BlackBoxCache {
    private static final String KEY_BLACK_BOX = "blackBox";
    private static final String KEY_SAVE_TIME = "blackBoxSaveTime";
    private static final String KEY_TIMEOUT = "blackBoxTimeout";

    public static void saveBlackBox(String blackBox) {
        ABTestHelper.INSTANCE.putString(KEY_BLACK_BOX, blackBox);
        ABTestHelper.INSTANCE.putLong(KEY_SAVE_TIME, System.currentTimeMillis());
    }

    public static String getBlackBox() {
        return ABTestHelper.INSTANCE.getString(KEY_BLACK_BOX, "");
    }

    public static long getSaveTime() {
        return ABTestHelper.INSTANCE.getLong(KEY_SAVE_TIME, 0L);
    }

    public static long getTimeout() {
        return ABTestHelper.INSTANCE.getLong(KEY_TIMEOUT, 0L);
    }

    public static void setTimeout(long timeoutMillis) {
        ABTestHelper.INSTANCE.putLong(KEY_TIMEOUT, timeoutMillis);
    }
}
