/*
 * Plain dialog that shows the matting loading layout; dismissLoading and hideDialog both just
 * dismiss it.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogImageMattingLoadingBinding

/**
 * 抠图中的加载弹窗
 */
class ImageMattingLoadingDialog(activity: Activity) : AppCompatDialog(activity, R.style.Dialog) {

    init {
        // The binding is not kept; its root view is only inflated and set as the content.
        setContentView(DialogImageMattingLoadingBinding.inflate(layoutInflater).root)
    }

    fun dismissLoading() = dismiss()

    fun hideDialog() = dismiss()
}
