/*
 * Shows a preview screen for one DouDouTab3ItemType passed in the launching intent, then lets the
 * user pick a local file and opens DouDouTab3EditActivity with it. initView maps the type's
 * numeric value to a title, a background and a preview image. The select button opens
 * SubstituteSelectMaterialActivity. onActivityResult handles a returned file by reading the type
 * from the intent again, with the same default. Callers should launch this screen through start so
 * that KEY_TYPE is set.
 */
package com.quaronia.substitute.product.doudou.tab3

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.DoudouActivityTab3PreviewBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class DouDouTab3PreviewActivity : BaseSubstituteActivity<DoudouActivityTab3PreviewBinding>() {

    override fun initView(savedInstanceState: Bundle?) {
        // Makes the status bar transparent with dark icons and lets the layout react to the soft
        // keyboard.
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).statusBarDarkFont(true, 0.2f).transparentStatusBar().keyboardEnable(true).init()
        binding.ivBack.setOnClickListener { onBackClick(this, it) }
        binding.tvBtnSelect.setOnClickListener { onSelectClick(this, it) }

        // A missing extra falls back to JPCARTOON_HEAD, so the screen always has a type to show.
        var type = intent.getSerializableExtra(KEY_TYPE) as DouDouTab3ItemType? ?: DouDouTab3ItemType.JPCARTOON_HEAD
        // The comic-avatar images are the defaults. Case 0 therefore only sets the title, and a
        // value outside 0 to 2 keeps these images and the layout's own title.
        var background = R.mipmap.doudou_bg_play_way_comic_avatar_preview
        var main = R.mipmap.doudou_img_play_way_comic_avatar_preview_main
        when (type.type) {
            0 -> {
                binding.tvTitle.text = "漫画脸"
            }
            1 -> {
                binding.tvTitle.text = "年龄变换"
                background = R.mipmap.doudou_bg_play_way_age_generation_preview
                main = R.mipmap.doudou_img_play_way_age_generation_preview_main
            }
            2 -> {
                binding.tvTitle.text = "异性变换"
                background = R.mipmap.doudou_bg_play_way_swap_gender_preview
                main = R.mipmap.doudou_img_play_way_swap_gender_preview_main
            }
        }
        binding.clMain.setBackgroundResource(background)
        binding.ivPreview.setImageResource(main)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        var localFile: LocalFile?
        if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("localFile")) {
            localFile = data.getSerializableExtra("localFile") as LocalFile
            // The type is read again from the launching intent rather than stored in a field, with
            // the same JPCARTOON_HEAD fallback as initView.
            val type = (intent.getSerializableExtra(KEY_TYPE) ?: DouDouTab3ItemType.JPCARTOON_HEAD) as DouDouTab3ItemType
            DouDouTab3EditActivity.start(this, localFile, type)
        }
    }

    companion object {
        /**
         * This is the intent extra key under which start puts the item type.
         */
        const val KEY_TYPE = "key_type"

        fun start(context: Context, type: DouDouTab3ItemType) {
            val intent = Intent(context, DouDouTab3PreviewActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onBackClick(activity: DouDouTab3PreviewActivity, view: View) {
            activity.finish()
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }

        @JvmStatic
        @SensorsDataInstrumented
        private fun onSelectClick(activity: DouDouTab3PreviewActivity, view: View) {
            // A RESULT_OK reply carrying a localFile extra is turned into an editor launch by
            // onActivityResult above.
            SubstituteSelectMaterialActivity.start(activity)
            SensorsDataAutoTrackHelper.trackViewOnClick(view)
        }
    }
}
