/*
 * Forwards every scroll change to one listener with a fromUser flag that is true while a finger is
 * on the view, as tracked from the touch events this view receives.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.HorizontalScrollView

/**
 * 可监听滚动的 HorizontalScrollView；手指按住期间的滚动标记为用户滚动
 */
class ObservableHorizontalScrollView(context: Context, attrs: AttributeSet?) : HorizontalScrollView(context, attrs) {

    interface OnScrollChangedListener {
        fun onScrollChanged(
            scrollView: ObservableHorizontalScrollView, x: Int, y: Int, oldX: Int, oldy: Int, fromUser: Boolean
        )
    }

    private var listener: OnScrollChangedListener? = null
    private var touching = false

    fun setOnScrollListener(listener: OnScrollChangedListener) {
        this.listener = listener
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> touching = true
            // After the finger lifts, scrolling that carries on from a fling is reported with
            // fromUser false.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> touching = false
        }
        return super.onTouchEvent(ev)
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        listener?.onScrollChanged(this, l, t, oldl, oldt, touching)
    }
}
