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
        fun F6O(b: Boolean) = isClickThrough(b)
        /** hasShadowBg */
        fun FNR(b: Boolean) = apply { shadowBg = b }
        /** dismissOnTouchOutside */
        fun OAU(b: Boolean) = apply { dismissOnTouchOutside = b }
        /** dismissOnBackPressed */
        fun C61(b: Boolean) = apply { dismissOnBackPressed = b }
        /** isViewMode: true adds the popup to the activity's decor view, false shows it in a Dialog */
        fun KaG(b: Boolean) = apply { viewMode = b }
        /** isRequestFocus: the popup takes focus (and the back key) when shown */
        fun BrqX(b: Boolean) = apply { requestFocus = b }
        /** isDestroyOnDismiss */
        fun YvCha(b: Boolean) = apply { destroyOnDismiss = b }
        /** atView */
        fun Z2O(v: View) = apply { atView = v }

        fun asCustom(popup: BasePopupView): BasePopupView = popup.also { it.info = this }
        fun JRsds(popup: BasePopupView) = asCustom(popup)
    }
}
