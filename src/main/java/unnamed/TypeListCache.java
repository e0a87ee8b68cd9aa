/*
 * Caches class lists keyed by a triple of data, resource and transcode classes. Map access is
 * synchronized on the map, and lookups reuse one pooled key held in an atomic reference.
 */
package unnamed;

import com.bumptech.glide.util.MultiClassKey;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class TypeListCache {
    private final AtomicReference<MultiClassKey> keyHolder;
    private final ArrayMap<MultiClassKey, List<Class<?>>> cache;

    public TypeListCache() {
        keyHolder = new AtomicReference<MultiClassKey>();
        cache = new ArrayMap<MultiClassKey, List<Class<?>>>();
    }

    public void put(
            @NonNull final Class<?> dataClass,
            @NonNull final Class<?> resourceClass,
            @NonNull final Class<?> transcodeClass,
            @NonNull final List<Class<?>> result) {
        synchronized (cache) {
            // Stores under a fresh key, not the pooled one, because get later mutates the pooled
            // key and would change a stored entry's key.
            cache.put(new MultiClassKey(dataClass, resourceClass, transcodeClass), result);
        }
    }

    @Nullable
    public List<Class<?>> get(
            @NonNull final Class<?> dataClass,
            @NonNull final Class<?> resourceClass,
            @NonNull final Class<?> transcodeClass) {
        List<Class<?>> result;
        // Reuse a pooled lookup key when one is available
        MultiClassKey key = keyHolder.getAndSet(null);
        if (key == null) {
            key = new MultiClassKey(dataClass, resourceClass, transcodeClass);
        } else {
            key.set(dataClass, resourceClass, transcodeClass);
        }
        synchronized (cache) {
            result = cache.get(key);
        }
        // Returns the key to the pool; if another thread returned one meanwhile, that one is
        // overwritten and dropped.
        keyHolder.set(key);
        // Null when no list was stored for this triple.
        return result;
    }

    public void clear() {
        synchronized (cache) {
            cache.clear();
        }
    }
}
