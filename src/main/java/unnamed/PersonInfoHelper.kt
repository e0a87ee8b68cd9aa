/*
 * Passes the context's resources and the context itself straight to DecorationView.initialize, and
 * keeps nothing.
 */
package unnamed

import android.content.Context
import com.quaronia.substitute.view.stickerview.DecorationView

object PersonInfoHelper {
    /** 初始化贴纸编辑框的按钮图标，需在创建 DecorationView 之前调用 */
    fun init(context: Context) = DecorationView.initialize(context.resources, context)
}
