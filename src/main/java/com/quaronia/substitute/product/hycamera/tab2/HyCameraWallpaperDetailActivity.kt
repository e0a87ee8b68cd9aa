/*
 * Shows one wallpaper full screen and lets the user set it. Callers use one of two launchers,
 * which put either a media path (with optional filter info) or a wallpaper item into the intent.
 * initView registers every observer on HyCameraWallpaperDetailVM before handing the intent to
 * loadFromIntent. The screen then renders what the view model publishes: preview image, designer
 * name and avatar, a busy tip and toasts. The confirm button hands saving to the view model.
 */
package com.quaronia.substitute.product.hycamera.tab2

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.databinding.HycameraActivityWallpaperDeatilBinding
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperFilterInfo
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo
import com.quaronia.substitute.product.hycamera.tab2.vm.HyCameraWallpaperDetailVM
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

class HyCameraWallpaperDetailActivity : BaseSubstituteActivity<HycameraActivityWallpaperDeatilBinding>() {

    companion object {
        /**
         * These are the keys under which the launchers store their extras. The whole intent is
         * later passed to loadFromIntent.
         */
        const val MEDIA_PATH_KEY = "key_wallpaper_media_path"
        const val ITEM_INFO_KEY = "key_wallpaper_item_info"
        const val FILTER_INFO_KEY = "key_wallpaper_filter_info"

        fun launchWithMediaPath(context: Context, mediaPath: String, info: HyCameraWallpaperFilterInfo? = null) {
            val intent = Intent(context, HyCameraWallpaperDetailActivity::class.java)
            intent.putExtra(MEDIA_PATH_KEY, mediaPath)
            // When info is null, no FILTER_INFO_KEY extra is written at all.
            info?.let {
                intent.putExtra(FILTER_INFO_KEY, it)
            }
            context.startActivity(intent)
        }

        fun launchWithItemInfo(context: Context, wallpaperItemInfo: HyCameraWallpaperItemInfo) {
            val intent = android.content.Intent(context, HyCameraWallpaperDetailActivity::class.java)
            // Only ITEM_INFO_KEY is set here; no media path goes with the item.
            intent.putExtra(ITEM_INFO_KEY, wallpaperItemInfo)
            context.startActivity(intent)
        }
    }

    private val viewModel: HyCameraWallpaperDetailVM by lazy {
        createViewModel(HyCameraWallpaperDetailVM::class.java)
    }

    override fun initView(bundle: Bundle?) {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white) // 修改魅族状态栏字体颜色
            .statusBarDarkFont(false, 0.2f)   // 单独指定状态栏字体
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        binding.ivBtnBack.setOnClickListener {
            this@HyCameraWallpaperDetailActivity.finish()
        }

        binding.tvConfirm.setOnClickListener {
            viewModel.saveWallpaper(this@HyCameraWallpaperDetailActivity)
        }

        // The boolean selects the success or failure toast. The handling tip is driven separately
        // by busy.
        viewModel.loading.observe(this) {
            showSetResultToast(it)
        }
        viewModel.message.observe(this) {
            showToast(it)
        }
        viewModel.busy.observe(this) {
            updateHandlingTip(it)
        }

        viewModel.mediaPath.observe(this) {
            showWallpaperPreview(it)
        }

        viewModel.itemInfo.observe(this) {
            showWallpaperInfo(it)
        }

        viewModel.loadFromIntent(intent)
    }

    private fun showToast(msg: String?) {
        ToastUtils.showShort(msg)
    }

    private fun showSetResultToast(success: Boolean) {
        if (success) {
            ToastUtils.showShort("壁纸设置成功")
        } else {
            ToastUtils.showShort("壁纸设置失败")
        }
    }

    private fun showWallpaperPreview(mediaPath: String?) {
        // The preview and showWallpaperInfo load into the same ivWallpaperCanvas. Glide replaces
        // an earlier request on the same view, so the image from whichever request started last
        // stays on screen.
        Glide.with(this).load(mediaPath).centerCrop().into(binding.ivWallpaperCanvas)
    }

    private fun updateHandlingTip(isHandling: Boolean) {
        if (isHandling) {
            binding.tvFilterHandlingTip.visibility = View.VISIBLE
        } else {
            // GONE rather than INVISIBLE, so the tip also gives up its layout space when idle.
            binding.tvFilterHandlingTip.visibility = View.GONE
        }
    }

    private fun showWallpaperInfo(info: HyCameraWallpaperItemInfo) {
        // clUserInfo is made visible only here, and nothing in this class hides it again.
        binding.clUserInfo.visibility = View.VISIBLE
        binding.tvNickName.text = info.designer
        Glide.with(this)
            .load(info.wallpaper_img).centerCrop().into(
                binding.ivWallpaperCanvas
            )
        Glide.with(this)
            .load(info.designer_head).transform(RoundedCorners(100)).into(binding.ivAvatar)
    }

}
