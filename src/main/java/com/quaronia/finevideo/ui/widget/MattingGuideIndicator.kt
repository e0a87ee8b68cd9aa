/*
 * A dash-style page indicator whose sizes and colors are fixed once in init.
 */
package com.quaronia.finevideo.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.zhpan.indicator.base.BaseIndicatorView
import unnamed.DensityUtils

/**
 * 抠图引导页卡片的指示器：短横线，当前页为加长的白色横线
 */
class MattingGuideIndicator @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    BaseIndicatorView(context) {
    init {
        setStyle(STYLE_DASH)
        // Unselected dashes are 6dp wide and translucent white; the selected one is 14dp wide and
        // opaque white.
        setSliderWidth(DensityUtils.dp2px(6f), DensityUtils.dp2px(14f))
        setSliderGap(DensityUtils.dp2px(4f))
        setSliderColor(Color.parseColor("#66FFFFFF"), Color.WHITE)
    }
}
