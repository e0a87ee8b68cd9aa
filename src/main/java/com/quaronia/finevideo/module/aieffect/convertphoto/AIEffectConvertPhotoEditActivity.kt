/*
 * Connects the shared AI effect edit screen to the photo repair view model by giving it the views
 * of the common edit layout. Each override returns one view from the generated binding. The face
 * beauty screen uses the same layout, so renaming a view id there affects both screens.
 */
package com.quaronia.finevideo.module.aieffect.convertphoto

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * @Description: AI特效照片修复编辑界面
 */
class AIEffectConvertPhotoEditActivity : AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectConvertPhotoViewModel>() {
    override fun getProgressBar(): ProgressBar {
        return binding.pbLoading
    }

    override fun getProgressText(): TextView {
        return binding.tvLoadingProgress
    }

    override fun getSaveView(): TextView {
        return binding.tvSaveBtn
    }

    /**
     * This recycler lists the effect categories. Its binding type is fixed by the class's first
     * type argument.
     */
    override fun getClassifyRecycler(): RecyclerView {
        return binding.rvTypeList
    }

    override fun getBackButton(): ImageView {
        return binding.ivBack
    }

    override fun getPreviewImage(): ImageView {
        return binding.ivExhibit
    }

    override fun getProgressContainer(): ViewGroup {
        return binding.clLoading
    }
}
