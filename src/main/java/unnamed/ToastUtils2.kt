/*
 * Every public overload ends in the private show with a duration, and string resources are first
 * resolved through the application context. Only showToastLong uses LENGTH_LONG; every other
 * overload uses LENGTH_SHORT.
 */
package unnamed

import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ThreadUtils
import com.blankj.utilcode.util.Utils

/**
 * Toast 工具，未传 context 时使用 Application
 */
object ToastUtils2 {
    /**
     * JvmOverloads gives Java callers show(msg) and show(msg, context) as separate static methods.
     */
    @JvmStatic
    @JvmOverloads
    fun show(msg: CharSequence?, context: Context? = null) = show(msg, context, Toast.LENGTH_SHORT)

    /**
     * An unknown resId makes getString throw Resources.NotFoundException before the empty-text
     * check is reached.
     */
    fun showRes(@StringRes resId: Int, context: Context? = null) = show(appContext(context).getString(resId), context)

    fun showShort(msg: CharSequence?, context: Context? = null) = show(msg, context)

    fun showShort(@StringRes resId: Int, context: Context? = null) = showRes(resId, context)

    fun showText(msg: CharSequence?, context: Context? = null) = show(msg, context)

    fun showToast(msg: CharSequence?, context: Context? = null) = show(msg, context)

    fun showToast(@StringRes resId: Int, context: Context? = null) = showRes(resId, context)

    fun showToastRes(@StringRes resId: Int, context: Context? = null) = showRes(resId, context)

    fun showToastLong(msg: CharSequence?, context: Context? = null) = show(msg, context, Toast.LENGTH_LONG)

    fun showToastWithContext(msg: CharSequence?, context: Context?) = show(msg, context)

    fun toast(msg: CharSequence?, context: Context? = null) = show(msg, context)

    fun toastWithContext(msg: CharSequence?, context: Context?) = show(msg, context)

    /** 空文本不弹出；任何线程都可调用，在主线程弹出 */
    private fun show(msg: CharSequence?, context: Context?, duration: Int) {
        if (msg.isNullOrEmpty()) return
        // runOnUiThread runs the block directly when already on the main thread and otherwise
        // posts it there. A background caller therefore returns before the toast appears.
        ThreadUtils.runOnUiThread { Toast.makeText(appContext(context), msg, duration).show() }
    }

    /**
     * Using the application context keeps the toast from referencing an activity that was passed
     * in.
     */
    private fun appContext(context: Context?): Context = context?.applicationContext ?: Utils.getApp()
}
