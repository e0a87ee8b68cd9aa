/*
 * Builds a picture from a background layer, a foreground layer and a cut-out portrait layer in
 * cvImage, then saves a capture of flImage as a JPEG under the DCIM folder. initView fills two
 * horizontal lists from the view model and then chooses the first images from intent extras or the
 * first list item. Picking material first checks storage permission and then opens
 * SubstituteSelectMaterialActivity. Its result either starts portrait segmentation or replaces the
 * background, depending on the view model's isEditing and isLoaded flags. The segmented file comes
 * back through resultPath, and Glide decodes it into a MattingImage on cvImage.
 */
package com.quaronia.substitute.product.weita.tab1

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
import androidx.recyclerview.widget.LinearLayoutManager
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
import com.quaronia.substitute.databinding.WeitaActivityTab1DetailBinding
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.substitute.product.doudou.tab2.DataParseModel
import com.quaronia.substitute.product.weita.tab1.adapter.WeitaTab1DetailClassifyAdapter
import com.quaronia.substitute.product.weita.tab1.adapter.WeitaTab1DetailVideoAdapter
import com.quaronia.substitute.product.weita.tab1.vm.WeitaTab1DetailVm
import com.quaronia.substitute.view.CenterToast
import com.quaronia.substitute.view.stickerview.ImageMattingView
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ImageLoader
import unnamed.MattingImage
import unnamed.PermissionHelper
import unnamed.PersonInfoHelper
import com.bumptech.glide.request.transition.Transition
import unnamed.SizedTarget
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * Handles taps on the back, add and save buttons, and receives the replace, delete, copy and
 * mirror callbacks that cvImage raises through ImageMattingView.ButtonClickListener.
 */
class WeitaTab1DetailActivity : BaseSubstituteActivity<WeitaActivityTab1DetailBinding>(),
        View.OnClickListener, ImageMattingView.ButtonClickListener {
    /**
     * Created on first access, so the coroutine in initView and the observers registered after it
     * share one instance.
     */
    private val viewModel: WeitaTab1DetailVm by lazy {
        createViewModel(WeitaTab1DetailVm::class.java) as WeitaTab1DetailVm
    }

    private val classifyAdapter: WeitaTab1DetailClassifyAdapter by lazy { WeitaTab1DetailClassifyAdapter() }
    private val weitaTab1DetailVideoAdapter: WeitaTab1DetailVideoAdapter by lazy { WeitaTab1DetailVideoAdapter() }

    companion object {
        private const val EXTRA_BACKGROUND_URL = "backgroundUrl"
        private const val EXTRA_FOREGROUND_URL = "foregroundUrl"
        private const val EXTRA_STICKER_URL = "stickerUrl"

        /**
         * Null arguments are still stored as extras and read back as null, so a plain
         * start(activity) makes loadInitialImages fall back to the first list item and segment the
         * sticker URL.
         */
        fun start(activity: Activity, backgroundUrl: String? = null, foregroundUrl: String? = null, stickerUrl: String? = null) {
            Intent().apply {
                putExtra(EXTRA_BACKGROUND_URL, backgroundUrl)
                putExtra(EXTRA_FOREGROUND_URL, foregroundUrl)
                putExtra(EXTRA_STICKER_URL, stickerUrl)
                setClass(activity, WeitaTab1DetailActivity::class.java)
                activity.startActivity(this)
            }
        }
    }

    /**
     * Returns true at once if the permission is held. Otherwise it waits one second, then suspends
     * until a request callback resumes it with true or false. If neither callback fires, the
     * coroutine stays suspended until lifecycleScope is cancelled.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper.isGranted(listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
            return true
        }
        delay(1000)
        return suspendCoroutine { cont ->
            PermissionHelper.request(this, listOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉", {
                cont.resume(true)
                        }, {
                cont.resume(false)
                        }, true)
        }
    }

    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
    }

    /**
     * Asks for both write and read storage permissions. On grant, onSuccess gets the saved path,
     * or null when writing failed. If building the request throws, the exception is only printed
     * and neither callback runs, so the caller's UI is not restored.
     */
    private fun requestSaveImage(context: Context, bitmap: Bitmap, title: String, onSuccess: (String?) -> Unit, onFailure: () -> Unit) {
        try {
            PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        onSuccess(saveBitmapToFile(context, bitmap, title))
                    }

                    override fun onDenied() {
                        onFailure()
                    }
                }).request()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Creates DCIM/diy if needed and appends the extension; for example, fileName "12345" gives
     * ".../DCIM/diy/12345.jpg". The result of mkdirs is not checked, so a failure shows up later
     * as an exception when the file is opened.
     */
    private fun createPath(fileName: String): String {
        val fileSeparator = File.separator
        val dir = File(PathUtils.getExternalDcimPath() + fileSeparator + "diy")
        dir.mkdirs()
        return dir.absolutePath + fileSeparator + fileName + ".jpg"
    }

    override fun onScaleRotateEnd() {

    }

    /**
     * Resets cvImage only when more than one image remains; with one or fewer it shows a toast and
     * leaves the item in place.
     */
    override fun onDeleteClick(remainingImages: Int) {
        if (remainingImages > 1) {
            binding.cvImage.resetState()
        } else {
            ToastUtils.showShort("至少保留一个人像噢~")
        }
    }

    override fun onCopyClick() {
    }

    override fun onMirrorClick() {
    }

    /**
     * Must run after setupList, because first() throws on an empty item1List. The extras take
     * priority over the first item's videoUrl and uiJsonUrl.
     */
    private fun loadInitialImages() {
        val first = viewModel.item1List.first()
        val backgroundUrl = intent.getStringExtra(EXTRA_BACKGROUND_URL) ?: first.videoUrl
        val foregroundUrl = intent.getStringExtra(EXTRA_FOREGROUND_URL) ?: first.uiJsonUrl
        // Inside the block, it is the sticker extra. When the background extra is absent, the
        // sticker extra must be present because it is asserted non-null for segmentation.
        intent.getStringExtra(EXTRA_STICKER_URL).also {
            PersonInfoHelper.init(this)
            binding.cvImage.setNeedAutoUnSelect(false)
            ImageLoader.load(this, backgroundUrl, binding.ivBackgroundImage)
            ImageLoader.load(this, foregroundUrl, binding.ivForegroundImage)
            // Without a background from the intent, the sticker image is segmented instead
            if (intent.getStringExtra(EXTRA_BACKGROUND_URL) == null) {
                viewModel.requestSegmentPortraitPic(it!!)
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showLoading()
        } else {
            hideLoading()
        }
    }

    /**
     * Loads a layer only if the detail field is non-empty and the matching extra is null or empty.
     * An intent URL therefore wins, while an extra of "" counts as absent and lets the detail URL
     * through.
     */
    private fun onVideoDetailLoaded(detail: ClonedVideoDetailResponse?) {
        detail?.let {

            val backgroundUrl = intent.getStringExtra(EXTRA_BACKGROUND_URL)
            val foregroundUrl = intent.getStringExtra(EXTRA_FOREGROUND_URL)

            if (it.videoUrl.isNotEmpty() && (backgroundUrl?.isEmpty() ?: true)) {
                ImageLoader.load(this, it.videoUrl, binding.ivBackgroundImage)
            }
            if (it.uiJsonUrl.isNotEmpty() && (foregroundUrl?.isEmpty() ?: true)) {
                ImageLoader.load(this, it.uiJsonUrl, binding.ivForegroundImage)
            }
        }
    }

    /**
     * Hides the loader on every value, including null. It loads the image only when the path is
     * non-empty and the file exists on disk.
     */
    private fun onImageUrlChanged(imagePath: String?) {
        hideLoading()
        if ((imagePath?.isNotEmpty() ?: false) && FileUtils.isFileExists(imagePath)) {
            loadImage(imagePath!!)
        }
    }

    private fun onToastMessage(message: String) {
        ToastUtils.showShort(message)
    }

    /**
     * Acts only on request code 1028 with RESULT_OK and a "localFile" extra while the activity is
     * alive. If the activity is editing or not yet loaded, the file goes to segmentation with the
     * loader shown. Only when editing is off and isLoaded is true does it become the new
     * background directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK) {
            if (data != null && data.hasExtra("localFile") && !isDestroyed && !isFinishing) {
                val localFile = data.getSerializableExtra("localFile") as LocalFile
                if (localFile.path.isNotEmpty() && FileUtils.isFileExists(localFile.path)) {
                    if (viewModel.isEditing || !viewModel.isLoaded) {
                        showLoading()
                        viewModel.requestSegmentPortraitPic(localFile.path)
                    } else {
                        ImageLoader.load(this, localFile.path, binding.ivBackgroundImage)
                        ToastUtils.showShort("添加背景成功~")

                    }
                }
            }
        }
    }

    /**
     * Setting isEditing makes loadMattingImage clear every existing item before adding the new
     * portrait, so the new one replaces them.
     */
    override fun onReplaceClick() {
        viewModel.isEditing = true
        viewModel.isLoaded = false
        selectMaterial()
    }

    /**
     * Runs in lifecycleScope so it is cancelled with the activity; on denial it returns without
     * opening the picker.
     */
    private fun selectMaterial() {
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            SubstituteSelectMaterialActivity.start(this@WeitaTab1DetailActivity)
        }
    }


    /**
     * Clears any running animation first, so repeated calls restart it instead of stacking.
     */
    private fun showLoading() {
        binding.ivLoading.clearAnimation()
        val animation = AnimationUtils.loadAnimation(this, R.anim.doudou_anim_loading)
        animation.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(animation)
        binding.llMaking.visibility = View.VISIBLE
    }

    /**
     * Clears the selection and hides the back button before capturing, and both callbacks show the
     * button again. The bitmap is captured before the permission request, so it exists even when
     * access is denied.
     */
    private fun saveImage() {

        binding.cvImage.clearSelection()

        binding.ivBack.visibility = View.GONE

        requestSaveImage(this, DataParseModel.captureView(this, binding.flImage), "" + System.currentTimeMillis(), {
            binding.ivBack.visibility = View.VISIBLE
            if (it?.isNotEmpty() == true) {
                CenterToast(this).show("保存成功")
            } else {
                ToastUtils.showShort("制作失败，请重试")
            }
        }, {
            ToastUtils.showShort("请授予存储权限")
            binding.ivBack.visibility = View.VISIBLE
        })
    }

    /**
     * Writes the bitmap as a quality-100 JPEG and then recycles it, so the caller must not reuse
     * it. A media-scan broadcast with a file URI follows. Any exception gives null, which
     * saveImage reports as a failed save; if compress throws, the bitmap is left unrecycled.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, title: String): String? {
        try {
            // step 1, get save path
            val path = createPath(title)
            FileOutputStream(path).use { fileOutputStream ->
                // convert bitmap to outputstream
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            context.sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$path")
                )
            )
            return path
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * The add button clears both flags, so the picked file is segmented and added next to the
     * current items rather than replacing them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_back -> {
                finish()
            }

            R.id.iv_add_image -> {
                viewModel.isEditing = false
                viewModel.isLoaded = false
                selectMaterial()
            }

            R.id.iv_save -> {
                saveImage()
            }
        }
    }

    /**
     * List setup runs in a coroutine, and the observers and click listeners below are registered
     * before it finishes. tabItems[0] requires at least one tab.
     */
    override fun initView(savedInstanceState: Bundle?) {
        lifecycleScope.launch {
            viewModel.setupList(this@WeitaTab1DetailActivity)
            classifyAdapter.data = viewModel.getTabNames()
            weitaTab1DetailVideoAdapter.data = viewModel.tabItems[0]
            binding.rvClassify.adapter = classifyAdapter
            binding.rvImageMattiing.adapter = weitaTab1DetailVideoAdapter
            binding.rvClassify.layoutManager = LinearLayoutManager(this@WeitaTab1DetailActivity, LinearLayoutManager.HORIZONTAL, false)
            binding.rvImageMattiing.layoutManager = LinearLayoutManager(this@WeitaTab1DetailActivity, LinearLayoutManager.HORIZONTAL, false)
            // The click gives a tab index and swaps in that tab's items.
            classifyAdapter.onItemClick = {
                weitaTab1DetailVideoAdapter.data = viewModel.tabItems[it]
                weitaTab1DetailVideoAdapter.notifyDataSetChanged()
            }
            // Replaces only the background and foreground layers; portraits in cvImage stay as
            // they are.
            weitaTab1DetailVideoAdapter.onItemClick = {
                ImageLoader.load(this@WeitaTab1DetailActivity, it.videoUrl, binding.ivBackgroundImage)
                ImageLoader.load(this@WeitaTab1DetailActivity, it.uiJsonUrl, binding.ivForegroundImage)
            }
            loadInitialImages()
        }
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()

        binding.ivBack.setOnClickListener(this)
        binding.ivAddImage.setOnClickListener(this)
        binding.ivSave.setOnClickListener(this)
        // llMaking's id has no branch in onClick, so taps on the loading overlay are consumed
        // without any action.
        binding.llMaking.setOnClickListener(this)



        binding.cvImage.setOnReplaceClickCallBack(this)
        // Observers are tied to this activity's lifecycle, so LiveData updates stop once it is
        // destroyed.
        viewModel.loading.observe(this, ::onLoadingChanged)
        viewModel.videoDetail.observe(this, ::onVideoDetailLoaded)
        viewModel.toastMessage.observe(this, ::onToastMessage)
        viewModel.resultPath.observe(this, ::onImageUrlChanged)
    }

    /**
     * Posting defers the decode until cvImage's queued work has run; isReset defaults to false and
     * is passed on unchanged.
     */
    private fun loadImage(imageUrl: String, isReset: Boolean = false) {
        binding.cvImage.post {
            loadMattingImage(this, imageUrl, isReset)
        }
    }

    /**
     * When editing, it clears every item, sets the new one and turns isEditing off, so later
     * results are added instead. Otherwise it only clears the selection before adding the new
     * image.
     */
    private fun loadMattingImage(activity: WeitaTab1DetailActivity, imageUrl: String, isReset: Boolean) {
        Glide.with(activity)
            .asBitmap()
            .load(imageUrl)
            .into(object : SizedTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    super.onResourceReady(resource, transition)
                    val mattingImage = MattingImage(activity, resource, resource.width, resource.height, isReset)
                    if (activity.viewModel.isEditing) {
                        activity.binding.cvImage.clearAll()
                        activity.binding.cvImage.setImageItem(mattingImage)
                        activity.viewModel.isEditing = false
                    } else {
                        activity.binding.cvImage.clearSelection()
                        activity.binding.cvImage.setImageItem(mattingImage)
                    }
                }
            })
    }
}
