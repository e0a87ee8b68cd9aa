/*
 * Shows a wallpaper preview and lets the user confirm it, with a shared wallpaper detail view
 * model doing the loading and saving. Callers open the screen through start, which passes a media
 * path and an optional filter, or through startWithItemInfo, which passes a wallpaper item.
 * initView wires the back and confirm buttons, subscribes to the view model's LiveData fields, and
 * only then hands it the launching intent. Data flows back one way: each value the view model
 * emits drives a toast, the filter-busy tip or the preview image.
 */
package com.quaronia.substitute.product.klcamera.tab1

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.databinding.KlcameraActivityWallpaperDeatilBinding
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperFilterInfo
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo
import com.quaronia.substitute.product.hycamera.tab2.vm.HyCameraWallpaperDetailVM

/**
 * initView attaches every observer before calling loadFromIntent, so values the view model sets
 * while reading the intent reach the toasts, the tip and the preview.
 */
class KlCameraWallpaperDetailActivity :
    BaseSubstituteActivity<KlcameraActivityWallpaperDeatilBinding>() {

    /**
     * Created on first access, which happens inside initView; the cast narrows the value from
     * createViewModel to the concrete view model type.
     */
    private val viewModel: HyCameraWallpaperDetailVM by lazy {
        createViewModel(HyCameraWallpaperDetailVM::class.java) as HyCameraWallpaperDetailVM
    }

    /**
     * 初始化视图和事件绑定
     */
    override fun initView(savedInstanceState: Bundle?) {
        // 设置沉浸式透明状态栏，状态栏文字不使用深色
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(com.quaronia.substitute.R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .keyboardEnable(true)
            .init()

        // 返回按钮点击事件
        getBinding().ivBtnBack.setOnClickListener { finish() }

        // 确认按钮点击事件
        getBinding().tvConfirm.setOnClickListener {
            viewModel.saveWallpaper(this)
        }

        // 监听壁纸设置结果
        viewModel.loading.observe(this) { isSuccess ->
            showWallpaperSetResult(isSuccess)
        }

        // 监听消息提示变化
        viewModel.message.observe(this) { message ->
            showToast(message)
        }

        // 监听滤镜处理状态变化
        viewModel.busy.observe(this) { isHandling ->
            updateFilterHandlingTip(isHandling)
        }

        // 监听壁纸图片路径变化
        viewModel.mediaPath.observe(this) { mediaPath ->
            loadWallpaperImage(mediaPath)
        }

        // 监听壁纸项信息变化
        viewModel.itemInfo.observe(this) { itemInfo ->
            loadCanvasImageFromInfo(itemInfo)
        }

        // 根据Intent加载数据
        viewModel.loadFromIntent(intent)
    }

    /**
     * 显示壁纸设置结果提示
     */
    private fun showWallpaperSetResult(result: Boolean) {
        // The Boolean emitted by the loading field is treated here as the outcome of setting the
        // wallpaper: true gives the success toast, false the failure toast.
        if (result) {
            ToastUtils.showShort("壁纸设置成功")
        } else {
            ToastUtils.showShort("壁纸设置失败")
        }
    }

    /**
     * 显示提示信息
     */
    private fun showToast(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * 更新滤镜处理状态提示
     */
    private fun updateFilterHandlingTip(isHandling: Boolean) {
        // GONE rather than INVISIBLE, so the tip takes no layout space while no filter work is
        // running.
        if (isHandling) {
            getBinding().tvFilterHandlingTip.visibility = View.VISIBLE
        } else {
            getBinding().tvFilterHandlingTip.visibility = View.GONE
        }
    }

    /**
     * 加载壁纸预览图
     */
    private fun loadWallpaperImage(mediaPath: String) {
        // This and loadCanvasImageFromInfo draw into the same canvas view, so whichever of
        // mediaPath or itemInfo arrives last decides the preview; centerCrop fills the view and
        // trims the overflow.
        Glide.with(this)
            .load(mediaPath)
            .centerCrop()
            .into(getBinding().ivWallpaperCanvas)
    }

    /**
     * 从壁纸项信息加载画布图片
     */
    private fun loadCanvasImageFromInfo(itemInfo: HyCameraWallpaperItemInfo) {
        // Glide.with(this) ties the request to the activity lifecycle, so a pending load is
        // dropped when the screen is destroyed.
        Glide.with(this)
            .load(itemInfo.wallpaper_img)
            .centerCrop()
            .into(getBinding().ivWallpaperCanvas)
    }


    companion object {
        /**
         * The keys under which start and startWithItemInfo put their arguments; this class does
         * not read them itself, because the whole intent goes to loadFromIntent.
         */
        const val KEY_WALLPAPER_MEDIA_PATH = "key_wallpaper_media_path"
        const val KEY_WALLPAPER_ITEM_INFO = "key_wallpaper_item_info"
        const val KEY_WALLPAPER_FILTER_INFO = "key_wallpaper_filter_info"

        /**
         * 从媒体路径进入详情页
         */
        fun start(
            context: Context,
            mediaPath: String,
            filterInfo: HyCameraWallpaperFilterInfo? = null,
        ) {
            // This route sends only a media path and, optionally, a filter; the item-info extra is
            // never set here.
            context.startActivity(Intent(
                context,
                KlCameraWallpaperDetailActivity::class.java
            ).apply {
                putExtra(KEY_WALLPAPER_MEDIA_PATH, mediaPath)
                // When filterInfo is null the extra is left out entirely, so a reader sees it as
                // absent rather than as a null value.
                if (filterInfo != null) {
                    putExtra(KEY_WALLPAPER_FILTER_INFO, filterInfo)
                }
            })
        }

        /**
         * 从壁纸项信息进入详情页
         */
        fun startWithItemInfo(
            context: Context,
            wallpaperItemInfo: HyCameraWallpaperItemInfo
        ) {
            context.startActivity(Intent(
                context,
                KlCameraWallpaperDetailActivity::class.java
            ).apply {
                // This route sets no media path extra, only the item; putExtra accepts the item
                // only because its type is Parcelable or Serializable.
                putExtra(KEY_WALLPAPER_ITEM_INFO, wallpaperItemInfo)
            })
        }
    }
}
