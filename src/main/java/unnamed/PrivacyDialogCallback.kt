package unnamed

/**
 * 隐私弹窗回调，clickType：0 同意，1、2 不同意
 */
interface PrivacyDialogCallback {
    fun onAgree()

    fun onButtonClick(clickType: Int)
}
