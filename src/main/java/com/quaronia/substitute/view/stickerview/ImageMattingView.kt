/*
 * Adds button and one-finger scale/rotate gestures for the selected DecorationElement on top of
 * ElementContainerView. onDown hit-tests the selected element's buttons and records the result in
 * actionMode. onScroll then drives scale/rotate, and onSingleTapUp fires a button action only if
 * the finger lifts on the same button it went down on. Button results go to the single
 * ButtonClickListener, while scale start, move and end events go to every registered
 * ElementActionListener through notifyListeners.
 */
package com.quaronia.substitute.view.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import unnamed.BaseSticker
import unnamed.DecorationElement

/**
 * Element container - handles the selected element's copy/delete/mirror/replace buttons and single finger scale/rotate
 */
open class ImageMattingView : ElementContainerView {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * The !! makes a null context throw here, even though the secondary constructors accept one.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context!!, attrs, defStyleAttr)

    enum class DecorationActionMode {
            NONE, SINGER_FINGER_SCALE_AND_ROTATE, CLICK_BUTTON_COPY, CLICK_BUTTON_DELETE, CLICK_BUTTON_MIRROR, CLICK_BUTTON_REPLACE
    }

    /**
     * Written by onDown, read by onScroll and onSingleTapUp, and reset to NONE after a tap
     * completes an action.
     */
    private var actionMode: DecorationActionMode? = null

    /**
     * Receives scale events only when a registered listener implements this sub-interface; the
     * other listeners are skipped by the safe cast.
     */
    interface ElementActionListener : Listener {

        fun onElementScaleStart(element: DecorationElement?)

        fun onElementScaleEnd(element: DecorationElement?)

        fun onElementMoved(element: DecorationElement?)
    }

    /**
     * Holds the one button callback. Setting a new one replaces the old one, and while it is null
     * the button actions that run inside this view still happen.
     */
    private var onReplaceClickCallBack: ButtonClickListener? = null



    interface ButtonClickListener {

        fun onReplaceClick()

        fun onDeleteClick(count: Int)

        fun onMirrorClick()

        fun onCopyClick()

        fun onScaleRotateEnd()
    }



    private var flingEnabled = true

    // add one sticker
    fun addSelectAndUpdateElement(e: BaseSticker?, select: Boolean = true) {
        addElement(e, select)
        if (select) setSelectedElement(e)
        getSelectElement()?.apply {
            contentView?.post{
                invalidateSelectedElement()
            }
        }
    }


    override fun onSingleTapUp(e: MotionEvent?): Boolean {
        val selectElement = getSelectElement()
        if (selectElement != null && e != null) {
            val element = selectElement as DecorationElement
            if (actionMode == DecorationActionMode.CLICK_BUTTON_COPY && element.hitCopy(e.x, e.y)) {
                copySelectedElement()
                onReplaceClickCallBack?.onCopyClick()
                actionMode = DecorationActionMode.NONE
                return true
            } else {
                // The element is not removed here. Only the current element count goes to the
                // callback, which must do the deletion itself.
                if (actionMode == DecorationActionMode.CLICK_BUTTON_DELETE && element.hitDelete(e.x, e.y)) {
                    val elementListSize = getElementList().size
                    onReplaceClickCallBack?.onDeleteClick(elementListSize)
                    actionMode = DecorationActionMode.NONE
                    return true
                } else if (actionMode == DecorationActionMode.CLICK_BUTTON_MIRROR && element.hitMirror(e.x, e.y)) {
                    mirrorSelectedElement()
                    onReplaceClickCallBack?.onMirrorClick()
                    actionMode = DecorationActionMode.NONE
                    return true
                } else if (actionMode == DecorationActionMode.CLICK_BUTTON_REPLACE && element.hitReplace(e.x, e.y)) {
                    onReplaceClickCallBack?.onReplaceClick()
                    actionMode = DecorationActionMode.NONE
                    return true
                } else if (actionMode == DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE) {
                    element.finishScaleRotate()
                    onReplaceClickCallBack?.onScaleRotateEnd()
                    notifyListeners { g ->
                        (g as? ElementActionListener)?.onElementScaleEnd(element)
                    }
                    actionMode = DecorationActionMode.NONE
                    return true
                } else {
                    return false
                }
            }
        } else {
            return false
        }
    }

    /**
     * actionMode is cleared first, so a gesture that hits no button leaves the previous mode
     * behind.
     */
    override fun onDown(e: MotionEvent?): Boolean {
        e ?: return false
        actionMode = DecorationActionMode.NONE

        val x = e.x
        val y = e.y
        val element = getSelectElement() as DecorationElement

        // The order of the checks decides overlaps. If the rotate handle and another button share
        // a point, scale/rotate wins.
        if (element.hitScaleRotate(x, y)) {
            actionMode = DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE
            element.startScaleRotate()
            notifyListeners { g ->
                (g as? ElementActionListener)?.onElementScaleStart(element)
            }
        } else if (element.hitCopy(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_COPY
        } else if (element.hitDelete(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_DELETE
        } else if (element.hitMirror(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_MIRROR

        } else if (element.hitReplace(x, y)) {
            actionMode = DecorationActionMode.CLICK_BUTTON_REPLACE
        } else {
            // Returning false leaves the event to the base container, for example for dragging or
            // selecting.
            return false
        }
        return true
    }

    override fun onScroll(e2: MotionEvent?, distance: FloatArray): Boolean {
        // nothing to handle without a selected element
        getSelectElement() ?: return false
        when (actionMode) {
            // Dragging after pressing copy, delete or mirror is consumed, so the element does not
            // move. The replace button is not listed and falls to the else branch, so the scroll
            // is not consumed.
            DecorationActionMode.CLICK_BUTTON_COPY, DecorationActionMode.CLICK_BUTTON_DELETE,
            DecorationActionMode.CLICK_BUTTON_MIRROR -> return true
            DecorationActionMode.SINGER_FINGER_SCALE_AND_ROTATE -> {
                val element = getSelectElement() as DecorationElement
                // If the event is missing, the element is scaled toward (0, 0).
                element.scaleAndRotateTo(e2?.x?:0f, e2?.y?:0f)
                invalidateSelectedElement()
                notifyListeners { g ->
                    (g as? ElementActionListener)?.onElementMoved(element)
                }
            }
            else -> return false
        }
        return true
    }

    /**
     * Consumes the fling when the finger ends over a DecorationElement or over empty space. It
     * returns false when the finger ends over any other element type.
     */
    override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
        if (!flingEnabled) return false
        if (getSelectElement() !is DecorationElement) return false
        if (findElementAt(e2?.x ?: 0f, e2?.y ?: 0f)?.let { it !is DecorationElement } == true) {
            return false
        } else
            return true
    }

    /**
     * Deselects before removing so that no selection points at an element that has been removed.
     */
    fun resetState() {
        clearSelection()
        removeAllElements()
    }

    fun setOnReplaceClickCallBack(onReplaceClickCallBack: ButtonClickListener) {
        this.onReplaceClickCallBack = onReplaceClickCallBack
    }

}
