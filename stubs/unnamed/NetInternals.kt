// Stand-in for com.drake.net (Net): the request and reply helpers that inlined Net calls reach under
// obfuscated names (setKType = tj2.U3U, convert = hl2.zQk, yv.C61 = the exception-handler key).
package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import kotlin.reflect.KType
import kotlin.reflect.javaType
import kotlinx.coroutines.CoroutineExceptionHandler
import okhttp3.Request
import okhttp3.Response

/** The full type (with generic arguments) the reply is converted to. */
fun Request.Builder.setKType(type: KType): Request.Builder = tag(KType::class.java, type)

@OptIn(ExperimentalStdlibApi::class)
fun <R> Response.convert(type: Class<R>): R {
    val converter = request.tag(NetConverter::class.java) ?: NetConfig.converter
    @Suppress("UNCHECKED_CAST")
    return converter.onConvert<R>(request.tag(KType::class.java)?.javaType ?: type, this) as R
}

fun NetRequest.addQuery(name: String, value: String?) = param(name, value)

object tj2 {
    fun U3U(builder: Request.Builder, type: KType) = builder.setKType(type)
}

object hl2 {
    fun zQk(response: Response, type: Class<*>): Any? = response.convert(type)
}

object yv {
    val C61 = CoroutineExceptionHandler
}
