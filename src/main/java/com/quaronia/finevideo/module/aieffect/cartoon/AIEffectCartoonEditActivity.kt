/*
 * Provides the common AI-effect edit screen, paired with the cartoon view model, with the loading,
 * save, back, category-list and preview views from the shared edit layout binding. Each override
 * returns one bound view, so the base class drives the screen without knowing this layout.
 */
package com.quaronia.finevideo.module.aieffect.cartoon

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

class AIEffectCartoonEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectCartoonViewModel>() {

    override fun getProgressBar(): ProgressBar {
        return binding.pbLoading
    }

    override fun getProgressContainer(): ViewGroup {
        return binding.clLoading
    }

    override fun getProgressText(): TextView {
        return binding.tvLoadingProgress
    }

    override fun getSaveView(): TextView {
        return binding.tvSaveBtn
    }

    override fun getClassifyRecycler(): RecyclerView {
        return binding.rvTypeList
    }

    override fun getBackButton(): ImageView {
        return binding.ivBack
    }

    override fun getPreviewImage(): ImageView {
        return binding.ivExhibit
    }
}
