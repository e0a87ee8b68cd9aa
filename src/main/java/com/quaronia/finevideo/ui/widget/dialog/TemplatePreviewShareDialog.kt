/*
 * Shows a bottom sheet of share targets that slides up from the bottom edge when shown and back
 * down when dismissed. The constructor inflates the layout, which makes the popup call
 * onViewCreated and bind mBinding, and only after that wires every button to onClick. A tap passes
 * a fixed integer share type to the optional OnShareListener, records a click event and closes the
 * popup. Showing the popup records a show event first.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogTemplatePreviewShareBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.TranslationConfig
import unnamed.EventTracker

/**
 * 模板分享选择Dialog
 */
class TemplatePreviewShareDialog(context: Context, private val listener: OnShareListener?) :
    BasePopupWindow(context), View.OnClickListener {

    /**
     * Assigned in onViewCreated; because it is lateinit, reading it before the content view is set
     * throws.
     */
    private lateinit var mBinding: DialogTemplatePreviewShareBinding

    init {
        setContentView(createPopupById(R.layout.dialog_template_preview_share))
        this.setOverlayNavigationBar(true)
        // This relies on setContentView above having already run onViewCreated, so mBinding is
        // bound by this point.
        mBinding.tvShareDouyin.setOnClickListener(this)
        mBinding.tvShareKuaishou.setOnClickListener(this)
        mBinding.tvShareWechat.setOnClickListener(this)
        mBinding.tvSharePyq.setOnClickListener(this)
        mBinding.tvShareQq.setOnClickListener(this)
        mBinding.tvShareMore.setOnClickListener(this)
    }

    override fun onBeforeShow(): Boolean {
        EventTracker.trackPopupShow("分享弹窗", "", EventTracker.currentTrackInfo)
        // The show event is recorded before the base class decides whether the popup actually
        // shows.
        return super.onBeforeShow()
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = DialogTemplatePreviewShareBinding.bind(contentView)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_share_douyin -> {
                // The listener gets the share type before the event is tracked; with a null
                // listener only the tracking happens.
                listener?.onShareSelected(2003)
                EventTracker.trackPopupClick("分享弹窗", "抖音", null, "", EventTracker.currentTrackInfo)
            }
            R.id.tv_share_kuaishou -> {
                listener?.onShareSelected(2004)
                EventTracker.trackPopupClick("分享弹窗", "快手", null, "", EventTracker.currentTrackInfo)
            }
            R.id.tv_share_wechat -> {
                listener?.onShareSelected(2001)
                EventTracker.trackPopupClick("分享弹窗", "微信", null, "", EventTracker.currentTrackInfo)
            }
            R.id.tv_share_pyq -> {
                listener?.onShareSelected(2002)
                EventTracker.trackPopupClick("分享弹窗", "朋友圈", null, "", EventTracker.currentTrackInfo)
            }
            R.id.tv_share_qq -> {
                listener?.onShareSelected(2005)
                EventTracker.trackPopupClick("分享弹窗", "QQ", null, "", EventTracker.currentTrackInfo)
            }
            R.id.tv_share_more -> {
                listener?.onShareSelected(2008)
                EventTracker.trackPopupClick("分享弹窗", "更多", null, "", EventTracker.currentTrackInfo)
            }

        }
        // 任意点击后关闭弹窗
        dismiss()
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.FROM_BOTTOM).toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation().withTranslation(TranslationConfig.TO_BOTTOM).toDismiss()
    }

    /**
     * Receives the share type integer chosen in onClick, for example 2008 for the tv_share_more
     * button.
     */
    interface OnShareListener {
        fun onShareSelected(shareType: Int)
    }

}
