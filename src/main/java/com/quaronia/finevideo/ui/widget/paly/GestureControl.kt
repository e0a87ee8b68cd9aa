/*
 * Takes over a view's touch events and feeds them to a GestureDetector, whose callbacks are
 * forwarded to the one GestureListener, if set. Every callback returns true, so the view consumes
 * the whole gesture.
 */
package com.quaronia.finevideo.ui.widget.paly

import android.content.Context
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

/**
 * 播放器的手势：接管 view 的触摸，把单击、双击、滑动、甩动和按下转给 GestureListener
 */
class GestureControl(context: Context, view: View) {

    interface GestureListener {
        fun onSingleTap()
        fun onDoubleTap()
        fun onScroll(distanceX: Float, distanceY: Float)
        fun onFling(velocityX: Float, velocityY: Float)

        /** 从按下点算起的总位移 */
        fun onMove(deltaX: Float, deltaY: Float)
        fun onDown()
    }

    private var listener: GestureListener? = null

    private val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onDown(e: MotionEvent): Boolean {
            listener?.onDown()
            // Returning true on down makes the touch listener claim the gesture, so move and up
            // events keep arriving.
            return true
        }

        // Waits out the double-tap timeout, so a double tap does not also report a single tap.
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            listener?.onSingleTap()
            return true
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            listener?.onDoubleTap()
            return true
        }

        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            listener?.onScroll(distanceX, distanceY)
            // distanceX/Y are the step since the last scroll event, previous minus current, while
            // this passes the total from the down point: down at x 100 and now at 160 gives deltaX
            // 60.
            if (e1 != null) listener?.onMove(e2.x - e1.x, e2.y - e1.y)
            return true
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            listener?.onFling(velocityX, velocityY)
            return true
        }
    })

    init {
        view.setOnTouchListener { _, event -> detector.onTouchEvent(event) }
    }

    fun setGestureListener(listener: GestureListener) {
        this.listener = listener
    }
}
