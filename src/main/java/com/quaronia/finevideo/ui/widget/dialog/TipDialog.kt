/*
 * Shows a titled tip with two controls: a confirm button that forwards the click to an optional
 * listener and then closes, and a cancel icon that only closes.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.R
import unnamed.DensityUtils

class TipDialog(
    activity: Activity,
    val title: String,
    val content: String
) : BaseDialog(activity) {

    var clickListener: View.OnClickListener? = null

    /**
     * The listener runs before dismiss, so it still sees the dialog open; with no listener,
     * confirm just closes.
     */
    private fun onConfirmClicked(view: View) {
        clickListener?.onClick(view)
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    override fun initViews(view: View) {
        findViewById<TextView>(R.id.tv_title).text = title
        findViewById<TextView>(R.id.tv_content).text = content
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener { onConfirmClicked(it) }
        findViewById<ImageView>(R.id.tv_cancel).setOnClickListener { onCancelClicked(it) }
    }

    override val layoutId: Int
        get() = R.layout.dialog_tip_layout

    override val windowYOffset: Int
        get() = DensityUtils.dp2px(-70f)
}
