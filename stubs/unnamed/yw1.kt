// Stand-in for the obfuscated URL helper yw1 used before Net calls: a backend path made absolute.
package unnamed

object yw1 {
    fun ZaUwG(path: String): String = ApiConfig.toAbsoluteUrl(path)
}
