/*
 * Tracks each shown view by tag together with the WindowManager it was added to, so dismiss
 * removes it from that same window even after the top activity has changed. show always dismisses
 * the old view under the tag first and then adds the new one to the top activity's window. When no
 * activity is on top, the old view is still removed and nothing new is shown.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.blankj.utilcode.util.ActivityUtils

/**
 * 悬浮提示：按 tag 在最上层页面的窗口上显示一个视图，同一 tag 再次显示时替换旧的。
 */
object FloatTipManager {

    private val tips = HashMap<String, Pair<WindowManager, View>>()

    @JvmField
    val instance: FloatTipManager = this

    fun show(tag: String, view: View, params: WindowManager.LayoutParams) {
        dismiss(tag)
        val activity = ActivityUtils.getTopActivity() ?: return
        activity.windowManager.addView(view, params)
        tips[tag] = Pair(activity.windowManager, view)
    }

    fun showView(tag: String, view: View, params: WindowManager.LayoutParams) = show(tag, view, params)

    fun showViewTip(tag: String, view: View, params: WindowManager.LayoutParams) = show(tag, view, params)

    fun addTip(tag: String, view: View, params: WindowManager.LayoutParams) = show(tag, view, params)

    /** 屏幕右侧居中的文字提示 */
    fun showText(text: String, tag: String) {
        val activity = ActivityUtils.getTopActivity() ?: return
        val params = TipViewFactory.createLayoutParams(activity).apply { gravity = Gravity.END or Gravity.CENTER_VERTICAL }
        show(tag, TipViewFactory.createView(LayoutInflater.from(activity), text), params)
    }

    fun showTextTip(text: String, tag: String) = showText(text, tag)

    fun showTip(text: String, tag: String) = showText(text, tag)

    fun dismiss(tag: String) {
        val (windowManager, view) = tips.remove(tag) ?: return
        // A view that is no longer attached is only dropped from the map, because calling
        // removeView on it would throw.
        if (view.isAttachedToWindow) windowManager.removeView(view)
    }

    fun remove(tag: String) = dismiss(tag)

    fun removeTip(tag: String) = dismiss(tag)
}
