/*
 * Age change edit screen that fills the shared edit base with the common layout's views and
 * converts through AIEffectAllAgeGenerationViewModel. Each override supplies one side of a getter
 * pair, and the base class's partner getter then forwards to it.
 */
package com.quaronia.finevideo.module.aieffect.allagegeneration

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * Description: 年龄变换
 */
class AIEffectAllAgeGenerationEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectAllAgeGenerationViewModel>() {

    /**
     * For example, getProgressView in the base class also returns this bar, because it calls
     * getProgressBar.
     */
    override fun getProgressBar(): ProgressBar = binding.pbLoading

    override fun getProgressContainer(): ViewGroup = binding.clLoading

    override fun getProgressText(): TextView = binding.tvLoadingProgress

    override fun getSaveView(): TextView = binding.tvSaveBtn

    override fun getClassifyRecycler(): RecyclerView = binding.rvTypeList

    override fun getBackButton(): ImageView = binding.ivBack

    override fun getPreviewImage(): ImageView = binding.ivExhibit
}
