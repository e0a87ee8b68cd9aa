// Stands in for the kotlin-android-extensions synthetic view properties of layout activity_person_info (the plugin cannot run in kotlin-maven-plugin).
package kotlinx.android.synthetic.main.activity_person_info

import android.app.Activity
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.quaronia.finevideo.R

/**
 * Each access here calls findViewById again and throws when the view is missing, while the
 * plugin's properties cache views and give null for a missing one.
 */
val Activity.iv_mine_close: ImageView get() = findViewById<ImageView>(R.id.iv_mine_close)!!
val Activity.iv_mine_ok: ImageView get() = findViewById<ImageView>(R.id.iv_mine_ok)!!
val Activity.iv_mine_head: ImageView get() = findViewById<ImageView>(R.id.iv_mine_head)!!
val Activity.ll_mine_nike: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_mine_nike)!!
val Activity.tv_mine_nike: TextView get() = findViewById<TextView>(R.id.tv_mine_nike)!!
val Activity.ll_mine_sex: LinearLayout get() = findViewById<LinearLayout>(R.id.ll_mine_sex)!!
val Activity.tv_mine_sex: TextView get() = findViewById<TextView>(R.id.tv_mine_sex)!!
val Activity.tv_mine_address: TextView get() = findViewById<TextView>(R.id.tv_mine_address)!!
val Activity.et_mine_des: EditText get() = findViewById<EditText>(R.id.et_mine_des)!!
val Activity.tv_mine_number: TextView get() = findViewById<TextView>(R.id.tv_mine_number)!!
