/*
 * Shows a preview screen for one effect type. The type passed to start picks the title, the
 * background and the preview image, and the select button opens SubstituteSelectMaterialActivity.
 * When an OK result carries a "localFile" extra, the type is read again from the launching intent
 * and passed with the file to KlCameraTab1EditActivity. A missing type falls back to
 * JPCARTOON_HEAD in both places, so the preview and the edit step use the same default.
 */
package com.quaronia.substitute.product.klcamera.tab1

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.KlcameraActivityTab1PreviewBinding
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType

class KlCameraTab1PreviewActivity : BaseSubstituteActivity<KlcameraActivityTab1PreviewBinding>() {

    companion object {
        /**
         * Holds the Serializable DouDouTab3ItemType and is read back both in initView and in
         * onActivityResult.
         */
        const val KEY_TYPE = "key_type"

        fun start(context: Context, type: DouDouTab3ItemType) {
            val intent = Intent(context, KlCameraTab1PreviewActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            context.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Makes the status bar transparent with dark icons and sets a white status-bar font color
        // through the Flyme-specific call.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(true, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        requireBinding().ivBack.setOnClickListener { onBackClick() }
        requireBinding().tvBtnSelect.setOnClickListener { onSelectClick() }

        // A missing or null extra falls back to JPCARTOON_HEAD instead of failing.
        val type = intent.getSerializableExtra(KEY_TYPE) as DouDouTab3ItemType? ?: DouDouTab3ItemType.JPCARTOON_HEAD
        // These defaults stay in place when type.type is 0 or matches no branch. The title is set
        // only inside the branches, so an unmatched value keeps whatever title the layout defines.
        var bgDrawableId = R.mipmap.doudou_bg_play_way_comic_avatar_preview
        var itemDrawableId = R.mipmap.doudou_img_play_way_comic_avatar_preview_main
        when (type.type) {
            0 -> {
                requireBinding().tvTitle.text = "漫画脸"
            }
            1 -> {
                requireBinding().tvTitle.text = "年龄变换"
                bgDrawableId = R.mipmap.doudou_bg_play_way_age_generation_preview
                itemDrawableId = R.mipmap.doudou_img_play_way_age_generation_preview_main
            }
            2 -> {
                requireBinding().tvTitle.text = "异性变换"
                bgDrawableId = R.mipmap.doudou_bg_play_way_swap_gender_preview
                itemDrawableId = R.mipmap.doudou_img_play_way_swap_gender_preview_main
            }
            3 -> {
                requireBinding().tvTitle.text = "智能变美"
                bgDrawableId = R.mipmap.klcamera_bg_play_way_pretty_preview
                itemDrawableId = R.mipmap.klcamera_img_play_way_pretty_preview_main
            }
        }
        // Applied after the when block so every branch, including the default, ends with exactly
        // one background and one preview image.
        requireBinding().clMain.setBackgroundResource(bgDrawableId)
        requireBinding().ivPreview.setImageResource(itemDrawableId)
    }

    private fun onBackClick() {
        finish()
    }

    private fun onSelectClick() {
        SubstituteSelectMaterialActivity.start(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (data == null) {
            return
        }
        if (data.hasExtra("localFile")) {
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            // The type is not kept in a field, so it is read from the launching intent again with
            // the same JPCARTOON_HEAD fallback that initView uses.
            val type = intent.getSerializableExtra(KEY_TYPE) ?: DouDouTab3ItemType.JPCARTOON_HEAD
            KlCameraTab1EditActivity.start(this, localFile, type as DouDouTab3ItemType)
        }
    }
}
