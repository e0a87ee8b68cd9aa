// Stand-in for XPopup (com.lxj.xpopup): the builder the app calls, under the names it calls.
package com.lxj.xpopup

import android.content.Context
import android.view.View
import com.lxj.xpopup.core.BasePopupView

object XPopup {
    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        internal var clickThrough = false
        internal var shadowBg = true
        internal var dismissOnTouchOutside = true
        internal var dismissOnBackPressed = true
        internal var viewMode = false
        internal var requestFocus = true
        internal var destroyOnDismiss = false
        internal var atView: View? = null

        fun isClickThrough(b: Boolean) = apply { clickThrough = b }
        fun hasShadowBg(b: Boolean) = apply { shadowBg = b }
        fun dismissOnTouchOutside(b: Boolean) = apply { dismissOnTouchOutside = b }
        fun dismissOnBackPressed(b: Boolean) = apply { dismissOnBackPressed = b }
        /** true adds the popup to the activity's decor view, false shows it in a Dialog */
        fun isViewMode(b: Boolean) = apply { viewMode = b }
        /** the popup takes focus (and the back key) when shown */
        fun isRequestFocus(b: Boolean) = apply { requestFocus = b }
        fun isDestroyOnDismiss(b: Boolean) = apply { destroyOnDismiss = b }
        fun atView(v: View) = apply { atView = v }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also { it.info = this }
    }
}
