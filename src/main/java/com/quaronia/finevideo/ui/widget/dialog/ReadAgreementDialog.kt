/*
 * Shows a privacy-agreement prompt for the login page as a BasePopupWindow that slides up from the
 * bottom and back down on close. The binding is set in onViewCreated, and init wires the views
 * right after setContentView, so that call must bind them first. The two link views open agreement
 * and policy pages through the ISupportService fetched from ServiceRegistry on each tap. Agree and
 * cancel each log a click and dismiss, and only agree reaches the listener.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogReadAgreementBinding
import com.polestar.core.base.services.ISupportService
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.EventTracker
import unnamed.ServiceRegistry

class ReadAgreementDialog(context: Context, private val listener: AgreementListener?) :
    BasePopupWindow(context) {

    private lateinit var binding: DialogReadAgreementBinding

    init {
        // Setting the content view binds it in kxyv
        setContentView(createPopupById(R.layout.dialog_read_agreement))

        setOverlayNavigationBar(true)

        // Agreement links
        binding.tvServiceProtocol.setOnClickListener {
            ServiceRegistry.getService(ISupportService::class.java)
                .launchAgreementPage(context)
        }
        binding.tvPrivacyProtocol.setOnClickListener {
            ServiceRegistry.getService(ISupportService::class.java)
                .launchPolicyPage(context)
        }

        binding.tvAgree.setOnClickListener {
            // The listener runs before the click is logged and before dismiss(), so the dialog is
            // still showing while it runs.
            listener?.onAgreed()
            EventTracker.instance.trackLoginPopupClick(
                "登录页隐私协议弹窗",
                "同意"
            )
            dismiss()
        }

        // Cancel only logs and ends with the same dismiss() call as agree, without notifying the
        // listener.
        binding.tvCancel.setOnClickListener {
            EventTracker.instance.trackLoginPopupClick(
                "登录页隐私协议弹窗",
                "取消"
            )
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = DialogReadAgreementBinding.bind(contentView)
    }

    override fun onBeforeShow(): Boolean {
        // A show event is logged on every display, not only the first.
        EventTracker.instance.trackLoginPopupShow(
            "登录页隐私协议弹窗"
        )
        return super.onBeforeShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        // The exit slides toward the bottom edge, the reverse of the entry animation below.
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.TO_BOTTOM)
            .toDismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
            .withTranslation(TranslationConfig.FROM_BOTTOM)
            .toShow()
    }

    interface AgreementListener {
        fun onAgreed()
    }
}
