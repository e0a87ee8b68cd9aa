/*
 * A popup that asks the user to enable permissions in system settings and then reports whether
 * they did. show() stores the permissions to wait for and displays the popup, and once its view
 * exists it observes the host's lifecycle. After the settings button is pressed, the next resume
 * checks those permissions and toasts either success or the names still denied. It then dismisses,
 * which also removes the lifecycle observer.
 */
package com.quaronia.substitute.common.permission

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.blankj.utilcode.util.ToastUtils
import com.quaronia.substitute.R
import com.quaronia.substitute.databinding.DialogPermissionGuideBinding
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import razerdp.basepopup.BasePopupWindow
import unnamed.PermissionHelper
import unnamed.SettingsHelper

/**
 * The private constructor makes show() the only way to create the popup, so waitingPermissions is
 * always set before display.
 */
class PermissionGuideDialog private constructor(private val activity: FragmentActivity) : BasePopupWindow(activity), LifecycleEventObserver {
    private lateinit var binding: DialogPermissionGuideBinding
    private var waitingPermissions: List<String> = emptyList()
    /**
     * Gates the resume check, so any resume before the settings trip does nothing.
     */
    private var openedSettings: Boolean = false

    init {
        contentView = createPopupById(R.layout.dialog_permission_guide)
        // Outside touches do not close it; only cancel or the resume check after the settings trip
        // does.
        setOutSideDismiss(false)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        // Registered here and removed in dismiss(), so the observer lives only while the popup
        // exists.
        activity.lifecycle.addObserver(this)
        binding = DialogPermissionGuideBinding.bind(contentView)
        binding.tvCancelBtn.setOnClickListener(this::onCancelClicked)
        binding.tvGoToSettingBtn.setOnClickListener(this::onGoToSettingsClicked)
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                if (!openedSettings) {
                    return
                }
                val allowedAfterExempt = PermissionHelper.isAllGranted(waitingPermissions)
                // For example, with one of two permissions still denied, the failure toast names
                // only that one between its fixed prefix and suffix.
                val toastMessage = if (allowedAfterExempt) {
                    "开启权限成功！快来体验功能吧!"
                } else {
                    "权限设置失败，请重新设置开启" + PermissionHelper.getPermissionNames(PermissionHelper.getDeniedPermissions(waitingPermissions)) + "权限"
                }
                ToastUtils.showShort(toastMessage)
                dismiss()
            }

            else -> {}
        }
    }

    @SensorsDataInstrumented
    private fun onCancelClicked(view: View?) {
        dismiss()
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    @SensorsDataInstrumented
    private fun onGoToSettingsClicked(view: View?) {
        SettingsHelper.openPermissionSettings(activity)
        openedSettings = true
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun buildTitle(): String {
        return PermissionHelper.getPermissionNames(waitingPermissions) + "权限开启指引弹窗"
    }

    /**
     * Every close path, including cancel and the resume check, detaches the lifecycle observer
     * here.
     */
    override fun dismiss() {
        activity.lifecycle.removeObserver(this)
        super.dismiss()
    }

    fun getHostActivity(): FragmentActivity {
        return activity
    }

    companion object {
        fun show(activity: FragmentActivity, waitForGrantingList: List<String>) {
            val dialog = PermissionGuideDialog(activity)
            dialog.waitingPermissions = waitForGrantingList
            dialog.showPopupWindow()
        }
    }
}
