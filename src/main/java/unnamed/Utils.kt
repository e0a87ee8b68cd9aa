/*
 * Each access reads AgreementUrls.isDebug again. Files in this package that import
 * com.blankj.utilcode.util.Utils get that class instead, because an explicit import wins over a
 * same-package name.
 */
package unnamed

object Utils {
    /** 是否为调试模式 */
    val isDebugMode: Boolean
        get() = AgreementUrls.isDebug
}
