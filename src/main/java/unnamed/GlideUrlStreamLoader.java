package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.RZ0;
import com.bumptech.glide.load.model.ySgf;

import java.io.InputStream;

/**
 * Raw stream loader keyed by tp0. Equal models are collapsed onto one cached instance when a cache
 * is given.
 */
public class GlideUrlStreamLoader implements RZ0<tp0, InputStream> {

    /**
     * 超时时间
     */
    public static final l42<Integer> TIMEOUT = l42.SPC("com.bumptech.glide"
            + ".load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    @Nullable
    private final kt1<tp0, tp0> modelCache;


    public GlideUrlStreamLoader() {
        this(null);
    }

    public GlideUrlStreamLoader(@Nullable kt1<tp0, tp0> modelCache) {
        this.modelCache = modelCache;
    }


    @Override
    public RZ0.zQk<InputStream> ZaUwG(@NonNull tp0 model, int width, int height,
            @NonNull s42 options) {
        tp0 url = model;

        // Without a cache, each call uses the model as passed.
        if (modelCache != null) {
            url = modelCache.ZaUwG(model, 0, 0);
            // On a miss, the model stores itself, so later equal models resolve to this first
            // instance. The width and height keys are fixed at 0, so size never splits entries.
            if (url == null) {
                modelCache.OK3(model, 0, 0, model);
                url = model;
            }
        }

        // Falls back to the 2500 default declared on TIMEOUT when the options do not set it.
        int timeout = options.OK3(TIMEOUT);
        return new RZ0.zQk<>(url, new ct0(url, timeout));
    }

    @Override
    public boolean zQk(@NonNull tp0 model) {
        // Returns true for every model.
        return true;
    }

    /*-----------------以下为工厂部分----------------*/
    public static class Factory implements lt1<tp0, InputStream> {

        /**
         * One cache per factory, shared by every loader this factory builds.
         */
        private final kt1<tp0, tp0> cache = new kt1<>(
                500L);

        @NonNull
        @Override
        public RZ0<tp0, InputStream> OK3(ySgf multiFactory) {
            return new GlideUrlStreamLoader(cache);
        }

        @Override
        public void zQk() {
            // Do nothing.
        }
    }
}
