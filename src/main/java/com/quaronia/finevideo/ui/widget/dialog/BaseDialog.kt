/*
 * Dialog base that inflates the layout given by layoutId in onCreate, shifts the window by
 * windowYOffset, then hands the inflated root to initViews.
 */
package com.quaronia.finevideo.ui.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.app.Dialog
import com.quaronia.finevideo.R

abstract class BaseDialog(private val activity: Activity) : Dialog(activity, R.style.Dialog) {

    protected abstract val layoutId: Int

    protected open val windowYOffset: Int
        get() = 0

    protected abstract fun initViews(view: View)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        setContentView(view)
        // y is an offset from the position the window's gravity gives; the default 0 leaves the
        // window there.
        window?.let { it.attributes = it.attributes.apply { y = windowYOffset } }
        initViews(view)
    }

    fun showIfAble() {
        if (!activity.isFinishing && !activity.isDestroyed) show()
    }
}
