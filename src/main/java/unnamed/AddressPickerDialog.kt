/*
 * Builds an AlertDialog with three stacked text fields and, on confirm, passes the trimmed entries
 * to onPicked; blank entries become null names.
 */
package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.widget.EditText
import android.widget.LinearLayout

/**
 * 地址选择：填写省、市、区，确定后回调；区未填写时为 null。
 */
class AddressPickerDialog(
    private val activity: Activity,
    private val onPicked: (province: Area, city: Area, district: Area?) -> Unit
) {

    class Area(val name: String?)

    fun show() {
        val fields = listOf("省", "市", "区").map { hint -> EditText(activity).apply { this.hint = hint } }
        val layout = LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            fields.forEach { addView(it) }
        }
        AlertDialog.Builder(activity)
            .setTitle("选择地址")
            .setView(layout)
            .setPositiveButton("确定") { _, _ ->
                val names = fields.map { it.text.toString().trim().ifEmpty { null } }
                // Province and city are always passed as Area objects, possibly with a null name;
                // only a blank district becomes null itself.
                onPicked(Area(names[0]), Area(names[1]), names[2]?.let { Area(it) })
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
