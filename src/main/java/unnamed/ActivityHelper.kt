/*
 * Creating an instance runs DecorationView.initialize with the activity's resources. attach only
 * performs that construction, while setup instead delegates to PersonInfoHelper.init.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.ui.widget.stickerview.DecorationView

/**
 * 编辑页初始化贴纸编辑框的按钮图标（须在创建 DecorationView 之前）。构造与 attach 用于主界面的
 * 编辑框，setup 用于替身界面的编辑框。
 */
class ActivityHelper(activity: Activity) {

    init {
        DecorationView.initialize(activity.resources, activity)
    }

    companion object {
        fun attach(activity: Activity) {
            ActivityHelper(activity)
        }

        fun setup(activity: Activity) = PersonInfoHelper.init(activity)
    }
}
