// Stand-in for com.drake.net (Net): the converter (JsonConverter).
// A File reply is saved into the request's download directory, a String is the body text, anything
// else is parsed from JSON with Gson; a status other than 2xx throws HttpResponseException.
package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import com.drake.net.exception.HttpResponseException
import com.google.gson.Gson
import java.io.File
import java.lang.reflect.Type
import okhttp3.Response

class JsonConverter : NetConverter {
    @Suppress("UNCHECKED_CAST")
    override fun <R> onConvert(succeed: Type, response: Response): R? {
        if (!response.isSuccessful) throw HttpResponseException(response, response.message)
        val body = response.body!!
        return when (succeed) {
            File::class.java -> {
                val dir = response.request.tag(File::class.java) ?: NetConfig.app.filesDir
                dir.mkdirs()
                val file = File(dir, response.request.url.pathSegments.last().ifEmpty { "download" })
                body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
                file
            }
            String::class.java -> body.string()
            else -> Gson().fromJson(body.charStream(), succeed)
        } as R
    }
}
