/*
 * Hints that the pager can be swiped by pulling the next page partly into view with a fake drag
 * and letting it spring back. One ValueAnimator, held in guideAnimator, drives it, and
 * startSlideGuide stops any running hint first.
 */
package com.quaronia.finevideo.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * 详情页的 ViewPager，配合滑动引导动画：把下一页拉出一截再弹回，提示可以滑动切换
 */
class GuideViewPager(context: Context, attrs: AttributeSet?) : ViewPager(context, attrs) {
    private var guideAnimator: ValueAnimator? = null

    /** 拉出下一页三分之一再弹回，重复两次；已是最后一页时不动 */
    fun startSlideGuide() {
        stopSlideGuide()
        val count = adapter?.count ?: 0
        // An empty adapter gives count - 1 = -1, so it returns here too; beginFakeDrag fails while
        // a drag is already under way.
        if (currentItem >= count - 1 || !beginFakeDrag()) return
        var dragged = 0f
        guideAnimator = ValueAnimator.ofFloat(0f, width / 3f, 0f).apply {
            duration = 1200
            repeatCount = 1
            addUpdateListener {
                val offset = it.animatedValue as Float
                // Only the change since the last frame is passed, negated so the content moves
                // left: offsets 0, 40, 90 send -40, then -50.
                fakeDragBy(dragged - offset)
                dragged = offset
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // Also runs after cancel(), as in stopSlideGuide or on detach; the check keeps
                    // endFakeDrag from running when no fake drag is active.
                    if (isFakeDragging) endFakeDrag()
                }
            })
            start()
        }
    }

    fun stopSlideGuide() {
        guideAnimator?.cancel()
        guideAnimator = null
    }

    fun startAutoScroll() = startSlideGuide()

    fun stopAutoScroll() = stopSlideGuide()

    /** 平滑切到下一页 */
    fun scrollToNext() {
        val count = adapter?.count ?: 0
        if (currentItem < count - 1) setCurrentItem(currentItem + 1, true)
    }

    override fun onDetachedFromWindow() {
        stopSlideGuide()
        super.onDetachedFromWindow()
    }
}
