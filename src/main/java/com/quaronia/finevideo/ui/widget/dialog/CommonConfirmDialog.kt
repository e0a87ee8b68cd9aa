/*
 * Builds a two-button confirm popup from constructor text and lambdas. The labels and handlers are
 * set once in onViewCreated, and either button closes the dialog before it runs its callback.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogCommonConfirmBinding
import razerdp.basepopup.BasePopupWindow

class CommonConfirmDialog(
    context: Context,
    private val title: String,
    private val positiveText: String = "确定",
    private val negativeText: String = "取消",
    private val onPosClick: () -> Unit = {},
    private val onNegClick: () -> Unit = {},
) : BasePopupWindow(context) {
    // Assigned in onViewCreated, so reading it before the content view is created throws.
    private lateinit var binding: DialogCommonConfirmBinding

    init {
        setContentView(createPopupById(R.layout.dialog_common_confirm))
        // Lets the popup draw over the navigation bar.
        setOverlayNavigationBar(true)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogCommonConfirmBinding.bind(contentView)
        // The texts are constructor vals, so changing a label means building a new dialog.
        binding.tvNegative.text = negativeText
        binding.tvPositive.text = positiveText
        binding.tvTitle.text = title
        binding.tvPositive.setOnClickListener {
            // Both buttons call dismiss before their callback. The callbacks default to no-ops, so a
            // plain click still runs dismiss.
            dismiss()
            onPosClick.invoke()
        }
        binding.tvNegative.setOnClickListener {
            dismiss()
            onNegClick.invoke()
        }
    }

}
