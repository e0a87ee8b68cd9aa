/*
 * Two-button tip dialog built on BaseDialog. initViews fills in the title and button labels, and
 * each button runs its optional listener and then dismisses.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.R

class DraftTipDialog(
    activity: Activity,
    private val title: String,
    private val leftBtn: String,
    private val rightBtn: String,
    private val leftListener: View.OnClickListener?,
    private val rightListener: View.OnClickListener?
) : BaseDialog(activity) {

    /**
     * 获取TextView的显示标题
     */
    fun getTitle(): String {
        return title
    }

    override fun initViews(view: View) {
        val tvTitle: TextView = findViewById(R.id.tv_title)
        val tvRight: TextView = findViewById(R.id.tv_right)
        val tvLeft: TextView = findViewById(R.id.tv_left)

        tvTitle.text = title
        tvRight.text = rightBtn
        tvLeft.text = leftBtn

        // Unlike CommonConfirmDialog, the listener runs before dismiss. A null listener just
        // closes the dialog.
        tvRight.setOnClickListener { view ->
            rightListener?.onClick(view)
            dismiss()
        }
        tvLeft.setOnClickListener { view ->
            leftListener?.onClick(view)
            dismiss()
        }
    }

    /**
     * Supplies the layout in which initViews looks up the tv_title, tv_right and tv_left ids.
     */
    override val layoutId: Int get() {
        return R.layout.dialog_draft_tip_layout
    }

}
