/*
 * A 0–100 SeekBar that prints its progress above the thumb and exchanges fractions with callers:
 * setProgress and the listener convert between 0–1 and the integer progress. The number is drawn
 * in extra top padding reserved in init.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import unnamed.DensityUtils
import kotlin.math.roundToInt

/**
 * 强度调节条：进度 0~100，在滑块上方显示当前数值；对外以 0~1 的比例读写
 */
class NumSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    interface OnProgressChangeListener {
        fun onProgressChanged(percent: Float)
    }

    private val numPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.WHITE
        textAlign = Paint.Align.CENTER
        textSize = DensityUtils.dp2px(12f).toFloat()
    }

    init {
        max = 100
        // Adds one and a half text heights above the track so the number, drawn with its baseline
        // at y = textSize, has room.
        setPadding(paddingLeft, paddingTop + (numPaint.textSize * 1.5f).toInt(), paddingRight, paddingBottom)
    }

    /** 只通知用户拖动产生的变化 */
    fun setOnProgressChangeListener(listener: OnProgressChangeListener) {
        // Replaces any OnSeekBarChangeListener set before.
        setOnSeekBarChangeListener(object : OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Progress 37 reaches the listener as 0.37; changes made through setProgress are
                // not reported.
                if (fromUser) listener.onProgressChanged(progress / 100f)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) = Unit

            override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
        })
    }

    fun setProgress(percent: Float) {
        // Rounds to the nearest step: 0.375 becomes 38.
        progress = (percent * 100).roundToInt()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The thumb's bounds are relative to the track, which is drawn shifted by paddingLeft -
        // thumbOffset, so this gives the thumb center in view coordinates.
        val x = paddingLeft - thumbOffset + (thumb?.bounds?.centerX() ?: 0)
        canvas.drawText(progress.toString(), x.toFloat(), numPaint.textSize, numPaint)
    }
}
