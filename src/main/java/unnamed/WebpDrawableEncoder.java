package unnamed;

import android.util.Log;

import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.load.EncodeStrategy;

import java.io.File;
import java.io.IOException;

/**
 * Writes the drawable's original WebP bytes to the file without re-encoding, which matches
 * EncodeStrategy.SOURCE.
 */
public class WebpDrawableEncoder implements ResourceFileEncoder<WebpDrawable> {
    private static final String TAG = "WebpEncoder";

    @Override
    public boolean encode(DecodedResource<WebpDrawable> resource, File file, EncoderOptions options) {
        WebpDrawable drawable = resource.get();
        boolean success = false;
        try {
            ByteBufferUtils.writeToFile(drawable.getBuffer(), file);
            success = true;
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.WARN)) {
                Log.w(TAG, "Failed to encode WebP drawable data", e);
            }
            success = false;
        }
        return success;
    }

    @Override
    public EncodeStrategy getEncodeStrategy(EncoderOptions options) {
        return EncodeStrategy.SOURCE;
    }
}
