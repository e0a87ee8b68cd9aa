/*
 * Glide resource encoder that stores a WebP drawable by writing its encoded buffer to the given
 * file. getEncodeStrategy reports SOURCE to match, and the result reports whether the write
 * succeeded.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.ByteBufferUtil;

import android.util.Log;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;

public class WebpDrawableEncoder implements ResourceEncoder<WebpDrawable> {
    private static final String TAG = "WebpEncoder";

    @Override
    public boolean encode(Resource<WebpDrawable> resource, File file, Options options) {
        WebpDrawable drawable = resource.get();
        boolean success = false;
        try {
            // Writes the drawable's existing buffer as it is, so no re-encoding takes place.
            ByteBufferUtil.toFile(drawable.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            // A write failure is logged only when WARN logging is enabled for this tag, and it is
            // reported by returning false rather than thrown.
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode WebP drawable data", e);
            }
            success = false;
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(Options options) {
        return EncodeStrategy.SOURCE;
    }
}
