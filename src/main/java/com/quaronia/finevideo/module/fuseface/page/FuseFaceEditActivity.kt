/*
 * Lets the user pick a photo, upload it against a face-fusion template and preview, download or
 * set the converted result as wallpaper. The template arrives as a serialized intent extra and is
 * handed to FuseFaceEditVM, which does the work and publishes loading state, preview data, the
 * image list, errors and the upload result as LiveData. The activity only observes these and
 * updates views. A picked photo comes back through onActivityResult, is shown at once, then passed
 * to the view model for upload. While the view model reports converting, most user actions are
 * blocked with a toast.
 */
package com.quaronia.finevideo.module.fuseface.page

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityFuseFaceEditBinding
import com.quaronia.finevideo.module.fuseface.vm.FuseFaceEditVM
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewConvertListAdapter
import com.quaronia.finevideo.module.videoeffect.aiface.AIFacePreviewRemoveImgDialog
import com.quaronia.finevideo.module.videoeffect.preview.back.VideoEffectPreviewBackDialog
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.glide.GlideRoundTransform
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.DensityUtils2
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.Logger4
import unnamed.TextUtils2
import unnamed.ToastUtils2
import unnamed.WallpaperHelper
import unnamed.WallpaperListener

class FuseFaceEditActivity : BaseVBActivity<ActivityFuseFaceEditBinding, FuseFaceEditVM>() {

    /**
     * Built lazily on first use, which is initConvertList binding it to the RecyclerView.
     */
    private val listAdapter: AIFacePreviewConvertListAdapter by lazy {
        AIFacePreviewConvertListAdapter()
    }
    /**
     * Stays null until initProgressAnimator runs, so showLoading uses safe calls and does nothing
     * to the progress bar before that.
     */
    private var loadingAnimator: ObjectAnimator? = null

    override fun initImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(false)
            .statusBarColor("#151417")
            .fitsSystemWindows(true)
            .init()
    }

    /**
     * Only a VideoDetailModel extra goes on. A missing extra or one of another type shows the same
     * toast, and the page then has no template.
     */
    override fun initData() {
        intent.getSerializableExtra(EXTRA_VIDEO_DETAIL)?.let {
            if (it is VideoDetailModel) {
                // The template is stored before tracking and the picker run, because later steps
                // read videoDetail from the view model.
                getViewModel().setTemplate(it)
                EventTracker.instance.setCurrentTrackInfo(
                    VideoEffectTrackInfo(
                        it.templateLockType,
                        "AI换脸-图片",
                        it.categoryName + "-" + it.templateName,
                        it.templateId ?: "",
                        null
                    )
                )
                trackPageInfo()
                // The flow starts with choosing a photo, so the picker opens as soon as the
                // template is accepted.
                openMaterialPicker()
            } else {
                ToastUtils2.showToast(R.string.toast_get_template_detail_faild, this@FuseFaceEditActivity)
            }
        } ?: run {
            ToastUtils2.showToast(R.string.toast_get_template_detail_faild, this@FuseFaceEditActivity)
        }
    }

    override fun initListener() {
        // The list and animator are set up before the observers register, so an observer callback
        // finds the adapter and loadingAnimator ready.
        initConvertList()
        initProgressAnimator()

        getBinding().ivBack.setOnClickListener {
            onBackClick()
        }
        getBinding().ivReplaceBtn.setOnClickListener {
            onReplaceBtnClick()
        }
        getBinding().tvBtnSelectPictureToMake.setOnClickListener {
            onSelectPictureClick()
        }
        getBinding().tvBtnSetWallpaper.setOnClickListener {
            onSetWallpaperClick()
        }
        getBinding().tvBtnMake.setOnClickListener {
            onMakeClick()
        }

        getViewModel().loading.observe(this) {
            onLoadingChanged(it)
        }
        getViewModel().previewPath.observe(this) {
            onPreviewPathLoaded(it)
        }
        getViewModel().imageList.observe(this) {
            onImageListLoaded(it)
        }
        getViewModel().errorMsg.observe(this) {
            onMakeFailed(it)
        }
        getViewModel().uploadResult.observe(this) {
            onUploadResult(it)
        }
        // The selection is only passed to the adapter's selected marker; nothing here scrolls the
        // list.
        getViewModel().selectedPosition.observe(this) {
            scrollConvertListTo(it)
        }
    }

    private fun initConvertList() {
        getBinding().rvConvertList.apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    super.getItemOffsets(outRect, view, parent, state)
                    // Spacing after each item of the horizontal list
                    outRect.right = DensityUtils2.dp2px(10, this@FuseFaceEditActivity)
                }
            })
            listAdapter.bindToRecyclerView(this)
            listAdapter.setOnItemClickListener { _, _, position ->
                if (getViewModel().isConverting()) {
                    ToastUtils2.showToast("转换中...请稍候", context)
                } else {
                    getViewModel().selectImage(position)
                }
            }
            listAdapter.setOnItemLongClickListener { _, _, position ->
                trackClick("长按触发删图")
                if (getViewModel().isConverting()) {
                    ToastUtils2.showToast("转换中...请稍候", context)
                } else {
                    AIFacePreviewRemoveImgDialog(this@FuseFaceEditActivity) {
                        // Deletion happens only in the dialog's confirm callback and uses the
                        // position captured at long-press time.
                        getViewModel().deleteImage(position)
                    }.showPopupWindow()
                }
                // Returning true marks the long press as handled.
                true
            }
        }
    }

    private fun initProgressAnimator() {
        // Animates the bar's progress property from 0 to 9900 over five seconds with ease-in and
        // ease-out. The bar's max is not set here.
        loadingAnimator =
            ObjectAnimator.ofInt(getBinding().pbLoading, "progress", 0, 9900).apply {
                addUpdateListener {
                    updateLoadingProgress(it)
                }
                duration = 5 * 1000L
                interpolator = AccelerateDecelerateInterpolator()
            }
    }

    private fun updateLoadingProgress(animator: ValueAnimator) {
        // Scales the value to a percent by integer division, e.g. 4950 / 100 = 49%. The end value
        // 9900 gives 99%, so the label never reaches 100%.
        val percentInt = (animator.animatedValue as Int) / 100
        getBinding().tvLoadingProgress.text = "$percentInt%"
    }

    override fun onBackClick() {
        // Unlike the other buttons, back is ignored silently while converting, with no toast.
        if (getViewModel().isConverting()) {
            return
        }
        trackClick("返回")
        VideoEffectPreviewBackDialog
            .create({
                openMaterialPicker()
            }, true)
            .show(supportFragmentManager, FuseFaceEditVM.TAG + "Back")
    }

    /**
     * Routes the system back action through the same guard and dialog.
     */
    override fun handleBackPressed() {
        onBackClick()
    }

    private fun onReplaceBtnClick() {
        trackClick("选图")
        if (getViewModel().isConverting()) {
            ToastUtils2.showToast("转换中...请稍候", this@FuseFaceEditActivity)
            return
        }
        openMaterialPicker()
    }

    private fun onSelectPictureClick() {
        trackClick("选择图片制作")
        if (getViewModel().isConverting()) {
            ToastUtils2.showToast("转换中...请稍候", this@FuseFaceEditActivity)
            return
        }
        openMaterialPicker()
    }

    private fun onSetWallpaperClick() {
        trackClick("设置壁纸")
        // The cover path is loaded in a coroutine, then the VIP check and any view calls run on
        // the main thread.
        lifecycleScope.launch {
            val coverPath = getViewModel().loadCoverPath()
            withContext(Dispatchers.Main) {
                if (AppContext.instance.isVipUser()) {
                    // Converting is set so other actions are blocked until the wallpaper listener
                    // reports a result and clears it.
                    getViewModel().setConverting(true)
                    WallpaperHelper.instance.setWallpaper(
                        coverPath,
                        true,
                        this@FuseFaceEditActivity,
                        object : WallpaperListener {
                            override fun onResult(success: Boolean) {
                                getViewModel().setConverting(false)
                                onWallpaperResult(success)
                            }
                        })
                } else {
                    // Non-VIP users get the wallpaper preview screen instead of a direct set.
                    NiceWallpaperPreviewActivity.start(
                        this@FuseFaceEditActivity,
                        coverPath
                    )
                }
            }
        }
    }

    private fun onMakeClick() {
        trackClick("立即下载")
        if (getViewModel().isConverting()) {
            ToastUtils2.showToast("转换中...请稍候", this@FuseFaceEditActivity)
            return
        }
        getViewModel().startDownload()
    }

    /**
     * Only results for request code 1028 are handled; all others are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            1028 -> {
                when (resultCode) {
                    RESULT_CANCELED -> {
                        // Cancelling with no preview yet shows the template cover, so the preview
                        // area is not left blank.
                        if (TextUtils2.isEmpty(getViewModel().previewPath.value)) {
                            showCoverGif()
                        }
                    }
                    RESULT_OK -> {
                        data?.let { myData ->
                            if (myData.hasExtra("localFile")) {
                                val localFile = myData.getSerializableExtra("localFile") as LocalFile
                                if (TextUtils2.isNotEmpty(localFile.path)) {
                                    addLocalImage(localFile)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Needs the picked path plus three template URLs. configJsonUrl is used as the project id and
     * uiJsonUrl as the model id.
     */
    private fun addLocalImage(localFile: LocalFile) {
        val projectId = getViewModel().videoDetail?.configJsonUrl
        val modelId = getViewModel().videoDetail?.uiJsonUrl
        val extraJsonUrl = getViewModel().videoDetail?.extraJsonUrl
        if (TextUtils2.isNotEmpty(localFile.path) && TextUtils2.isNotEmpty(projectId) && TextUtils2.isNotEmpty(
                modelId
            )
            && TextUtils2.isNotEmpty(extraJsonUrl)
        ) {
            getViewModel().trackEvent("AI素材添加图片成功")
            // The picked photo is shown at once, before the upload and conversion finish.
            Glide.with(getBinding().ivPreview).asBitmap().load(localFile.path).into(getBinding().ivPreview)
            // Argument order is path, modelId, projectId, extraJsonUrl, with modelId ahead of
            // projectId.
            getViewModel().uploadImage(localFile.path!!, modelId!!, projectId!!, extraJsonUrl!!)
        } else {
            // Converting is cleared and the missing values are reported. Nothing changes on
            // screen.
            getViewModel().setConverting(false)
            val errTip = "msg : localFile.path = ${localFile.path}, projectId = ${projectId}, modelId = ${modelId}, extraJsonUrl = ${extraJsonUrl}"
            getViewModel().reportError("AI素材添加图片失败", errTip)
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        showLoading(loading)
    }

    /**
     * An empty path means there is no result, so the cover and the single select button are shown.
     */
    private fun onPreviewPathLoaded(path: String) {
        if (TextUtils2.isEmpty(path)) {
            showCoverGif()
        } else {
            showHandleButtons(true)
            val options = GlideRoundTransform(this@FuseFaceEditActivity, 10)
            Glide.with(this@FuseFaceEditActivity)
                .asBitmap()
                .load(Base64.decode(path, Base64.NO_WRAP))
                .transform(options)
                .into(getBinding().ivPreview)
        }
    }

    private fun onImageListLoaded(list: ArrayList<String>) {
        // Replaces the adapter's data with the whole list. An empty list also resets the preview
        // to the cover.
        listAdapter.setNewData(list)
        if (list.isEmpty()) {
            showCoverGif()
        }
    }

    private fun onMakeFailed(errorMsg: String) {
        ToastUtils2.showToast(errorMsg, this@FuseFaceEditActivity)
        // After a failure, the last image in the list is selected again if there is one. Otherwise
        // the cover is shown.
        val imageList = getViewModel().imageList.value ?: arrayListOf()
        if (imageList.isNotEmpty()) {
            getViewModel().selectImage(imageList.lastIndex)
        } else {
            showCoverGif()
        }
    }

    private fun onUploadResult(intent: Intent) {
        Logger4.info(FuseFaceEditVM.TAG, "上传作品回调, 跳转到完成页")
        // Reuses the Intent built by the view model, retargeted to the result screen. finish()
        // keeps back from returning here.
        intent.setClass(this@FuseFaceEditActivity, FuseFaceResultActivity::class.java)
        startActivity(intent)
        finish()
    }

    private fun onWallpaperResult(success: Boolean) {
        if (success) {
            ToastUtils2.showToast("桌面壁纸设置成功", this@FuseFaceEditActivity)
            EventTracker.instance.trackWallpaperSet(PAGE_NAME)
            // Only a successful set is tracked and recorded in the view model. A failure is
            // reported to the user as a cancel.
            getViewModel().setWallpaperSet(true)
        } else {
            ToastUtils2.showToast("桌面壁纸设置取消", this@FuseFaceEditActivity)
        }
    }

    private fun scrollConvertListTo(position: Int) {
        // Marks the given position as selected in the adapter.
        listAdapter.setSelectedPosition(position)
    }

    private fun openMaterialPicker() {
        getViewModel().trackEvent("AI素材调起相册选择页面")
        // Every path into choosing a photo goes through here, so the picker-opened event is
        // tracked each time.
        SelectMaterialActivity.start(this, 10)
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            getBinding().clLoading.visibility = View.VISIBLE
            // start() runs the animation from 0 again each time loading begins. cancel() stops it
            // where it is before the overlay hides.
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            getBinding().clLoading.visibility = View.GONE
        }
    }

    /**
     * Fallback preview when there is no converted result. It swaps the buttons back to the single
     * select button and loads the template's animated cover.
     */
    private fun showCoverGif() {
        showHandleButtons(false)
        val gifUrl = getViewModel().videoDetail?.coverGifUrl
        ImageLoader.instance.loadWebpRoundedRadius(this@FuseFaceEditActivity, gifUrl, getBinding().ivPreview, 10)
    }

    /**
     * The handle bar and the select button are never visible together: showing one hides the
     * other.
     */
    private fun showHandleButtons(show: Boolean) {
        if (show) {
            getBinding().llBtnHandle.visibility = View.VISIBLE
            getBinding().tvBtnSelectPictureToMake.visibility = View.GONE
        } else {
            getBinding().llBtnHandle.visibility = View.GONE
            getBinding().tvBtnSelectPictureToMake.visibility = View.VISIBLE
        }
    }

    private fun trackPageInfo() {
        // No page event is sent if no track info has been set.
        EventTracker.instance.getCurrentTrackInfo()?.let {
            EventTracker.instance.trackPopupShow(PAGE_NAME, "", it)
        }
    }

    private fun trackClick(button: String) {
        // Each click event carries the track info set in initData, which is null if the template
        // was rejected.
        EventTracker.instance.trackPopupClick(
            PAGE_NAME,
            button,
            null,
            "",
            EventTracker.instance.getCurrentTrackInfo()
        )
    }

    /**
     * Sole entry point: it puts the template in the EXTRA_VIDEO_DETAIL extra that initData reads
     * back.
     */
    companion object Launcher {
        private const val EXTRA_VIDEO_DETAIL = "videoDetailModel"
        private const val PAGE_NAME = "AI换脸-图片预览页"

        /**
         * @param videoDetailModel 模板的详细信息
         */
        fun start(context: Context, videoDetailModel: VideoDetailModel) {
            Intent().run {
                putExtra(EXTRA_VIDEO_DETAIL, videoDetailModel)
                setClass(context, FuseFaceEditActivity::class.java)
                context.startActivity(this)
            }
        }
    }
}
