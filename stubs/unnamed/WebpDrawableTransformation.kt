// Stand-in for Glide WebP's WebpDrawableTransformation: applies a bitmap transformation to WebP results.
// No WebP decoder is registered here, so Glide never hands it a WebpDrawable and it passes resources through.
package unnamed

import android.content.Context
import android.graphics.Bitmap
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.Resource
import java.security.MessageDigest

class WebpDrawableTransformation(private val wrapped: Transformation<Bitmap>) : Transformation<WebpDrawable> {
    override fun transform(context: Context, resource: Resource<WebpDrawable>, outWidth: Int, outHeight: Int) = resource

    override fun updateDiskCacheKey(messageDigest: MessageDigest) = wrapped.updateDiskCacheKey(messageDigest)

    override fun equals(other: Any?) = other is WebpDrawableTransformation && other.wrapped == wrapped

    override fun hashCode() = wrapped.hashCode()
}
