/*
 * Glide model loader that turns a GlideUrl into an InputStream fetched over HTTP by
 * HttpUrlFetcher. Loaders built by Factory share one ModelCache, so equal URLs resolve to the
 * first instance seen, and that instance becomes the LoadData key. The fetch timeout comes from
 * the request options under TIMEOUT, falling back to 2500.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Raw stream loader keyed by GlideUrl. Equal models are collapsed onto one cached instance when a cache
 * is given.
 */
public class GlideUrlStreamLoader implements ModelLoader<GlideUrl, InputStream> {

    /**
     * 超时时间
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide"
            + ".load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * When null, buildLoadData uses each model as given without deduplication.
     */
    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;


    public GlideUrlStreamLoader() {
        this(null);
    }

    public GlideUrlStreamLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }


    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height,
            @NonNull Options options) {
        GlideUrl url = model;

        if (modelCache != null) {
            // Width and height are ignored and the key always uses 0, 0, so one URL requested at
            // any size maps to one cache entry.
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                // On a miss the model itself is stored, so the next equal URL reuses this
                // instance.
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }

        // Options.get falls back to the option's default of 2500 when the caller set no timeout.
        int timeout = options.get(TIMEOUT);
        return new ModelLoader.LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // Accepts every GlideUrl, so this loader never declines a model.
        return true;
    }

    /*-----------------以下为工厂部分----------------*/
    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {

        /**
         * Bounded at 500 entries; one cache per factory, passed to every loader it builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> cache = new ModelCache<>(
                500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new GlideUrlStreamLoader(cache);
        }

        /**
         * The cache is owned by the factory and nothing here releases it.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}
