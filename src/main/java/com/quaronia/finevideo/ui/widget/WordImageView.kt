/*
 * Draws the image as usual, then paints contentDescription over it as white, shadowed text
 * centered in the view.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * 占位图上写字的图片控件：占位图没有文字时，把 contentDescription 写在图片正中，让用户看出它打开什么。
 */
class WordImageView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        // The black shadow keeps the white text readable on light images.
        setShadowLayer(4f, 0f, 0f, Color.BLACK)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Without a description only the image is drawn.
        val word = contentDescription ?: return
        // 14sp，控件太窄时缩小到一行放得下
        paint.textSize = minOf(14 * resources.displayMetrics.scaledDensity, width * 0.9f / word.length)
        // Adding -ascent - descent centers the glyphs vertically on the view's middle, since
        // ascent is negative.
        canvas.drawText(word, 0, word.length, width / 2f, (height - paint.ascent() - paint.descent()) / 2, paint)
    }
}
