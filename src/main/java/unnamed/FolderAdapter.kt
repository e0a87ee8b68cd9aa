/*
 * Adapts a fixed folder list for a list popup, with each row a single TextView reused from
 * convertView when possible. getCurrentFolder returns null for an empty list.
 */
package unnamed

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.quaronia.finevideo.mvp.model.bean.LocalFolder

/**
 * 素材文件夹列表（弹窗）：每行显示文件夹名与文件数。当前文件夹为第一个（全部照片）。
 */
class FolderAdapter(private val context: Context, private val folders: List<LocalFolder>) : BaseAdapter() {

    fun getCurrentFolder(): LocalFolder? = folders.firstOrNull()

    override fun getCount(): Int = folders.size

    override fun getItem(position: Int): LocalFolder = folders[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view that is not a TextView is replaced, so every row is plain text with 16dp
        // padding on each side.
        val view = convertView as? TextView ?: TextView(context).apply {
            val padding = DensityUtils.dp2px(context, 16f)
            setPadding(padding, padding, padding, padding)
        }
        val folder = folders[position]
        // The row text is the name followed by the file count in brackets, for example Camera
        // (12).
        view.text = "${folder.name} (${folder.localFiles.size})"
        return view
    }
}
