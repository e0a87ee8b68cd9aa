package com.quaronia.finevideo

import android.media.MediaMetadataRetriever
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.atan2
import kotlin.math.roundToInt
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaMetadataRetriever

/**
 * The phone's media retriever reads a video file's size and rotation from its track header, where Robolectric's
 * answers only what a test registered. Registered in robolectric.properties.
 */
@Implements(MediaMetadataRetriever::class)
class ShadowVideoRetriever : ShadowMediaMetadataRetriever() {
    private var path: String? = null

    @Implementation
    override fun setDataSource(path: String) {
        this.path = path
        super.setDataSource(path)
    }

    @Implementation
    override fun extractMetadata(keyCode: Int): String? = super.extractMetadata(keyCode) ?: when (keyCode) {
        MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH -> videoTrack()?.get(0)
        MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT -> videoTrack()?.get(1)
        MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION -> videoTrack()?.get(2)
        else -> null
    }?.toString()

    /** The first MP4 track header (tkhd) with a size: its width, height (16.16 fixed point) and its matrix's rotation. */
    private fun videoTrack(): List<Int>? {
        val bytes = path?.let(::File)?.takeIf { it.isFile }?.readBytes() ?: return null
        val text = String(bytes, Charsets.ISO_8859_1)
        val data = ByteBuffer.wrap(bytes)
        var at = text.indexOf("tkhd")
        while (at >= 0 && at + 5 < bytes.size) {
            // Version 1 headers have 64-bit times and duration.
            val box = at + 4 + if (bytes[at + 4].toInt() == 0) 0 else 12
            if (box + 84 > bytes.size) return null
            val width = data.getInt(box + 76) shr 16
            val rotation = Math.toDegrees(atan2(data.getInt(box + 44).toDouble(), data.getInt(box + 40).toDouble())).roundToInt()
            if (width > 0) return listOf(width, data.getInt(box + 80) shr 16, (rotation + 360) % 360)
            at = text.indexOf("tkhd", at + 4)
        }
        return null
    }
}
