/*
 * Gender swap edit screen that wires the common layout's views into the shared base and converts
 * through AIEffectSwapGenderViewModel. Each override fills one side of a getter pair, so the base
 * class's partner getter resolves to the same view.
 */
package com.quaronia.finevideo.module.aieffect.gender

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * Description: 异性的你
 */
class AIEffectSwapGenderEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectSwapGenderViewModel>() {

    override fun getProgressBar(): ProgressBar = binding.pbLoading

    override fun getProgressContainer(): ViewGroup = binding.clLoading

    override fun getProgressText(): TextView = binding.tvLoadingProgress

    override fun getSaveView(): TextView = binding.tvSaveBtn

    override fun getClassifyRecycler(): RecyclerView = binding.rvTypeList

    override fun getBackButton(): ImageView = binding.ivBack

    /**
     * The base class's getImageExhibit also returns this view, since it calls getPreviewImage.
     */
    override fun getPreviewImage(): ImageView = binding.ivExhibit
}
