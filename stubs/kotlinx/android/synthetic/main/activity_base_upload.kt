// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_base_upload (the plugin cannot run in kotlin-maven-plugin).
package kotlinx.android.synthetic.main.activity_base_upload

import android.app.Activity
import android.view.ViewStub
import com.quaronia.finevideo.R

val Activity.base_view_stub: ViewStub get() = findViewById<ViewStub>(R.id.base_view_stub)!!
