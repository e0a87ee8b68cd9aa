/*
 * Wraps the shared CenterToast, with both methods showing the given text.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context

/**
 * 居中toast：与 substitute 的 CenterToast 相同，以本模块各页面调用的方法名提供
 */
class CenterToast(context: Context) {
    private val toast = com.quaronia.substitute.view.CenterToast(context)

    fun show(text: String) = toast.showToast(text)

    fun showMessage(text: String) = toast.showToast(text)
}
