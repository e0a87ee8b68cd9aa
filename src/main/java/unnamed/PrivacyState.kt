/*
 * Holds no state of its own, and each call reads the flag from ABTestHelper.
 */
package unnamed

/**
 * 隐私协议同意状态：读取 AppContextProvider.setPrivacyDialogPending 记录的隐私弹窗待处理标记
 */
class PrivacyState private constructor() {
    /**
     * The flag defaults to true, so until a value is stored the user counts as not agreed.
     */
    fun isAgreed(): Boolean = !ABTestHelper.getBoolean("privacyDialogPending", true)

    companion object {
        private val instance = PrivacyState()

        @JvmStatic
        fun getInstance(): PrivacyState = instance
    }
}
