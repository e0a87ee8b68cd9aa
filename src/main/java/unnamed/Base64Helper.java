/*
 * Static wrappers over android.util.Base64 that return null for null input and otherwise use fixed
 * flag sets: 0 is DEFAULT, 10 is URL_SAFE|NO_WRAP, and 11 adds NO_PADDING to that.
 */
package unnamed;

import android.util.Base64;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;

@KeepForSdk
public final class Base64Helper {
    @KeepForSdk
    @RecentlyNonNull
    public static String encodeUrlSafeNoWrap(@RecentlyNonNull byte[] src) {
        return src == null ? null : Base64.encodeToString(src, 10);
    }
    @KeepForSdk
    @RecentlyNonNull
    public static String encodeDefault(@RecentlyNonNull byte[] src) {
        // Flag 0 inserts line breaks into the output (every 76 characters) and pads with '='.
        return src == null ? null : Base64.encodeToString(src, 0);
    }
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] decodeUrlSafeNoPadding(@RecentlyNonNull String str) {
        // URL_SAFE decoding reads '-' and '_' where the default alphabet has '+' and '/'.
        // Malformed input makes Base64.decode throw IllegalArgumentException.
        return str == null ? null : Base64.decode(str, 11);
    }
    @KeepForSdk
    @RecentlyNonNull
    public static String encodeUrlSafeNoWrapNoPadding(@RecentlyNonNull byte[] src) {
        return src == null ? null : Base64.encodeToString(src, 11);
    }
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] decodeUrlSafeNoWrap(@RecentlyNonNull String str) {
        return str == null ? null : Base64.decode(str, 10);
    }
    @KeepForSdk
    @RecentlyNonNull
    public static byte[] decodeDefault(@RecentlyNonNull String str) {
        return str == null ? null : Base64.decode(str, 0);
    }
}
