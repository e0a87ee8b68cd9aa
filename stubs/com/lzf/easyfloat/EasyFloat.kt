// Stand-in for EasyFloat (com.lzf.easyfloat): an in-activity float, a draggable view added to the
// activity's decor view and kept under a tag.
package com.lzf.easyfloat

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import com.lzf.easyfloat.enums.SidePattern
import kotlin.math.abs

object EasyFloat {
    private val floats = HashMap<String, View>()

    fun with(activity: Activity) = Builder(activity)

    fun dismiss(tag: String) {
        floats.remove(tag)?.let { (it.parent as? ViewGroup)?.removeView(it) }
    }

    fun isShow(tag: String) = floats[tag]?.parent != null

    class Builder(private val activity: Activity) {
        private var tag = ""
        private var layoutId = 0
        private var invokeView: (View) -> Unit = {}
        private var sidePattern: SidePattern? = null
        private var gravity = 0
        private var offsetX = 0
        private var offsetY = 0

        fun setTag(tag: String) = apply { this.tag = tag }

        fun setLayout(layoutId: Int, invokeView: (View) -> Unit) = apply {
            this.layoutId = layoutId
            this.invokeView = invokeView
        }

        fun setSidePattern(sidePattern: SidePattern) = apply { this.sidePattern = sidePattern }

        fun setGravity(gravity: Int, offsetX: Int, offsetY: Int) = apply {
            this.gravity = gravity
            this.offsetX = offsetX
            this.offsetY = offsetY
        }

        fun show() {
            dismiss(tag)
            val container = DragLayout(activity, sidePattern)
            val view = LayoutInflater.from(activity).inflate(layoutId, container, false)
            container.addView(view)
            container.translationX = offsetX.toFloat()
            container.translationY = offsetY.toFloat()
            val decor = activity.window.decorView as ViewGroup
            decor.addView(container, FrameLayout.LayoutParams(-2, -2, gravity))
            floats[tag] = container
            invokeView(view)
        }
    }

    /** Moves with the finger once a drag passes the touch slop, so taps still reach the children. */
    @SuppressLint("ViewConstructor")
    private class DragLayout(activity: Activity, private val sidePattern: SidePattern?) : FrameLayout(activity) {
        private val slop = ViewConfiguration.get(activity).scaledTouchSlop
        private var downX = 0f
        private var downY = 0f
        private var startX = 0f
        private var startY = 0f

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
                downX = ev.rawX
                downY = ev.rawY
                startX = translationX
                startY = translationY
            }
            return ev.actionMasked == MotionEvent.ACTION_MOVE &&
                (abs(ev.rawX - downX) > slop || abs(ev.rawY - downY) > slop)
        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouchEvent(ev: MotionEvent): Boolean {
            when (ev.actionMasked) {
                // The float follows the finger with no bounds here, so it can be dragged partly
                // off the window, whereas EasyFloat keeps it inside the screen.
                MotionEvent.ACTION_MOVE -> {
                    translationX = startX + ev.rawX - downX
                    translationY = startY + ev.rawY - downY
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (sidePattern == SidePattern.RESULT_HORIZONTAL) {
                    val parentWidth = (parent as View).width
                    // translationX moves the view from where its gravity placed it (its layout left).
                    translationX = if (left + translationX + width / 2 < parentWidth / 2) -left.toFloat()
                    else (parentWidth - width - left).toFloat()
                }
            }
            return true
        }
    }
}
