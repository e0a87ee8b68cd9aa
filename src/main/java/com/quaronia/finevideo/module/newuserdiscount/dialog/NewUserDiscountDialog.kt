package com.quaronia.finevideo.module.newuserdiscount.dialog

import android.content.Context
import android.view.View
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogNewUserDiscountBinding
import razerdp.basepopup.BasePopupWindow

class NewUserDiscountDialog(
    context: Context,
    val listener: NewUserDiscountListener
) : BasePopupWindow(context) {
    /**
     * Assigned in kxyv once the content view exists. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: DialogNewUserDiscountBinding

    init {
        // inflate the popup layout and use it as the content view
        setContentView(createPopupById(R.layout.dialog_new_user_discount))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogNewUserDiscountBinding.bind(contentView)
        // The offer card is the button: a tap takes the offer, a tap outside only closes it.
        binding.root.setOnClickListener {
            dismiss()
            listener.onConfirm()
        }
    }


    /**
     * The listener runs only after the base class has finished its own dismiss handling.
     */
    override fun onDismiss() {
        super.onDismiss()
        listener.onDismissed()
    }

    interface NewUserDiscountListener {
        fun onConfirm()
        fun onDismissed()
    }

}
