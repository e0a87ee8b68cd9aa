/*
 * Extension functions that resolve a Uri as a single document through NetConfig.app and turn it
 * into an OkHttp request body. toRequestBody reads the length once when the body is built and
 * opens the content stream only inside writeTo. Its content type comes from getMediaType, which
 * looks up the extension of the document's name.
 */
package unnamed

import android.net.Uri
import android.webkit.MimeTypeMap
import androidx.documentfile.provider.DocumentFile
import com.drake.net.NetConfig
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source

fun Uri.toRequestBody(): RequestBody {
    val documentFile = DocumentFile.fromSingleUri(NetConfig.app, this)
    // -1 (unknown) when the DocumentFile is null or its size is reported as zero. The length is read
    // once, when the body is created.
    val contentLength = documentFile?.length()?.takeIf { it > 0L } ?: -1L

    return object : RequestBody() {
        override fun writeTo(sink: BufferedSink) {
            // A new stream is opened on every writeTo call, so the body can be written more than
            // once. If the resolver returns null, nothing is written.
            val input = NetConfig.app.contentResolver.openInputStream(this@toRequestBody)
            input?.source()?.use {
                sink.writeAll(it)
            }
        }

        override fun contentLength(): Long {
            return contentLength
        }

        override fun contentType(): MediaType? {
            return this@toRequestBody.getMediaType()
        }

    }
}

fun Uri.getMediaType(): MediaType? {
    // 根据文件扩展名获取媒体类型
    val documentFile = DocumentFile.fromSingleUri(NetConfig.app, this)
    // For a name like clip.mp4, the extension mp4 is looked up in the platform MIME map. An
    // unknown extension gives a null media type.
    val extension = MimeTypeMap.getFileExtensionFromUrl(documentFile?.name)
    val mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
    return mimeType?.toMediaTypeOrNull()
}

fun Uri.getFileName(): String? {
    val documentFile = DocumentFile.fromSingleUri(NetConfig.app, this)
    return documentFile?.name
}
