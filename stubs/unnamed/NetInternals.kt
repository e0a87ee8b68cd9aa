// Stand-in for com.drake.net (Net): the request and reply helpers that inlined Net calls reach.
package unnamed

import com.drake.net.NetConfig
import com.drake.net.convert.NetConverter
import kotlin.reflect.KType
import kotlin.reflect.javaType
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
