// Stand-in for Glide WebP's WebpDrawable: the drawable type Glide hands out for animated WebP images
// (named by the app only as a class literal; no WebP decoder is registered here).
package com.bumptech.glide.integration.webp.decoder

import android.graphics.drawable.Drawable
import java.nio.ByteBuffer

abstract class WebpDrawable : Drawable() {
    /** The encoded WebP bytes the drawable was decoded from. */
    abstract fun getBuffer(): ByteBuffer
}
