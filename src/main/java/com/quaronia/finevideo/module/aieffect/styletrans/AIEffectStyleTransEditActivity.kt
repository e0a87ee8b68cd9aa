/*
 * Fills in the common AI effect edit screen for style transfer by handing the base class concrete
 * views from the bound layout: loading container, progress bar and text, save button, type list,
 * back button and exhibit image. It also keeps an id-to-view cache that findViewCached fills
 * lazily and clearViews empties.
 */
package com.quaronia.finevideo.module.aieffect.styletrans

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quaronia.finevideo.databinding.ActivityAiEffectCommonEditBinding
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonEditActivity

/**
 * Description: 智能画风
 */
class AIEffectStyleTransEditActivity :
    AIEffectCommonEditActivity<ActivityAiEffectCommonEditBinding, AIEffectStyleTransViewModel>() {
    /**
     * Id-to-view cache that only stores successful lookups, so it never holds null.
     */
    var viewCache6 = mutableMapOf<Int, View>()

    override fun getProgressView(): ProgressBar {
        return getBinding().pbLoading
    }

    override fun getProgressTextView(): TextView {
        return getBinding().tvLoadingProgress
    }

    override fun clearViews() {
        viewCache6.clear()
    }

    override fun findViewCached(id: Int): View? {
        val map = viewCache6
        var view = map[id]
        // On a miss, look the view up. A null result is returned without being cached, so a later
        // call tries the lookup again.
        if (view == null) {
            view = findViewById(id)
            if (view == null) {
                return null
            }
            map[id] = view
        }
        return view
    }

    override fun getSaveView(): TextView {
        return getBinding().tvSaveBtn
    }

    override fun getClassifyList(): RecyclerView {
        return getBinding().rvTypeList
    }

    override fun getBackView(): ImageView {
        return getBinding().ivBack
    }

    override fun getImageExhibit(): ImageView {
        return getBinding().ivExhibit
    }

    override fun getLoadingView(): ViewGroup {
        return getBinding().clLoading
    }
}
