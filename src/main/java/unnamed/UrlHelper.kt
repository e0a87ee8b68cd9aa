/*
 * The result is exactly what ApiConfig.toAbsoluteUrl returns for the given path.
 */
package unnamed

object UrlHelper {
    /** 后台接口路径转为完整地址 */
    fun buildUrl(path: String): String = ApiConfig.toAbsoluteUrl(path)
}
