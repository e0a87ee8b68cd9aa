/*
 * Builds a composite picture from a background image, a foreground image and one or more portrait
 * elements, then saves it as a JPEG. Background and foreground come from intent extras, and an
 * empty slot is filled from the view model's detail response. Adding or replacing a portrait
 * checks storage permission, opens material selection, and sends the chosen file through
 * onActivityResult to the view model's segmentation. The resulting path is decoded by Glide and
 * added to the canvas as a MattingElement. viewModel.isReady is the shared flag that decides
 * whether that element replaces the selected one or joins the others.
 */
package com.quaronia.substitute.product.hycamera.tab1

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
import com.quaronia.substitute.databinding.HycameraActivityTab1DetailBinding
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.substitute.product.doudou.tab2.DataParseModel
import com.quaronia.substitute.product.hycamera.tab1.vm.HyCameraTab1DetailVM
import com.quaronia.substitute.view.CenterToast
import com.quaronia.substitute.view.stickerview.ImageMattingView
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.ActivityHelper
import unnamed.ImageLoader
import unnamed.MattingElement
import unnamed.PermissionHelper
import unnamed.SizedTarget
import com.bumptech.glide.request.transition.Transition

class HyCameraTab1DetailActivity : BaseSubstituteActivity<HycameraActivityTab1DetailBinding>(),
    View.OnClickListener, ImageMattingView.ButtonClickListener {


    private val viewModel by lazy { createViewModel(HyCameraTab1DetailVM::class.java) }

    companion object {
        private const val BACKGROUND_URL_KEY = "backgroundUrl"
        private const val FOREGROUND_URL_KEY = "foregroundUrl"
        private const val STICKER_URL_KEY = "stickerUrl"
        /**
         * Every argument defaults to null, so a missing extra reads back as null and that image
         * slot is left for the view model's response to fill.
         */
        fun start(
            activity: Activity,
            backgroundUrl: String? = null,
            foregroundUrl: String? = null,
            stickerUrl: String? = null
        ) {
            val intent = Intent()
            intent.putExtra(BACKGROUND_URL_KEY, backgroundUrl)
            intent.putExtra(FOREGROUND_URL_KEY, foregroundUrl)
            intent.putExtra(STICKER_URL_KEY, stickerUrl)
            intent.setClass(activity, HyCameraTab1DetailActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white).apply {
            statusBarDarkFont(false, 0.2f).transparentStatusBar().init()
        }
        binding.ivBack.setOnClickListener(this)
        binding.flAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        // Registering a listener makes the loading overlay clickable, so it absorbs taps while it
        // is shown; onClick has no branch for it, so those taps do nothing.
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)

        // The observers are attached before the extras are read, and the four LiveData streams
        // drive loading, server images, messages and segmentation results.
        viewModel.loadingLiveData.observe(this) {
            handleLoadingState(it)
        }
        viewModel.videoDetail.observe(this) {
            loadResponseImages(it)
        }
        viewModel.messageLiveData.observe(this) {
            showToast(it)
        }
        viewModel.resultLiveData.observe(this) {
            onSavedImageReady(it)
        }

        val backgroundUrl = intent.getStringExtra(BACKGROUND_URL_KEY)
        val foregroundUrl = intent.getStringExtra(FOREGROUND_URL_KEY)
        ActivityHelper.setup(this)
        binding.cvImage.setNeedAutoUnSelect(false)

        // Null and empty extras are both skipped, which leaves the slot empty so
        // loadResponseImages can fill it later.
        backgroundUrl?.let {
            if (it.isNotEmpty()) {
                ImageLoader.load(this, backgroundUrl, binding.ivBackgroundImage)
            }
        }
        foregroundUrl?.let {
            if (it.isNotEmpty()) {
                ImageLoader.load(this, it, binding.ivForegroundImage)
            }
        }
    }

    private fun handleLoadingState(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }


    /**
     * Server images never overwrite local ones: with backgroundUrl "" and a non-empty videoUrl,
     * the background loads from videoUrl, but with any non-empty backgroundUrl it stays as passed
     * in.
     */
    private fun loadResponseImages(response: ClonedVideoDetailResponse?) {
        response?.let {
            val localBackgroundImage = intent.getStringExtra(BACKGROUND_URL_KEY)
            val localForeground = intent.getStringExtra(FOREGROUND_URL_KEY)

            if (it.videoUrl.isNotEmpty() && (localBackgroundImage ?: "").isEmpty()) {
                ImageLoader.load(this, it.videoUrl, binding.ivBackgroundImage)
            }
            if (it.uiJsonUrl.isNotEmpty() && (localForeground ?: "").isEmpty()) {
                ImageLoader.load(this, it.uiJsonUrl, binding.ivForegroundImage)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> finish()
            R.id.fl_add_image -> {
                // Add mode: isReady false makes the next segmented portrait go next to the
                // existing elements. isLoading false routes the picked file to segmentation in
                // onActivityResult.
                viewModel.isReady = false
                viewModel.isLoading = false
                selectMaterial()
            }

            // Saving requires at least one element on the canvas; otherwise a toast asks the user
            // to add a face image.
            R.id.tv_confirm -> {
                if (binding.cvImage.getElementList().isNotEmpty()) {

                    saveImage()
                } else {
                    ToastUtils.showShort("至少添加一张人脸图片噢~")
                }
            }
        }
    }

    override fun onScaleRotateEnd() {

    }

    /**
     * Only when more than one element exists is the canvas state reset; with one or none, a toast
     * asks the user to keep at least one portrait.
     */
    override fun onDeleteClick(elementSize: Int) {
        if (elementSize > 1) {
            binding.cvImage.resetState()
        } else {
            ToastUtils.showShort("至少保留一个人像噢~")
        }
    }

    override fun onCopyClick() {

    }

    override fun onMirrorClick() {

    }

    private fun loadImage(path: String, mirror: Boolean = false) {
        // Posting defers the Glide load to the canvas view's message queue, so it runs after the
        // current callback returns.
        binding.cvImage.post {
            loadMattingImage(path, mirror)
        }
    }

    /**
     * The overlay is hidden for any result, but only a non-empty path to an existing file is
     * loaded, so a failed segmentation adds nothing.
     */
    private fun onSavedImageReady(path: String?) {
        hideLoading()
        if (!path.isNullOrEmpty() && FileUtils.isFileExists(path)) {
            loadImage(path)
        }
    }

    /**
     * Replace mode: isReady true makes loadMattingImage remove the selected element before adding
     * the new one.
     */
    override fun onReplaceClick() {
        viewModel.isReady = true
        viewModel.isLoading = false
        selectMaterial()
    }

    private fun loadMattingImage(imageUrl: String, mirror: Boolean) {
        Glide.with(this)
            .asBitmap()
            .load(imageUrl)
            .into(object : SizedTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                    // The element takes the bitmap's own pixel size, plus the mirror flag passed
                    // down from loadImage (false by default).
                    val kk = MattingElement(this@HyCameraTab1DetailActivity, resource, resource.width, resource.height, mirror)
                    // Once any portrait is added, the add-image placeholder is hidden for good in
                    // this screen.
                    binding.flAddImage.visibility = View.GONE
                    // In replace mode the flag is cleared after one use, so later results are
                    // added rather than replacing again.
                    if (viewModel.isReady) {
                        binding.cvImage.removeSelected()
                        binding.cvImage.addElement(kk)
                        viewModel.isReady = false
                    } else {
                        binding.cvImage.unselectAll()
                        binding.cvImage.addElement(kk)
                    }
                }
            })
    }

    /**
     * The launch lets checkPermission suspend during the permission dialog; a refusal ends
     * silently without opening the picker.
     */
    private fun selectMaterial() {
        lifecycleScope.launch {
            if (!checkPermission()) {
                return@launch
            }

            SubstituteSelectMaterialActivity.start(this@HyCameraTab1DetailActivity)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only results carrying request code 1028 and RESULT_OK are handled, and the "localFile"
        // extra is read only while the activity is still alive.
        if (requestCode == 1028
            && resultCode == Activity.RESULT_OK
        ) {
            if (data != null) {
                val fileName = "localFile"
                if (data.hasExtra(fileName) && !isDestroyed && !isFinishing) {
                    val localFile = data.getSerializableExtra(fileName) as LocalFile

                    if (localFile.path.isNotEmpty()
                        && FileUtils.isFileExists(localFile.path)
                    ) {
                        // Both click paths set isLoading to false, so they reach segmentation. The
                        // background-only branch runs only when isReady is false and isLoading is
                        // true.
                        if (viewModel.isReady || !viewModel.isLoading) {
                            showLoading()
                            viewModel.requestSegmentPortrait(localFile.path)
                        } else {
                            ImageLoader.load(this, localFile.path, binding.ivBackgroundImage)
                            ToastUtils.showShort("添加背景成功~")
                        }
                    }
                }
            }
        }
    }

    private fun showLoading() {
        // Clearing the animation first restarts the spin from the beginning when showLoading is
        // called again while already shown.
        binding.ivLoading.clearAnimation()
        AnimationUtils.loadAnimation(this, R.anim.doudou_anim_loading).apply {
            interpolator = LinearInterpolator()
            binding.ivLoading.startAnimation(this)
        }
        binding.llMaking.visibility = View.VISIBLE
    }

    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
    }

    private fun showToast(message: String?) {
        ToastUtils.showShort(message)
    }

    /**
     * Selection handles are cleared and the back and confirm controls hidden before the frame is
     * captured. Both permission callbacks make the controls visible again.
     */
    private fun saveImage() {
        binding.cvImage.unselectAll()
        binding.ivBack.visibility = View.GONE
        binding.tvConfirm.visibility = View.INVISIBLE

        val bb = DataParseModel.captureView(this, binding.flImage)
        // The current time in milliseconds becomes the file name, so a value of 123 ends up as
        // DCIM/diy/123.jpg.
        requestPermissionAndSave(this, bb, "" + System.currentTimeMillis(), {
            binding.ivBack.visibility = View.VISIBLE
            binding.tvConfirm.visibility = View.VISIBLE
            if (!it.isNullOrEmpty()) {
                CenterToast(this).show("保存成功")
            } else {
                ToastUtils.showShort("制作失败，请重试")
            }
        }, {
            ToastUtils.showShort("请授予存储权限")
            binding.ivBack.visibility = View.VISIBLE
            binding.tvConfirm.visibility = View.VISIBLE
        })
    }

    /**
     * 创建一个根据路径保存bitmap到相册
     */
    private fun saveBitmapToGallery(context: Context, bmp: Bitmap, filePath: String): String? {
        // Any exception during path creation, compression or the broadcast makes this return null,
        // which saveImage reports as a failed save.
        try {
            val path = getSavePath(filePath)

            FileOutputStream(path).use { fos ->
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }

            // The bitmap is recycled right after it is written, so the caller must not draw or
            // save it again.
            bmp.takeUnless { it.isRecycled }?.recycle()
            // The media-scanner broadcast uses a file URI so the gallery picks up the new file.
            val uri = Uri.parse("file://$path")
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
            return path

        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Write and read storage permissions are requested together. The bitmap is saved only in
     * onGranted, and the path, or null, goes to saveCallback on that same callback.
     */
    private fun requestPermissionAndSave(
        context: Context,
        bitmap: Bitmap,
        filePath: String,
        saveCallback: (String?) -> Unit,
        onDenied: () -> Unit
    ) {
        try {
            val utils = PermissionUtils.permission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            utils.callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val path = saveBitmapToGallery(context, bitmap, filePath)
                    saveCallback.invoke(path)
                }

                override fun onDenied() {
                    onDenied.invoke()
                }
            })
            utils.request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The DCIM/diy folder is created on first use. The ".jpg" suffix is added here, so filePath
     * must not include an extension.
     */
    private fun getSavePath(filePath: String): String {
        val fileSeparator = File.separator
        val dir = File(PathUtils.getExternalDcimPath() + fileSeparator + "diy")
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return dir.absolutePath + fileSeparator + filePath + ".jpg"
    }

    //权限申请
    private suspend fun checkPermission(): Boolean {
        // Returns true at once when write storage permission is already granted. Otherwise it
        // waits one second before showing the request with its explanation text.
        if (PermissionHelper.isGranted(
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                )
            )
        ) {
            return true
        }
        delay(1000)

        // The coroutine stays suspended until PermissionHelper calls either callback, which
        // resumes it with true on grant or false on refusal.
        return suspendCoroutine { continuation ->
            PermissionHelper.request(
                this@HyCameraTab1DetailActivity,
                listOf(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                ),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                {
                    continuation.resume(true)
                }, {
                    continuation.resume(false)
                }, true)
        }
    }
}
