/*
 * A loading dialog whose spinner animation starts in onStart and is cleared in onStop, so it only
 * runs while shown. The hint text is kept in showText and applied when onCreate finds the text
 * view, so text set before the first show still appears.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialog
import com.quaronia.finevideo.R

/**
 * 加载中弹窗：旋转的加载图标加一行提示文字（没有文字时隐藏）
 */
class LoadingDialog(context: Context) : AppCompatDialog(context, R.style.Dialog) {
    private var showText: String? = null
    private var textView: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_loading)
        textView = findViewById(R.id.tv_loading)
        setShowTextViewStr(showText)
    }

    override fun onStart() {
        super.onStart()
        findViewById<ImageView>(R.id.iv_loading)?.startAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_loading))
    }

    override fun onStop() {
        findViewById<ImageView>(R.id.iv_loading)?.clearAnimation()
        super.onStop()
    }

    /** 下次显示时的提示文字 */
    fun setShowText(text: String?) {
        // Works the same as setShowTextViewStr: it stores the text and also updates the view at
        // once if it exists.
        setShowTextViewStr(text)
    }

    /** 立即更新提示文字 */
    fun setShowTextViewStr(text: String?) {
        showText = text
        textView?.text = text
        // Null or empty text hides the line, so the icon stands alone.
        textView?.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun setCanCancel(cancel: Boolean) {
        setCancelable(cancel)
    }

    fun setCanCancelOnTouch(cancel: Boolean) {
        setCanceledOnTouchOutside(cancel)
    }
}
