// Stand-in for XPopup's BasePopupView: a full-window layer holding the popup's layout, added to the
// activity's decor view (view mode) or shown in a full-screen translucent Dialog.
package com.lxj.xpopup.core

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.ContextWrapper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.lxj.xpopup.XPopup

/**
 * Shows the inflated layout in a full-window layer over a shadow and takes it away again at once:
 * in this stub show() and dismiss() run no animation, unlike XPopup, which animates the popup and
 * its shadow in and out and calls onDismiss only after the exit animation ends.
 */
abstract class BasePopupView internal constructor(context: Context, private val implGravity: Int) :
    FrameLayout(context), LifecycleOwner {
    internal var info = XPopup.Builder(context)
    private val registry = LifecycleRegistry(this)
    private var dialog: Dialog? = null
    lateinit var popupImplView: View

    private val activity: Activity
        get() {
            var c = context
            while (c !is Activity) c = (c as ContextWrapper).baseContext
            return c
        }

    override fun getLifecycle(): Lifecycle = registry

    protected open fun getImplLayoutId(): Int = 0

    protected open fun onCreate() {}

    protected open fun onShow() {}

    protected open fun onDismiss() {}

    fun show() {
        if (parent != null) return
        if (childCount == 0) {
            popupImplView = LayoutInflater.from(context).inflate(getImplLayoutId(), this, false)
            (popupImplView.layoutParams as LayoutParams).gravity = implGravity
            popupImplView.isClickable = true
            addView(popupImplView)
            registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
            onCreate()
            (activity as? LifecycleOwner)?.lifecycle?.addObserver(LifecycleEventObserver { _, e ->
                if (e == Lifecycle.Event.ON_DESTROY) {
                    dismiss()
                    registry.handleLifecycleEvent(e)
                }
            })
        }
        if (info.shadowBg) setBackgroundColor(0x7F000000) else background = null
        if (info.viewMode) {
            (activity.window.decorView as ViewGroup).addView(this, LayoutParams(-1, -1))
        } else {
            dialog = Dialog(context, android.R.style.Theme_Translucent_NoTitleBar).apply {
                setContentView(this@BasePopupView)
                setCancelable(info.dismissOnBackPressed)
                setOnCancelListener { this@BasePopupView.dismiss() }
                show()
            }
        }
        if (info.requestFocus) {
            isFocusableInTouchMode = true
            requestFocus()
        }
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
        onShow()
    }

    fun dismiss() {
        val p = parent as? ViewGroup ?: return
        p.removeView(this)
        dialog?.dismiss()
        dialog = null
        onDismiss()
        if (info.destroyOnDismiss) registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (info.clickThrough) return false
        if (event.action == MotionEvent.ACTION_UP && info.dismissOnTouchOutside) dismiss()
        return true
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode != KeyEvent.KEYCODE_BACK || !info.dismissOnBackPressed) return super.dispatchKeyEvent(event)
        if (event.action == KeyEvent.ACTION_UP) dismiss()
        return true
    }
}
