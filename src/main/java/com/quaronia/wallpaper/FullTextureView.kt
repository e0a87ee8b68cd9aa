/*
 * A TextureView that scales its content so a video of the given size fills the whole view,
 * center-cropping instead of stretching, and cuts off whichever side overflows.
 */
package com.quaronia.wallpaper

import android.content.Context
import android.graphics.Matrix
import android.util.AttributeSet
import android.view.TextureView

class FullTextureView : TextureView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context, attrs, defStyle
    )

    /**
     * centerCrop
     *
     * @param videoWidth  视频宽度
     * @param videoHeight 视频高度
     */
    fun cropToFill(videoWidth: Int, videoHeight: Int) {
        val vWidth = width
        val vHeight = height

        val matrix = Matrix()

        // Needs positive video sizes and a laid-out view. For example, a 1080x1920 view showing
        // 1920x1080 video gives scaleX 0.5625 and scaleY about 1.778, so max is 1.778. The matrix
        // then scales x by about 3.16 and y by 1 around the view center, which restores the
        // video's 16:9 shape and crops its left and right.
        val scaleX = (vWidth * 1f / videoWidth).toDouble()
        val scaleY = (vHeight * 1f / videoHeight).toDouble()
        val max = Math.max(scaleX, scaleY)

        //放大到宽高都大于等于父view的尺寸，且留下一边做裁剪
        matrix.setScale((max / scaleX).toFloat(), (max / scaleY).toFloat(), (vWidth / 2).toFloat(), (vHeight / 2).toFloat())

        setTransform(matrix)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
