/*
 * Glide transformation that pixelates images through a GPUImage pixelation filter, with the pixel
 * size fixed at construction. The size feeds the disk cache key, equality and hash, so instances
 * with different sizes cache separately.
 */
package unnamed;

import com.bumptech.glide.load.Key;
import jp.wasabeef.glide.transformations.gpu.GPUFilterTransformation;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;

/**
 * 像素化
 */
public class PixelationFilterTransformation extends GPUFilterTransformation {

    private static final int VERSION = 1;

    private static final String ID = "jp.wasabeef.glide.transformations.gpu.PixelationFilterTransformation."
            + VERSION;

    private final float pixel;

    public PixelationFilterTransformation() {
        this(10);
    }

    //像素化比例
    public PixelationFilterTransformation(float pixel) {
        super(new GPUImagePixelationFilter());
        this.pixel = pixel;
        ((GPUImagePixelationFilter) getFilter()).setPixel(pixel);
    }

    @Override
    public void updateDiskCacheKey(@NonNull final MessageDigest messageDigest) {
        // The key is the ID string followed by the float pixel value, e.g. pixel 10 appends
        // "10.0".
        messageDigest.update((ID + pixel).getBytes(Key.CHARSET));
    }

    @Override
    public boolean equals(final Object o) {
        return o instanceof PixelationFilterTransformation
                && ((PixelationFilterTransformation) o).pixel == pixel;
    }

    @Override
    public int hashCode() {
        // Pixel is scaled by 10 and truncated, so 10 and 10.05 both add 100 and share a hash,
        // while equals still tells them apart.
        return 1525023660 + (int) (pixel * 10);
    }

    @Override
    public String toString() {
        return "PixelationFilterTransformation(pixel=" + pixel + ")";
    }
}
