/*
 * Static helpers for an image memory cache whose keys look like prefix_WIDTHxHEIGHT. One helper
 * builds such keys and one compares keys by the part before the last underscore. The other three
 * scan every cache key with startsWith to remove, list or fetch the matching entries, so each of
 * them is linear in the cache size.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.MemoryCache;
import com.nostra13.universalimageloader.core.assist.ImageSize;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeyUtils {

    private static final String NAME_SEPARATOR = "_";
    private static final String SIZE_SEPARATOR = "x";

    private CacheKeyUtils() {
    }

    /**
     * For example, prefix "img" with a 120 by 80 size gives "img_120x80".
     */
    public static String buildKey(final String prefix, final ImageSize coordinate) {
        return new StringBuilder(prefix)
                .append(NAME_SEPARATOR)
                .append(coordinate.getWidth())
                .append(SIZE_SEPARATOR)
                .append(coordinate.getHeight())
                .toString();
    }

    public static Comparator<String> prefixComparator() {
        return (o1, o2) -> {
            // Cuts at the last underscore, so underscores inside the prefix are kept. A key with
            // no underscore makes lastIndexOf return -1, and substring then throws.
            String o1Prefix = o1.substring(0, o1.lastIndexOf(NAME_SEPARATOR));
            String o2Prefix = o2.substring(0, o2.lastIndexOf(NAME_SEPARATOR));
            return o1Prefix.compareTo(o2Prefix);
        };
    }

    public static void removeWithPrefix(final String prefix, final MemoryCache cache) {
        // Keys are collected first and removed in a second loop, so remove is never called while
        // cache.keys() is being iterated.
        List<String> keysToRemove = new ArrayList<>();
        for (String key : cache.keys()) {
            // startsWith alone is the test, so "img" matches "img2_10x10" as well as "img_10x10".
            if (key.startsWith(prefix)) {
                keysToRemove.add(key);
            }
        }
        for (String key : keysToRemove) {
            cache.remove(key);
        }
    }

    public static List<String> keysWithPrefix(final String prefix, final MemoryCache cache) {
        List<String> keys = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }

    public static List<Bitmap> getWithPrefix(final String prefix, final MemoryCache cache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String key : cache.keys()) {
            if (key.startsWith(prefix)) {
                bitmaps.add(cache.get(key));
            }
        }
        return bitmaps;
    }


}
