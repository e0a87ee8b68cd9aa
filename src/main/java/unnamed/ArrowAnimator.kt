/*
 * Page helpers that hold one piece of state: the animated drawable started by startAnim. It is
 * kept so that the next startAnim or release can stop it, which leaves at most one tracked title
 * animation. Toolbar setup, icons beside text, visibility, the market link, toasts and media scans
 * are thin wrappers over the platform or over ToastUtils2 and GalleryUtils.
 */
package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Animatable
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

/**
 * 页面小工具：标题栏、文字图标与动画、应用市场、媒体库扫描与提示。
 */
object ArrowAnimator {

    /** 正在播放的标题图标动画，release 时停止。 */
    private var runningAnim: Animatable? = null

    /** 设为页面的 ActionBar，showTitle 决定是否显示系统标题；不显示时给标题栏一个空标题，页面再次设为 ActionBar 也不会换回系统标题。 */
    fun setupToolbar(activity: AppCompatActivity, toolbar: Toolbar, showTitle: Boolean) {
        // Must run first, or supportActionBar is still null and the title setting is skipped.
        activity.setSupportActionBar(toolbar)
        activity.supportActionBar?.setDisplayShowTitleEnabled(showTitle)
        if (!showTitle) toolbar.title = ""
    }

    fun bind(activity: AppCompatActivity, toolbar: Toolbar, showTitle: Boolean) = setupToolbar(activity, toolbar, showTitle)

    /** 文字左侧设置图标，是动画图标时开始播放。 */
    fun startAnim(context: Context, drawableId: Int, textView: TextView) {
        // If the drawable cannot be loaded this is null, and the left icon is cleared.
        val drawable = ContextCompat.getDrawable(context, drawableId)
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
        // Only an Animatable drawable is tracked; a static icon leaves any earlier animation
        // running.
        if (drawable is Animatable) {
            // Stops the previous animation before starting the new one, so only the newest stays
            // tracked.
            release()
            drawable.start()
            runningAnim = drawable
        }
    }

    fun release() {
        // Calling release again with nothing tracked does nothing.
        runningAnim?.stop()
        runningAnim = null
    }

    /** 文字左侧图标 */
    fun applyIcon(context: Context, resId: Int, textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, resId), null, null, null)
    }

    /** 文字右侧图标（展开/收起箭头） */
    fun setTextDrawable(context: Context, resId: Int, textView: TextView) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, ContextCompat.getDrawable(context, resId), null)
    }

    fun setVisible(view: View, visible: Boolean) {
        // Uses GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** 打开应用市场的本应用页面，没有应用市场时不做任何事。 */
    fun goToMarket(activity: Activity) {
        // The catch is empty, so the caller is not told that nothing opened; other exceptions
        // still propagate.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun show(text: String) = ToastUtils2.show(text)

    fun scanFile(path: String) = GalleryUtils.notifyScan(path)

    /**
     * scanMediaFile, notifyNewFile and notifyFileSaved all end in GalleryUtils.notifyScan.
     */
    fun scanMediaFile(path: String) = scanFile(path)

    fun notifyNewFile(path: String) = scanFile(path)

    fun notifyFileSaved(path: String) = scanFile(path)
}
