/*
 * Shows an AlertDialog holding an EditText prefilled with text, cursor at its end; OK asks
 * ContentListener.onConfirm and closes only when it returns true.
 */
package com.quaronia.finevideo.utils

import android.app.AlertDialog
import android.content.Context
import android.widget.EditText

/**
 * 通用输入弹窗
 */
object DialogUtils {

    interface ContentListener {
        /** 返回 true 关闭弹窗，false 保持弹窗（例如输入不合法） */
        fun onConfirm(content: String?): Boolean
        fun onDismiss()
    }

    fun showEditDialog(context: Context, text: String?, listener: ContentListener) {
        val editText = EditText(context).apply {
            setText(text)
            setSelection(length())
        }
        // The dismiss listener runs on every dismissal: cancel, back, or an accepted confirm.
        val dialog = AlertDialog.Builder(context)
            .setView(editText)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { listener.onDismiss() }
            .show()
        // Set after show(), once the button exists, replacing the dialog's own handler so OK no
        // longer dismisses by itself.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            if (listener.onConfirm(editText.text.toString())) dialog.dismiss()
        }
    }
}
