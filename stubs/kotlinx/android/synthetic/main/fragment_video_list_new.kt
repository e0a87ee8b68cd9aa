// Stands in for the kotlin-android-extensions synthetic view properties of layout fragment_video_list_new (the plugin cannot run in kotlin-maven-plugin).
package kotlinx.android.synthetic.main.fragment_video_list_new

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout

val Fragment.refresh_layout: SmartRefreshLayout get() = requireView().findViewById<SmartRefreshLayout>(R.id.refresh_layout)!!
val Fragment.video_list: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.video_list)!!
