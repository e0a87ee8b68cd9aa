/*
 * Lets the user build a picture from a background image, a foreground image and portrait elements
 * placed on an ImageMattingView, then saves a snapshot of the frame as a JPEG in a "diy" folder
 * under DCIM. The background and foreground come from the launch intent's URLs, or from the view
 * model's cloned-video detail when the intent has none. Picking material first runs a
 * storage-permission check, then opens SubstituteSelectMaterialActivity, and the chosen file comes
 * back in onActivityResult. There, the view model's done and loading flags, set by the button that
 * opened the picker, decide whether the file becomes the background, a new element or a
 * replacement for the selected element. Element images arrive as file paths through resultData;
 * Glide decodes each one and adds it to the matting view, while progressData and the activity
 * itself drive the loading overlay.
 */
package com.quaronia.substitute.product.doudou.tab2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.substitute.R
import com.quaronia.substitute.base.BaseSubstituteActivity
import com.quaronia.substitute.common.LocalFile
import com.quaronia.substitute.common.SubstituteSelectMaterialActivity
import com.quaronia.substitute.databinding.DoudouActivityTab2DetailBinding
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.substitute.product.doudou.tab2.vm.DouDouTab2DetailVM
import com.quaronia.substitute.view.CenterToast
import com.quaronia.substitute.view.stickerview.ImageMattingView
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ActivityHelper
import unnamed.ImageElement
import unnamed.ImageLoader
import unnamed.PermissionHelper
import unnamed.SizedTarget
import com.bumptech.glide.request.transition.Transition

class DouDouTab2DetailActivity : BaseSubstituteActivity<DoudouActivityTab2DetailBinding>(),
    View.OnClickListener,
    ImageMattingView.ButtonClickListener {

    /**
     * Created lazily on first access, which happens in initViews when the observers are
     * registered; the done and loading flags stored on it carry the picker's purpose across the
     * round trip to the picker activity.
     */
    private val viewModel: DouDouTab2DetailVM by lazy { getViewModel(DouDouTab2DetailVM::class.java) }

    @SensorsDataInstrumented
    override fun onClick(v: View?) {
        // A null view or an unmatched id, such as llMaking, skips every branch, so only the
        // tracking call below runs; llMaking is registered only so the overlay consumes clicks
        // while it is visible.
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            // done=false with loading=false sends the picked file down the segmentation branch in
            // onActivityResult, and the element that results is added alongside the existing ones
            // rather than replacing one.
            R.id.tv_add_image -> {
                viewModel.done = false
                viewModel.loading = false
                selectMaterial()
            }

            // done is cleared because the background branch in onActivityResult needs done to
            // be false.
            R.id.tv_change_background -> {
                viewModel.done = false
                viewModel.loading = true
                selectMaterial()
            }

            R.id.tv_confirm -> {
                // Saving requires at least one element on the matting view; with an empty list
                // only the toast is shown.
                if (getViewBinding().cvImage.elementList.isNotEmpty()) {
                    saveImage()
                } else {
                    ToastUtils.showShort("至少添加一张人脸图片噢~")
                }

            }

        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        ImmersionBar
            .with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f).transparentStatusBar().init()

        getViewBinding().ivBack.setOnClickListener(this)
        getViewBinding().tvAddImage.setOnClickListener(this)
        getViewBinding().tvChangeBackground.setOnClickListener(this)
        getViewBinding().tvConfirm.setOnClickListener(this)
        getViewBinding().llMaking.setOnClickListener(this)
        getViewBinding().cvImage.setOnReplaceClickCallBack(this)

        // Each LiveData is routed to one handler: progressData toggles the overlay, detailData can
        // fill empty image slots, messageData shows a toast and resultData feeds a picked image
        // into the matting view.
        viewModel.progressData.observe(this, ::handleLoadingState)
        viewModel.detailData.observe(this, ::applyClonedVideoDetail)
        viewModel.messageData.observe(this, ::showMessage)
        viewModel.resultData.observe(this, ::applySavedImage)

        // A missing extra, including one passed as null by start, becomes an empty string, and
        // empty URLs skip the image load below.
        val backgroundUrl = intent.getStringExtra(BACKGROUND_URL_KEY).orEmpty()
        val foregroundUrl = intent.getStringExtra(FOREGROUND_URL_KEY).orEmpty()
        ActivityHelper.setup(this)

        // Turns off the matting view's automatic deselection for this screen.
        getViewBinding().cvImage.needAutoUnSelect = false
        backgroundUrl.takeIf { it.isNotEmpty() }?.let { url ->
            ImageLoader.loadImage(this, url, getViewBinding().ivBackgroundImage)
        }
        foregroundUrl.takeIf { it.isNotEmpty() }?.let { url ->
            ImageLoader.loadImage(this, url, getViewBinding().ivForegroundImage)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only request code 1028 is handled; any other result, a cancelled pick, a missing
            // "localFile" extra, an empty path, a file that no longer exists or an activity that
            // is finishing or destroyed leaves the screen unchanged.
            1028 -> {
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("localFile") && !isDestroyed && !isFinishing) {
                    val localFile =
                        data.getSerializableExtra("localFile") as LocalFile
                    if (localFile.path.isNotEmpty()) {
                        if (FileUtils.isFileExists(localFile.path)) {
                            when {
                                // Only the change-background button sets done=false with
                                // loading=true, so that file replaces the background directly. The
                                // add (false/false) and replace (true/false) cases both show the
                                // overlay and pass the path to segmentPortraitPic.
                                !viewModel.done && viewModel.loading -> {
                                    ImageLoader.loadImage(this, localFile.path, getViewBinding().ivBackgroundImage)
                                    ToastUtils.showShort("添加背景成功~")
                                }

                                else -> {
                                    showLoadingAnimation()
                                    viewModel.segmentPortraitPic(localFile.path)
                                }
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onDeleteClick(elementListSize: Int) {
        // Receives the element count and calls resetState only when more than one element exists;
        // with a single element the toast asks the user to keep at least one portrait.
        if (elementListSize > 1) getViewBinding().cvImage.resetState()
        else ToastUtils.showShort("至少保留一个人像噢~")
    }

    /**
     * 点开相册选择素材
     */
    private fun selectMaterial() {
        // Runs in lifecycleScope, so a permission wait still pending is cancelled if the activity
        // is destroyed; the picker opens only when the check returns true.
        lifecycleScope.launch {
            val notCanceled = checkStoragePermission()
            if (notCanceled) {
                SubstituteSelectMaterialActivity.start(this@DouDouTab2DetailActivity)
            }
        }

    }

    private suspend fun checkStoragePermission(): Boolean {
        // Returns true immediately when write permission is already held; otherwise it waits 1000
        // ms, then suspends until PermissionHelper calls its grant callback, which resumes with
        // true, or its deny callback, which resumes with false.
        if (PermissionHelper.hasPermissions(
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            return true
        }
        delay(1000)
        return suspendCoroutine { continuation ->
            PermissionHelper.requestPermissions(
                this,
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                { continuation.resume(value = true) },
                { continuation.resume(value = false) },
                true
            )
        }
    }

    /**
     * 控制加载动画显示与隐藏
     */
    private fun handleLoadingState(show: Boolean) {
        if (show) showLoadingAnimation() else hideLoading()
    }

    private fun showLoadingAnimation() {
        // Clears any running animation first, so calling this again while the overlay is shown
        // restarts the rotation instead of stacking it; the linear interpolator keeps the speed
        // constant.
        getViewBinding().ivLoading.clearAnimation()
        val animation = AnimationUtils.loadAnimation(this, com.quaronia.substitute.R.anim.doudou_anim_loading).apply {
            interpolator = LinearInterpolator()
        }
        getViewBinding().ivLoading.startAnimation(animation)
        getViewBinding().llMaking.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        getViewBinding().ivLoading.clearAnimation()
        getViewBinding().llMaking.visibility  = View.GONE
    }

    private fun applyClonedVideoDetail(detail: ClonedVideoDetailResponse?) {
        // Intent URLs take precedence: for example, when the intent carried a background URL,
        // detail.videoUrl is ignored and only an empty foreground slot may be filled from
        // detail.uiJsonUrl.
        detail ?: return
        val backgroundUrl = intent.getStringExtra(BACKGROUND_URL_KEY).orEmpty()
        val foregroundUrl = intent.getStringExtra(FOREGROUND_URL_KEY).orEmpty()
        val backgroundSource = detail.videoUrl
        if (backgroundSource.isNotEmpty() && backgroundUrl.isEmpty()) {
            ImageLoader.loadImage(this, detail.videoUrl, getViewBinding().ivBackgroundImage)
        }
        val foregroundSource = detail.uiJsonUrl
        if (foregroundSource.isNotEmpty() && foregroundUrl.isEmpty()) {
            ImageLoader.loadImage(this, detail.uiJsonUrl, getViewBinding().ivForegroundImage)
        }
    }

    private fun applySavedImage(path: String?) {
        // The overlay is hidden for every result, so a null, empty or missing path ends the
        // loading state without adding anything.
        hideLoading()
        if (path.isNullOrEmpty() || !FileUtils.isFileExists(path)) return
        loadImageUrl(path)
    }

    private fun saveImage() {
        // Clearing the selection and hiding the back button and bottom options before the capture
        // keeps them out of the snapshot; both callbacks below show them again.
        getViewBinding().cvImage.clearSelection()
        getViewBinding().ivBack.visibility = View.GONE
        getViewBinding().clBottomOptions.visibility = View.INVISIBLE
        saveBitmapWithPermission(
            this,
            DataParseModel.captureView(this, getViewBinding().flImage),
            fileName = "${System.currentTimeMillis()}",
            onSaved = { filePath ->
                getViewBinding().ivBack.visibility = View.VISIBLE
                getViewBinding().clBottomOptions.visibility = View.VISIBLE
                if (!filePath.isNullOrEmpty()) {
                    CenterToast(this).show("保存成功")
                } else {
                    ToastUtils.showShort("制作失败，请重试")
                }
            },
            onDenied = {
                ToastUtils.showShort("请授予存储权限")
                getViewBinding().ivBack.visibility = View.VISIBLE
                getViewBinding().clBottomOptions.visibility = View.VISIBLE
            }
        )

    }

    override fun onScaleRotateEnd() {}

    override fun onReplaceClick() {
        // done=true sends the picked file through segmentation and makes loadImageIntoMatting
        // remove the selected element before adding the new one.
        viewModel.done = true
        viewModel.loading = false
        selectMaterial() // 触发替换操作
    }

    override fun onCopyClick() {

    }

    override fun onMirrorClick() {}

    private fun showMessage(message: String?) {
        ToastUtils.showShort(message)
    }

    private fun loadImageUrl(url: String, needSelect: Boolean = false) {
        // Defers the Glide load to cvImage's message queue instead of starting it inside the
        // LiveData callback.
        getViewBinding().cvImage.post { loadImageIntoMatting(url, needSelect) }
    }

    private fun loadImageIntoMatting(url: String, needSelect: Boolean) {
        Glide
            .with(this@DouDouTab2DetailActivity)
            .asBitmap()
            .load(url)
            .into(object : SizedTarget<Bitmap>() {
                override fun onResourceReady(
                    resource: Bitmap,
                    transition: Transition<in Bitmap>?
                ) {
                    super.onResourceReady(resource, transition)
                    val element = ImageElement(
                        this@DouDouTab2DetailActivity, resource,
                        resource.width, resource.height, needSelect
                    )
                    // In replace mode the selected element is removed before the new one is added,
                    // and done is reset so later loads add elements again. Otherwise the current
                    // selection is cleared first, and needSelect decides whether the new element
                    // is created selected.
                    if (viewModel.done) {
                        getViewBinding().cvImage.removeSelectedElement()
                        getViewBinding().cvImage.addElement(element)
                        viewModel.done = false
                    } else {
                        getViewBinding().cvImage.clearSelection()
                        getViewBinding().cvImage.addElement(element)
                    }
                }
            })
    }

    private fun getOutputPath(fileName: String): String {
        // mkdirs does nothing when the folder already exists, so repeated saves reuse the same
        // DCIM/diy directory.
        val path = PathUtils.getExternalDcimPath() + File.separator + "diy"
        val taskDir = File(path)
        taskDir.mkdirs()
        return taskDir.absolutePath + File.separator + fileName + ".jpg"
    }

    /**
     * 保存截屏的View快照
     */
    private fun saveBitmapWithPermission(
        context: Context, bitmap: Bitmap,
        fileName: String, onSaved: (String?) -> Unit, onDenied: () -> Unit
    ) {
        try {
            // Asks for both write and read storage permission, while checkStoragePermission asks
            // only for write; onSaved runs only after a grant, with the saved path or null, and
            // onDenied runs on refusal.
            PermissionUtils
                .permission(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        val filePath = saveBitmapToFile(context, bitmap, fileName)
                        onSaved(filePath)
                    }

                    override fun onDenied() {
                        onDenied()
                    }
                })
                .request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, fileName: String): String? {
        return try {
            val outputPath = getOutputPath(fileName)
            // Writes the JPEG at quality 100 and closes the stream through use; the bitmap is
            // recycled only after a successful write, so it must not be drawn again afterwards.
            FileOutputStream(outputPath).use { stream ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                stream.flush()
            }
            if (!bitmap.isRecycled) bitmap.recycle()
            val mediaUri = Uri.parse("file://$outputPath")
            val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
                data = mediaUri
            }
            context.sendBroadcast(scanIntent)
            outputPath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private const val BACKGROUND_URL_KEY = "backgroundUrl"
        private const val FOREGROUND_URL_KEY = "foregroundUrl"
        private const val STICKER_URL_KEY = "stickerUrl"

        /**
         * Every URL is optional, and a null value is stored as a null extra, which initViews
         * treats as empty. The sticker URL is stored under its own key.
         */
        fun start(
            activity: Activity,
            backgroundUrl: String? = null,
            foregroundUrl: String? = null,
            stickerUrl: String? = null
        ) {
            val intent = Intent().apply {
                putExtra(BACKGROUND_URL_KEY, backgroundUrl)
                putExtra(FOREGROUND_URL_KEY, foregroundUrl)
                putExtra(STICKER_URL_KEY, stickerUrl)
                setClass(activity, DouDouTab2DetailActivity::class.java)
            }
            activity.startActivity(intent)
        }
    }

}
