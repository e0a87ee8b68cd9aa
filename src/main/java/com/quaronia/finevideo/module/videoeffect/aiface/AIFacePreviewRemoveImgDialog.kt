package com.quaronia.finevideo.module.videoeffect.aiface

import android.content.Context
import android.view.View
import android.view.animation.Animation
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogAiFacePreviewRemoveImgBinding
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.OK3
import unnamed.EventTracker

class AIFacePreviewRemoveImgDialog(context: Context, private val listener: View.OnClickListener?) :
    BasePopupWindow(context) {

    private lateinit var mBinding: DialogAiFacePreviewRemoveImgBinding

    init {
        // mBinding is assigned only in kxyv, so the listeners below need that to have run during
        // this call.
        l(Cy5(R.layout.dialog_ai_face_preview_remove_img))
        this.R(true)
        mBinding.tvCancel.setOnClickListener {
            // The event is skipped silently when there is no current track info. Cancel never
            // reaches the listener.
            EventTracker.instance.getCurrentTrackInfo()?.let { trackInfo ->
                EventTracker.instance.trackPopupClick(
                    "删除图片弹窗",
                    "取消",
                    null,
                    "",
                    trackInfo
                )
            }
            SPC()
        }
        mBinding.tvRemove.setOnClickListener {
            EventTracker.instance.getCurrentTrackInfo()
                ?.let { EventTracker.instance.trackPopupClick("删除图片弹窗", "删除", null, "", it) }
            // The listener runs before SPC(); with a null listener the button only records the
            // event and calls SPC().
            listener?.onClick(it)
            SPC()
        }
    }

    override fun V2Dda(): Animation {
        return OK3.zQk().Cy5(razerdp.util.animation.SPC.SYS).FDx();
    }

    override fun ByA(): Animation {
        return OK3.zQk().Cy5(razerdp.util.animation.SPC.SPx).FDx();
    }

    override fun kxyv(contentView: View) {
        super.kxyv(contentView)
        mBinding = DialogAiFacePreviewRemoveImgBinding.bind(contentView)
    }


    /**
     * The show event is recorded before delegating to super.
     */
    override fun F6O(): Boolean {
        EventTracker.instance.getCurrentTrackInfo()
            ?.let { EventTracker.instance.trackPopupShow("删除图片弹窗", "", it) }
        return super.F6O()
    }
}
