// Stand-in for XPopup's PartShadowPopupView: the popup and its shadow start just below the anchor
// view (Builder atView), so the anchor and what is above it stay uncovered.
package com.lxj.xpopup.impl

import android.content.Context
import android.view.Gravity
import android.view.View
import com.lxj.xpopup.core.BasePopupView

open class PartShadowPopupView(context: Context) : BasePopupView(context, Gravity.TOP) {
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val at = info.atView ?: return
        val a = IntArray(2).also { at.getLocationOnScreen(it) }
        val p = IntArray(2).also { (parent as View).getLocationOnScreen(it) }
        translationY = (a[1] + at.height - p[1]).toFloat()
    }
}
