/*
 * Builds the tip as a plain TextView in code, using the inflater only for its context, and pairs
 * it with fixed window parameters. FLAG_NOT_TOUCHABLE lets touches reach whatever lies below, and
 * FLAG_NOT_FOCUSABLE leaves key input with the underlying window. instance returns the object
 * itself, and each other creator forwards to createView or createLayoutParams.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.graphics.PixelFormat
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils

/**
 * 屏幕中央悬浮提示的视图与窗口参数，交给 FloatTipManager 显示
 */
object TipViewFactory {
    private const val DEFAULT_TEXT = "视频制作中\n请勿触碰屏幕"

    val instance: TipViewFactory
        get() = this

    /** 居中、不获取焦点也不拦截触摸的窗口参数 */
    @Suppress("UNUSED_PARAMETER")
    fun createLayoutParams(context: Context) = WindowManager.LayoutParams(
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.WRAP_CONTENT,
        WindowManager.LayoutParams.TYPE_APPLICATION,
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
        PixelFormat.TRANSLUCENT
    ).apply { gravity = Gravity.CENTER }

    fun getLayoutParams(context: Context) = createLayoutParams(context)

    fun createView(inflater: LayoutInflater, text: String = DEFAULT_TEXT): View = TextView(inflater.context).apply {
        this.text = text
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        // Assigning textSize uses scaled-pixel units, so the value 15 follows the user's font
        // scale.
        textSize = 15f
        // Padding and corner radius are converted from dp so they scale with screen density.
        val padding = SizeUtils.dp2px(16f)
        setPadding(padding, padding, padding, padding)
        background = GradientDrawable().apply {
            setColor(Color.parseColor("#B3000000"))
            cornerRadius = SizeUtils.dp2px(8f).toFloat()
        }
    }

    fun createTipView(inflater: LayoutInflater, text: String) = createView(inflater, text)

    fun createCenterTipView(inflater: LayoutInflater) = createView(inflater)
}
