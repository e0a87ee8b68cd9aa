/*
 * Turns touches on the selected DecorationElement into button actions and a one-finger
 * scale-and-rotate. onDown hit-tests the rotate, copy, delete, mirror and replace buttons in that
 * order and records the first hit in actionMode. onScroll then drives scale-rotate, and
 * onSingleTapUp fires a button only when the release point also hits that same button. Results go
 * to the single ButtonActionListener and to any TransformListener, which receives start,
 * transforming and end in that order.
 */
package com.quaronia.finevideo.ui.widget.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.DecorationElement
import unnamed.Element

/**
 * element管理器
 */
open class ImageMattingView : ElementContainerView {


    /**
     * Single receiver for every button callback, not only replace; when it is null, copy and
     * mirror still run but nobody is told.
     */
    private var replaceClickListener: ButtonActionListener? = null


    /**
     * Mode chosen in onDown; it decides how the following scroll and tap are handled.
     */
    enum class DecorationActionMode {
        NONE,
        SINGER_FINGER_SCALE_AND_ROTATE,// 单指缩放旋转
        CLICK_BUTTON_COPY,
        CLICK_BUTTON_DELETE,
        CLICK_BUTTON_MIRROR,
        CLICK_BUTTON_REPLACE,
    }

    private var actionMode: DecorationActionMode? = null

    /**
     * Only onFling reads this flag; the other gestures ignore it.
     */
    private var enabled = true

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)


    /**
     * Returns false, leaving the tap unconsumed, when nothing is selected or no mode and hit
     * match.
     */
    protected override fun onSingleTapUp(e: MotionEvent?): Boolean {
        if (selectElement == null || e == null) {
            return false
        }

        val element = selectElement as DecorationElement
        // Press and release must both land on the copy button; pressing it and releasing elsewhere
        // does nothing here.
        if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY && element.hitCopy(e.x, e.y)) {
            copySelectElement()
            replaceClickListener?.onCopyClick()
            actionMode = DecorationActionMode.NONE
            return true
        }

        // Nothing is removed here: the listener only gets the current element count, and any
        // removal is left to it.
        if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE && element.hitDelete(e.x, e.y)) {
            val size= elementList.size
            replaceClickListener?.onDeleteClick(size)
            actionMode = DecorationActionMode.NONE
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR && element.hitMirror(e.x, e.y)) {
            mirrorSelectElement()
            replaceClickListener?.onMirrorClick()
            actionMode = DecorationActionMode.NONE
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_REPLACE && element.hitReplace(e.x, e.y)) {
            replaceClickListener?.onReplaceClick()
            actionMode = DecorationActionMode.NONE
            return true
        }

        // A tap on the rotate handle ends the transform, pairing with the onTransformStart sent
        // from onDown, and the mode returns to NONE.
        if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            element.finishScaleRotate()
            replaceClickListener?.onScaleRotateFinished()
            notifyListeners(object : ElementConsumer<ElementListener> {
                override fun accept(g: ElementListener?) {
                    if (g is TransformListener) {
                        g.onTransformEnd(element)
                    }
                }
            })
            actionMode = DecorationActionMode.NONE
            return true
        }
        return false
    }

    /**
     * Consumes the fling when enabled, when a DecorationElement is selected, and when the end
     * point is over empty space or another DecorationElement. A fling ending on any other element
     * type is not consumed, and a missing end event is tested at (0,0).
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (!enabled) return false
        if (selectElement !is DecorationElement) return false

        val e: Element? = findElement(e2?.x ?: 0f, e2?.y ?: 0f)
        if (e != null && e !is DecorationElement) {
            return false
        }
        return true
    }

    fun refreshState() {
        invalidateElements()
        invalidateDecoration()
    }


    override fun onScroll(motionEvent: MotionEvent?, distance: FloatArray): Boolean {
        if (selectElement == null) {
            return false
        }
        // Copy, delete and mirror modes consume drags without acting; replace and NONE fall
        // through to return false.
        if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY) {
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE) {
            return true
        }

        if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR) {
            return true
        }

        // Each scroll step rescales and rotates from the pointer's current position, redraws the
        // selection and reports onTransforming.
        if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
            val element = selectElement as DecorationElement
            element.scaleRotate(motionEvent?.x ?: 0f, motionEvent?.y ?: 0f)
            refreshSelectedElement()

            notifyListeners(object : ElementConsumer<ElementListener> {
                override fun accept(g: ElementListener?) {
                    if (g is TransformListener) {
                        g.onTransforming(element)
                    }
                }

            })
            return true
        }
        return false
    }

    override fun onDown(event: MotionEvent?): Boolean {
        if (event == null) {
            return false
        }
        // Reset on every press, so a mode never carries over from an earlier gesture.
        actionMode = DecorationActionMode.NONE
        val x = event.x
        val y = event.y

        // Requires the selected element to be a non-null DecorationElement.
        val element = selectElement as DecorationElement
        // Rotate is tested first, so where its area overlaps another button's, rotate wins.
        if (element.hitRotate(x, y)) {
            actionMode = DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE
            element.startScaleRotate()

            notifyListeners(object : ElementConsumer<ElementListener> {
                override fun accept(g: ElementListener?) {
                    if (g is TransformListener) {
                        g.onTransformStart(element)
                    }
                }
            })
           return true
        }

        if (element.hitCopy(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_COPY
            return true
        }

        if (element.hitDelete(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_DELETE
            return true
        }

        if (element.hitMirror(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_MIRROR
            return true
        }
        if (element.hitReplace(x,y)){
            actionMode = DecorationActionMode.CLICK_BUTTON_REPLACE
            return true
        }
        return false
    }
    /**
     * Adds and selects the element, then posts the refresh to the element's view so it runs after
     * the current message is handled.
     */
    fun addSelectAndUpdateElement(element: Element?,isTransform:Boolean =true) {
        addElement(element, isTransform)
        setSelectElement(element)
        selectElement?.view?.post {
            run {
                refreshSelectedElement()
            }
        }

        // Reapplies the container's foreground, if one is set, after the new element joins.
        mForeground?.let { setElementForeground(it) }
    }

    /**
     * Other ElementListener types are skipped by the is-checks in each notify call.
     */
    interface TransformListener : ElementContainerView.ElementListener {

        fun onTransformStart(element: DecorationElement?)
        fun onTransforming(element: DecorationElement?)
        fun onTransformEnd(element: DecorationElement?)
    }

    fun setOnReplaceClickCallBack(onReplaceClickCallBack:ButtonActionListener){
        this.replaceClickListener=onReplaceClickCallBack
    }
    /**
     * 按钮操作回调
     */
    interface ButtonActionListener {
        fun onReplaceClick()

        fun onCopyClick()

        /**
         * size is elementList.size read at tap time, before any removal.
         */
        fun onDeleteClick(size:Int)
        fun onMirrorClick()

        fun onScaleRotateFinished()
    }

}
