/*
 * Delegates to the utilcode KeyboardUtils. With no activity on top, hideSoftInput does nothing.
 * hideKeyboard uses the given view when one is passed and falls back to the activity otherwise.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.KeyboardUtils as BlankjKeyboardUtils

/** 收起软键盘。KeyboardUtil 也是它。 */
object KeyboardUtils {

    /** 收起当前（最上层）页面的软键盘 */
    fun hideSoftInput() {
        ActivityUtils.getTopActivity()?.let { BlankjKeyboardUtils.hideSoftInput(it) }
    }

    fun hideKeyboard(activity: Activity, view: View?) {
        if (view != null) BlankjKeyboardUtils.hideSoftInput(view) else BlankjKeyboardUtils.hideSoftInput(activity)
    }
}
