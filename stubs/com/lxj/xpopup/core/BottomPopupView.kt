// Stand-in for XPopup's BottomPopupView: the popup's layout sits at the bottom of the window.
package com.lxj.xpopup.core

import android.content.Context
import android.view.Gravity

open class BottomPopupView(context: Context) : BasePopupView(context, Gravity.BOTTOM)
