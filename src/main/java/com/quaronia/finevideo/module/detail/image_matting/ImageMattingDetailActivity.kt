/*
 * Runs the image-matting editor screen. The launch extras are copied into the view model, category
 * tabs and a paged template list are shown, and the user places cut-out images as canvas elements
 * over a background layer and a foreground layer, then captures the composed frame to a JPEG.
 * Picking a template calls switchTemplate, which loads the template's images. A photo picked
 * through selectMaterial returns in onActivityResult, passes through the view model's
 * loadLocalImage, and arrives on resultLiveData, where loadBackgroundImage puts it on the canvas.
 * Locked templates, and adding or replacing a portrait without the agreement flag, go through VIP
 * flows whose outcome comes back in the dialog callback or in onActivityResult.
 * EventTracker.currentTrackInfo is shared state that switchTemplate and the template response both
 * replace, and later tracking calls read it.
 */
package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.databinding.ActivityImageMattingDetailBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailImageAdapter
import com.quaronia.finevideo.module.detail.image_matting.adapter.ImageMattingDetailTabAdapter
import com.quaronia.finevideo.module.detail.image_matting.vm.ImageMattingDetailVM
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.quaronia.finevideo.ui.widget.stickerview.ImageMattingView
import com.quaronia.substitute.product.doudou.tab2.DataParseModel
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.ActivityHelper
import unnamed.AdWorkerListener
import unnamed.AgreementUrls
import unnamed.BitmapElement
import unnamed.DismissResult
import unnamed.EventTracker
import unnamed.ExposureTracker
import unnamed.FastClickUtil
import unnamed.ImageLoader
import unnamed.SizedTarget
import com.bumptech.glide.request.transition.Transition
import unnamed.MessageBus
import unnamed.PermissionHelper2
import unnamed.ScreenUtils3
import unnamed.StringEmptyUtils
import unnamed.StringUtils2
import unnamed.ToastUtils2
import unnamed.UserSessionManager
import unnamed.VipPopupManager

/**
 * Module: 抠图编辑
 */
class ImageMattingDetailActivity : BaseVBActivity<ActivityImageMattingDetailBinding, ImageMattingDetailVM>(), ImageMattingView.ButtonActionListener,
    View.OnClickListener {
    /**
     * Glide target that lets the superclass handle the resource first and then passes the decoded
     * bitmap to the callback. loadBitmapInto uses it so a loaded image can become the canvas
     * element foreground.
     */
    class BitmapTarget(private val onLoaded: (Bitmap) -> Unit) : SizedTarget<Bitmap>() {
        override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
            super.onResourceReady(resource, transition)
            onLoaded(resource)
        }
    }

    /**
     * Worker for the feed-style ad slot; it is assigned only in loadMsgStreamAd.
     */
    private var msgStreamAdWorker: AdWorker? = null
    /**
     * Banner ad worker. The first showBannerAd call creates it and later calls reuse it, and
     * onDestroy calls iy7v() on it.
     */
    private var adWorker: AdWorker? = null
    private val mTabAdapter by lazy { ImageMattingDetailTabAdapter() }
    private val mImageAdapter by lazy { ImageMattingDetailImageAdapter() }
    /**
     * Loading dialog. switchTemplate dismisses it and the template response observer hides it.
     */
    private val mLoadingDialog by lazy { ImageMattingLoadingDialog(this) }

    /**
     * Builders for the intent extras that firstSetup reads back. An extra that is not put reads as
     * null for strings and false for booleans.
     */
    companion object Launcher {
        private const val EXTRA_CATEGORY_NAME = "categoryName"
        private const val EXTRA_TEMPLATE_ID = "templateId"
        private const val EXTRA_COVER_URL = "coverUrl"
        private const val EXTRA_BACKGROUND_URL = "backgroundUrl"
        private const val EXTRA_FOREGROUND_URL = "foregroundUrl"
        private const val EXTRA_STICKER_URL = "stickerUrl"
        private const val EXTRA_FROM = "from"
        private const val EXTRA_FROM_CHANGE_BG = "fromChangeBg"
        private const val EXTRA_CUSTOM_STICKER = "customSticker"
        private const val EXTRA_CLASSIFY_ID = "classifyId"
        // 新手引导入口常量
        const val FROM_IMAGE_MATTING_GUIDE = "from_image_matting_guide"

        /**
         * Opens the editor with a sticker URL and the custom-sticker flag set, but no template id.
         * firstSetup then adds the sticker to the canvas through loadBackgroundImage with
         * isAddToContainer true.
         */
        fun startCustomSticker(activity: Activity, stickerUrl: String) {
            Intent().apply {
                putExtra(EXTRA_CATEGORY_NAME, "相机")
                putExtra(EXTRA_STICKER_URL, stickerUrl)
                putExtra(EXTRA_CUSTOM_STICKER, true)
                setClass(activity, ImageMattingDetailActivity::class.java)
                activity.startActivity(this)
            }
        }

        /**
         * 换背景入口
         */
        fun startChangeBg(activity: Activity) {
            // Only the category name and the change-background flag are set. That flag makes the
            // VIP flows open the picker with action type 13, and it lets the image list
            // auto-select its second item.
            Intent().apply {
                putExtra(EXTRA_CATEGORY_NAME, "换背景")
                putExtra(EXTRA_FROM_CHANGE_BG, true)
                setClass(activity, ImageMattingDetailActivity::class.java)
                activity.startActivity(this)
            }
        }

        /**
         * Same extras as start plus the entry source. firstSetup stores the source and compares it
         * with FROM_IMAGE_MATTING_GUIDE to build a default tab item.
         */
        fun startFrom(
            activity: Activity,
            categoryName: String?,
            templateId: String?,
            classifyId: String? = null,
            coverUrl: String? = null,
            backgroundUrl: String? = null,
            foregroundUrl: String? = null,
            stickerUrl: String? = null,
            from: String? = null
        ) {
            Intent().apply {
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_TEMPLATE_ID, templateId)
                putExtra(EXTRA_CLASSIFY_ID, classifyId)
                putExtra(EXTRA_COVER_URL, coverUrl)
                putExtra(EXTRA_BACKGROUND_URL, backgroundUrl)
                putExtra(EXTRA_FOREGROUND_URL, foregroundUrl)
                putExtra(EXTRA_STICKER_URL, stickerUrl)
                putExtra(EXTRA_FROM, from)
                setClass(activity, ImageMattingDetailActivity::class.java)
                activity.startActivity(this)
            }
        }

        /**
         * Same as startFrom without the source extra, so firstSetup stores an empty string as the
         * source.
         */
        fun start(
            activity: Activity,
            categoryName: String?,
            templateId: String?,
            classifyId: String? = null,
            coverUrl: String? = null,
            backgroundUrl: String? = null,
            foregroundUrl: String? = null,
            stickerUrl: String? = null
        ) {
            Intent().apply {
                putExtra(EXTRA_CATEGORY_NAME, categoryName)
                putExtra(EXTRA_TEMPLATE_ID, templateId)
                putExtra(EXTRA_CLASSIFY_ID, classifyId)
                putExtra(EXTRA_COVER_URL, coverUrl)
                putExtra(EXTRA_BACKGROUND_URL, backgroundUrl)
                putExtra(EXTRA_FOREGROUND_URL, foregroundUrl)
                putExtra(EXTRA_STICKER_URL, stickerUrl)
                setClass(activity, ImageMattingDetailActivity::class.java)
                activity.startActivity(this)
            }
        }
    }

    /**
     * Calls clearElements on the canvas and hides the back, collect and bottom controls before
     * flImage is captured, so the capture happens in that state. Both callbacks below make the
     * controls visible again.
     */
    private fun saveImage() {
        EventTracker.trackPopupClickSimple(viewModel.getPageId(), "保存", null, viewModel.getTrackSource())
        binding.cvImage.clearElements()
        binding.ivBack.visibility = View.GONE
        binding.ivCollect.visibility = View.GONE
        binding.clBottomOptions.visibility = View.INVISIBLE
        // The bitmap is captured here, before any permission is requested. The file name is the
        // current time in milliseconds, so a value such as 123456 becomes 123456.jpg in the diy
        // folder.
        saveWithPermission(
            this,
            DataParseModel.captureView(this, binding.flImage),
            "${System.currentTimeMillis()}",
            { result ->
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
                // A null or empty result means saveBitmapToFile caught an exception. A non-empty
                // result is the absolute path, which goes through getSavedResultPath to the
                // completed screen.
                if (StringUtils2.isNotEmpty(result)) {
                    CenterToast(this@ImageMattingDetailActivity).show("保存成功")
                    CompletedActivity.start(this@ImageMattingDetailActivity, viewModel.getSavedResultPath(result!!), false, false, true)
                    EventTracker.currentTrackInfo?.let { trackInfo ->
                        EventTracker.trackPopupShow("抠图素材保存成功结果页曝光", trackInfo)
                    }
                } else {
                    ToastUtils2.showToast("制作失败，请重试", this@ImageMattingDetailActivity)
                    EventTracker.currentTrackInfo?.let { trackInfo ->
                        EventTracker.trackPopupShow("抠图编辑页人像抠图失败", trackInfo, "制作失败，请重试")
                    }
                }
            },
            {
                // On denial the captured bitmap is not written. The controls come back so the user
                // can try saving again.
                ToastUtils2.showToast("请授予存储权限", this@ImageMattingDetailActivity)
                binding.ivBack.visibility = View.VISIBLE
                binding.ivCollect.visibility = View.VISIBLE
                binding.clBottomOptions.visibility = View.VISIBLE
            }
        )
    }

    /**
     * Asks for storage read and write permission. Only on grant is the bitmap written and its
     * path, or null on a write failure, passed to onSaved. If building or sending the request
     * throws, the exception is printed and neither callback runs.
     */
    private fun saveWithPermission(
        context: Context,
        bitmap: Bitmap,
        title: String,
        onSaved: (String?) -> Unit,
        onPermissionDenied: () -> Unit
    ) {
        try {
            PermissionUtils.permission(
                "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE"
            ).callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    val filePath = saveBitmapToFile(context, bitmap, title)
                    onSaved(filePath)
                }

                override fun onDenied() {
                    onPermissionDenied()
                }
            }).request()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the path DCIM/diy/<title>.jpg and creates the diy folder if needed. The mkdirs result
     * is ignored, so a folder that cannot be made shows up as the FileOutputStream exception
     * caught in saveBitmapToFile.
     */
    private fun createDiyFilePath(title: String): String {
        val diyDir = File(PathUtils.getExternalDcimPath() + File.separator + "diy")
        diyDir.mkdirs()
        return diyDir.absolutePath + File.separator + title + ".jpg"
    }

    /**
     * Loads a URL as a Bitmap and hands it to onLoaded. A null URL clears the canvas element
     * foreground right away instead. That is how switchTemplate drops the old foreground when a
     * template with a background has a null uiJsonUrl.
     */
    private fun loadBitmapInto(url: String?, onLoaded: (Bitmap) -> Unit) {
        if (url != null) {
            Glide.with(this)
                .asBitmap()
                .load(url)
                .into(BitmapTarget(onLoaded))
        } else {
            binding.cvImage.setElementForeground(null)
        }
    }

    /**
     * Writes the bitmap as JPEG at quality 100 and flushes the stream before use closes it. It
     * then recycles the bitmap, so the caller cannot draw it again afterwards. Finally it
     * broadcasts a media scan for the new file and returns the path, or null if any step throws.
     */
    private fun saveBitmapToFile(context: Context, bitmap: Bitmap, title: String): String? {
        return try {
            val filePath = createDiyFilePath(title)
            FileOutputStream(filePath).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                fos.flush()
            }
            if (!bitmap.isRecycled) {
                bitmap.recycle()
            }
            val uri = Uri.parse("file://" + filePath)
            val scanIntent = Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")
            scanIntent.data = uri
            context.sendBroadcast(scanIntent)
            filePath
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Scrolls the image list sideways so the item's centre lines up with the screen centre. If the
     * item has no laid-out view, findViewByPosition gives null and nothing scrolls. Example: an
     * item at window x 600 with width 200 on a screen 1080 wide gives 700 - 540 = 160 px of
     * scroll.
     */
    private fun scrollImageToCenter(index: Int) {
        val lm = binding.rvImageList.layoutManager
        val child = lm?.findViewByPosition(index) ?: return
        // The -1 fill is overwritten by getLocationInWindow, which writes x into index 0 and y
        // into index 1.
        val loc = IntArray(2) { -1 }
        child.getLocationInWindow(loc)
        val startX = loc[0]
        val deltaX = (startX + child.width / 2) - (ScreenUtils3.getRealWidth() / 2)
        binding.rvImageList.scrollBy(deltaX, 0)
    }

    /**
     * Builds an ad worker for the scene string 20014 with a listener that reports request and show
     * failures through reportAdError, which tags its events with the same string.
     */
    private fun loadMsgStreamAd() {
        // 两个固定值不相等，信息流广告不加载
        if ("1410803" != "1410801") return
        val adParams = AdWorkerParams().apply {
            setBannerContainer(binding.flAdContainerMsgStream)
        }
        val worker = AdWorker(
            this, SceneAdRequest("20014"), adParams,
            object : AdWorkerListener() {
                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    msgStreamAdWorker?.W(this@ImageMattingDetailActivity)
                }

                override fun onAdFailed(message: String?) {
                    reportAdError("广告请求失败", message)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    reportAdError("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                }
            }
        )
        // The field is set before the request starts, so the onAdLoaded callback above finds the
        // worker through msgStreamAdWorker.
        msgStreamAdWorker = worker
        worker.y()
        msgStreamAdWorker?.trackMGet()
        reportAdError("广告发起请求")
    }

    /**
     * On first use, creates the banner worker for the scene string 20003, attached to
     * flAdContainer. onAdLoaded sets the view model loading state to true. On a later call that
     * state makes this method call W on the existing worker and return instead of sending a new
     * request. hideLoading sets the state to false before calling here, so a new request follows
     * each matting run.
     */
    private fun showBannerAd() {
        if (adWorker == null) {
            val adParams = AdWorkerParams()
            adParams.setBannerContainer(binding.flAdContainer)
            adWorker = AdWorker(
                this, SceneAdRequest("20003"), adParams,
                object : AdWorkerListener() {
                    override fun onAdClosed() {
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.GONE
                    }

                    // Failures and show failures are tracked through the view model and collapse
                    // the container, so no empty space stays on screen.
                    override fun onAdFailed(message: String?) {
                        viewModel.trackAdError("广告请求失败", message)
                        binding.flAdContainer.visibility = View.GONE
                    }

                    override fun onAdLoaded() {
                        viewModel.setLoadingState(true)
                        binding.flAdContainer.removeAllViews()
                        binding.flAdContainer.visibility = View.VISIBLE
                    }

                    override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                        viewModel.trackAdError("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                        binding.flAdContainer.visibility = View.GONE
                    }
                }
            )
        }
        // 已加载过的广告直接展示，否则重新请求
        if (viewModel.getLoadingState() && adWorker != null) {
            adWorker?.W(this)
            return
        }
        // Reached when no loaded state is recorded: a new request is started and tracked.
        adWorker?.y()
        adWorker?.trackMGet()
    }

    /**
     * Shows the making overlay with a linear rotation on the loading icon. Clearing first means a
     * repeated call starts the animation over. hideLoading undoes both the animation and the
     * overlay.
     */
    private fun showLoadingAnimation() {
        binding.ivLoading.clearAnimation()
        val rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        rotateAnimation.interpolator = LinearInterpolator()
        binding.ivLoading.startAnimation(rotateAnimation)
        binding.llMaking.visibility = View.VISIBLE
        EventTracker.currentTrackInfo?.let { trackInfo ->
            EventTracker.trackPopupShow("抠图中弹窗展示", trackInfo)
        }
    }

    /**
     * The topic label is chosen by precedence: VIP template, then replace mode, then guide source,
     * then adding a portrait. For example, a VIP template in replace mode gets the VIP-template
     * label because the first true branch wins. When AppContext is ready, the full-screen VIP page
     * opens with request code 1009 and its result returns in onActivityResult. Otherwise the plan
     * dialog is shown and its outcome is handled in the callback below.
     */
    private fun showSubscribeVipDialog() {
        val topicContent = when {
            viewModel.isVipTemplate() -> "抠图-解锁VIP模板"
            viewModel.isReplaceMode() -> "抠图-替换人像"
            viewModel.getFromSource() == FROM_IMAGE_MATTING_GUIDE -> "抠图引导-解锁模板"
            else -> "抠图-添加人像"
        }
        if (AppContext.instance.isReady()) {
            VipActivity.start(this, topicContent, topicContent, 1009, 12)
            EventTracker.trackPageExposure("VIP订购弹窗-全屏", topicContent, EventTracker.currentTrackInfo)
            return
        }
        // The first dialog argument is 4 for VIP templates and 2 otherwise. The dismiss callback
        // resumes whichever action opened the dialog.
        val dialog = VipSubscribePlanDialog.newInstance(
            if (viewModel.isVipTemplate()) 4 else 2,
            EventTracker.currentTrackInfo,
            "抠图项编辑",
            "A换脸-图片素材详情页",
            { dismissResult: DismissResult ->
                if (dismissResult.isConfirmed()) {
                    // On confirm, a required login gate comes first. Otherwise the pending action
                    // resumes, the same way the RESULT_OK branch of onActivityResult does for
                    // request 1009.
                    if (UserSessionManager.needVipGate(true)) {
                        LoginActivity.start(this)
                    } else if (viewModel.isVipTemplate()) {
                        viewModel.getSelectedItem()?.let { item ->
                            switchTemplate(viewModel.getSelectedIndex(), item)
                        }
                        viewModel.trackClick("抠图-解锁VIP模板")
                    } else if (viewModel.isFromChangeBg()) {
                        selectMaterial(13)
                        viewModel.trackClick("抠图-VIP素材解锁更换背景功能")
                    } else {
                        selectMaterial()
                        viewModel.trackClick("智能抠图-VIP素材解锁添加人像功能")
                    }
                } else if (dismissResult.isRetry()) {
                    // On retry, a VIP template is applied again. Any other case opens the picker
                    // with the default action type 12, without a login check or the
                    // change-background action type.
                    if (viewModel.isVipTemplate()) {
                        viewModel.getSelectedItem()?.let { item ->
                            switchTemplate(viewModel.getSelectedIndex(), item)
                        }
                        viewModel.trackClick("抠图-VIP素材解锁")
                    } else if (!viewModel.isVipTemplate()) {
                        selectMaterial()
                        viewModel.trackClick("抠图-VIP素材解锁添加人像功能")
                    }
                } else {
                    // Any other dismissal runs the free-VIP popup check, variant B.
                    VipPopupManager.checkFreeVipPopupVariantB(this, "抠图换背景", true)
                    ExposureTracker.checkFreeVipPopupVariantB(this, "抠图换背景", true)
                }
            },
            customJoinVipText = "开通会员解锁智能抠图",
            customFreeMakeText = "看视频免费解锁",
            customAdTipsText = "正在努力抠图中，请稍等",
            orderSource = topicContent
        )
        dialog.show(supportFragmentManager, "VipSubscribePlanDialog")
    }

    /**
     * Applies a template item: background from videoUrl, foreground from uiJsonUrl, and a canvas
     * element image from extraJsonUrl. It then records the template id, highlights and centres the
     * item in the list, and replaces currentTrackInfo, so tracking calls made later refer to this
     * template.
     */
    private fun switchTemplate(index: Int, item: VideoItem) {
        mLoadingDialog.dismissLoading()
        // 加载背景图
        if (StringUtils2.isNotEmpty(item.videoUrl)) {
            ImageLoader.loadNoAnimation(this, item.videoUrl, binding.ivBackgroundImage)
            // The canvas element foreground is updated only when a background URL exists; a null
            // uiJsonUrl clears it there.
            loadBitmapInto(item.uiJsonUrl) { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        // 前景图
        if (StringUtils2.isNotEmpty(item.uiJsonUrl)) {
            // The foreground image view is set apart from the background check and emptied when
            // the template has no foreground.
            ImageLoader.loadNoAnimation(this, item.uiJsonUrl, binding.ivForegroundImage)
        } else {
            binding.ivForegroundImage.setImageBitmap(null)
        }
        // 模板自带的图片元素
        if (!viewModel.isSticker() && StringUtils2.isNotEmpty(item.extraJsonUrl)
            && (viewModel.isFirstSetup() || binding.cvImage.elementList.isEmpty())
        ) {
            // The template's element image is added only for non-sticker sessions, and only on
            // first setup or when the canvas is empty. So switching templates keeps the cut-outs
            // the user already placed.
            loadBackgroundImage(item.extraJsonUrl!!, true)
        }
        viewModel.setTemplateId(item.id)
        viewModel.setSelectedItemId(viewModel.getSelectedItemId())
        mImageAdapter.setSelectedPosition(index)
        // scrollImageToCenter does nothing when the item view is not laid out. scrollToPosition
        // then still brings the item on screen.
        scrollImageToCenter(index)
        binding.rvImageList.scrollToPosition(index)
        // 设置埋点信息
        EventTracker.currentTrackInfo = VideoEffectTrackInfo(
            item.lockType,
            "抠图换背景玩法",
            "${viewModel.getCategoryName()}-${item.name}",
            viewModel.getSelectedItemId() ?: "",
            null
        )
        EventTracker.trackPopupShow("抠图编辑页曝光", EventTracker.currentTrackInfo)
    }

    /**
     * Ad events from here carry the scene string 20014 plus the template type and template from
     * currentTrackInfo, which are null until some track info is set.
     */
    private fun reportAdError(title: String, errorMsg: String? = null) {
        EventTracker.trackAdEvent(
            title,
            EventTracker.currentTrackInfo?.templateType,
            EventTracker.currentTrackInfo?.template,
            "20014",
            errorMsg
        )
    }

    /**
     * Returns true at once if write permission is already held. Otherwise it waits one second,
     * then suspends until the helper's grant callback resumes with true or its deny callback
     * resumes with false.
     */
    private suspend fun checkPermission(): Boolean {
        if (PermissionHelper2.hasPermissions(listOf("android.permission.WRITE_EXTERNAL_STORAGE"))) {
            return true
        }
        delay(1000L)
        return suspendCoroutine { continuation ->
            PermissionHelper2.requestPermissions(
                this@ImageMattingDetailActivity,
                listOf("android.permission.WRITE_EXTERNAL_STORAGE"),
                "权限仅用于获取相册图片进行作品制作，用完即删，不会保留您的人脸照片和数据信息，请知悉",
                { continuation.resume(true) },
                { continuation.resume(false) },
                true
            )
        }
    }

    /**
     * Positions 0 and 1 only show the keep-one toast. Higher positions refresh the canvas and show
     * the foreground view. The click is tracked in both cases.
     */
    override fun onDeleteClick(position: Int) {
        if (position > 1) {
            binding.cvImage.refreshState()
            binding.ivForegroundImage.visibility = View.VISIBLE
        } else {
            ToastUtils2.showToast("至少保留一个人像哦~", this)
        }
        EventTracker.trackPopupClick(viewModel.getPageId(), "删除抠图", null, "", EventTracker.currentTrackInfo)
    }

    /**
     * The adapters are attached before firstSetup starts loading data that ends up in them. Page
     * exposure and edit-page events are then tracked with whatever currentTrackInfo holds at that
     * moment.
     */
    override fun initData() {
        ActivityHelper.attach(this)
        binding.cvImage.setNeedAutoUnSelect(false)
        mImageAdapter.setEnableLoadMore(true)
        binding.rvTabList.adapter = mTabAdapter
        binding.rvImageList.adapter = mImageAdapter
        firstSetup()
        EventTracker.trackPageExposure(viewModel.getPageId(), "", EventTracker.currentTrackInfo)
        EventTracker.trackPopupShow("抠图编辑页曝光", EventTracker.currentTrackInfo)
        EventTracker.trackPopupClickSimple(viewModel.getPageId(), "", null, viewModel.getTrackSource())
        loadMsgStreamAd()
    }

    /**
     * Copies the launch extras into the view model. It then loads whichever of the background,
     * foreground and sticker URLs are non-empty, and finally asks the view model for its initial
     * data.
     */
    private fun firstSetup() {
        viewModel.setCustomSticker(intent.getBooleanExtra(EXTRA_CUSTOM_STICKER, false))
        viewModel.setFromChangeBg(intent.getBooleanExtra(EXTRA_FROM_CHANGE_BG, false))
        viewModel.setCategoryName(intent.getStringExtra(EXTRA_CATEGORY_NAME))
        viewModel.setTemplateId(intent.getStringExtra(EXTRA_TEMPLATE_ID))
        viewModel.setClassifyId(intent.getStringExtra(EXTRA_CLASSIFY_ID))
        viewModel.setFrom(intent.getStringExtra(EXTRA_FROM) ?: "")
        // The source id takes the selected item id as it stands now, before this screen has
        // selected any template.
        viewModel.setSourceId(viewModel.getSelectedItemId())
        viewModel.setCoverUrl(intent.getStringExtra(EXTRA_COVER_URL))
        viewModel.setBackgroundUrl(intent.getStringExtra(EXTRA_BACKGROUND_URL))
        viewModel.setForegroundUrl(intent.getStringExtra(EXTRA_FOREGROUND_URL))
        viewModel.setStickerUrl(intent.getStringExtra(EXTRA_STICKER_URL))

        // 处理新手引导入口
        if (intent.getStringExtra(EXTRA_FROM) == FROM_IMAGE_MATTING_GUIDE) {
            // 从新手引导进入，设置默认分类信息
            val categoryName = viewModel.getCategoryName() ?: ""
            val classifyId = viewModel.getClassifyId() ?: ""
            // The guide entry builds a tab item from the category name and classify id, using
            // empty strings for missing values.
            val defaultTabItem = ImageMattingTabItem(0, "", classifyId, 0, categoryName, 0, 0)
            viewModel.setTabItem(defaultTabItem)
            viewModel.setTabName(categoryName)
        }
        // 加载背景图
        if (StringUtils2.isNotEmpty(viewModel.getBackgroundUrl())) {
            ImageLoader.loadNoAnimation(this, viewModel.getBackgroundUrl(), binding.ivBackgroundImage)
        }
        // 加载前景图
        if (StringUtils2.isNotEmpty(viewModel.getForegroundUrl())) {
            ImageLoader.loadNoAnimation(this, viewModel.getForegroundUrl(), binding.ivForegroundImage)
            // The foreground goes both into the image view and, as a bitmap, into the canvas
            // element foreground.
            loadBitmapInto(viewModel.getForegroundUrl() ?: "") { bitmap ->
                binding.cvImage.setElementForeground(bitmap)
            }
        }
        // 加载贴纸/图片元素
        if (StringUtils2.isNotEmpty(viewModel.getStickerUrl())) {
            // The sticker URL is added to the canvas as an element with isAddToContainer true.
            loadBackgroundImage(viewModel.getStickerUrl()!!, true)
        }
        // 初次加载数据
        viewModel.loadInitialData()
    }

    /**
     * Wires clicks, canvas callbacks and view model observers. The tab and load-more listeners set
     * the page before calling loadTemplateList, because imagesLiveData uses page > 1 to choose
     * between appending and replacing.
     */
    override fun initListeners() {
        binding.ivBack.setOnClickListener(this)
        binding.ivCollect.setOnClickListener(this)
        binding.tvAddImage.setOnClickListener(this)
        binding.tvConfirm.setOnClickListener(this)
        binding.llMaking.setOnClickListener(this)
        binding.cvImage.setOnReplaceClickCallBack(this)
        // While an element is selected, the foreground view is shown and raised above the other
        // views. When no element is selected it is hidden.
        binding.cvImage.setOnSelectListener(object : ElementContainerView.OnSelectListener {
            override fun onSelected() {
                binding.ivForegroundImage.visibility = View.VISIBLE
                binding.ivForegroundImage.bringToFront()
            }

            override fun onUnselected() {
                binding.ivForegroundImage.visibility = View.GONE
            }

            override fun onEmpty() {}
        })
        mTabAdapter.setOnItemClickListener { _, _, position ->
            val item = mTabAdapter.getItem(position) ?: return@setOnItemClickListener
            // Reloads only if there is no classify id, or if the tab id or position differs.
            // Tapping the current tab again with the same id and position does nothing.
            if (StringEmptyUtils.isEmpty(viewModel.getClassifyId()) || viewModel.getClassifyId() != item.id
                || viewModel.getTabPosition() != position
            ) {
                viewModel.setTabPosition(position)
                viewModel.setTabName(item.name)
                // Back to page 1 so the images observer replaces the list and auto-selects again.
                viewModel.setPage(1)
                viewModel.setTabChanged(true)
                viewModel.setClassifyId(item.id)
                viewModel.loadTemplateList(item.id)
                mImageAdapter.setEnableLoadMore(true)
                mTabAdapter.setSelectedPosition(position)
            }
        }
        mImageAdapter.setOnLoadMoreListener({
            // Each load-more raises the page by one, for example from 1 to 2, so the results are
            // appended. Nothing loads without a classify id.
            val classifyId = viewModel.getClassifyId()
            if (classifyId != null) {
                viewModel.setPage(viewModel.getPage() + 1)
                viewModel.loadTemplateList(classifyId)
            }
        }, binding.rvImageList)
        mImageAdapter.setOnItemClickListener { _, _, position ->
            if (FastClickUtil.isFastClick()) return@setOnItemClickListener
            val item = mImageAdapter.getItem(position) ?: return@setOnItemClickListener
            viewModel.setSelectedIndex(position)
            viewModel.setSelectedItem(item)
            // A non-VIP user who taps lockType 2 or 4 gets the subscribe dialog. The item is
            // already stored as selected, so the unlock paths can apply it through switchTemplate.
            // Tapping the already selected template does nothing.
            if (!AppContext.instance.isVipUser() && (item.lockType == 2 || item.lockType == 4)) {
                viewModel.setNeedVip(true)
                showSubscribeVipDialog()
            } else if (StringEmptyUtils.isEmpty(viewModel.getSelectedItemId()) || viewModel.getSelectedItemId() != item.id) {
                switchTemplate(position, item)
                EventTracker.trackPopupShow("抠图编辑页点击切换素材", EventTracker.currentTrackInfo)
            }
        }
        viewModel.loadingLiveData.observe(this) { show ->
            if (show) {
                showLoadingAnimation()
            } else {
                hideLoading()
            }
        }
        // After the tabs arrive, templates load for the stored classify id, or else for the first
        // tab, whose id is then stored. An empty list with no id loads nothing. The free-VIP popup
        // check runs one second later.
        viewModel.tabsLiveData.observe(this) { list ->
            mTabAdapter.setNewData(list)
            if (StringUtils2.isNotEmpty(viewModel.getClassifyId())) {
                viewModel.loadTemplateList(viewModel.getClassifyId()!!)
            } else if (list.isNotEmpty()) {
                viewModel.setClassifyId(list[0].id)
                viewModel.loadTemplateList(list[0].id)
            }
            binding.rvImageList.postDelayed({
                VipPopupManager.checkFreeVipPopup(this, "抠图换背景")
                ExposureTracker.checkFreeVipPopup(this, "抠图换背景")
            }, 1000L)
        }
        viewModel.imagesLiveData.observe(this) { list ->
            val isLoadMore = viewModel.getPage() > 1
            if (isLoadMore) {
                mImageAdapter.addData(list)
            } else {
                mImageAdapter.setNewData(list)
            }
            // Auto-selection happens only on a fresh, non-empty first page. It picks index 0, or
            // index 1 when the change-background flag is set or nothing is selected, the first id
            // equals the fixed id, and at least two items exist. For example, [fixed, A, B]
            // selects A.
            if (list.isNotEmpty() && !isLoadMore) {
                viewModel.setSelectedIndex(0)
                // 首项为该固定素材时默认选中第二项
                if ((viewModel.isFromChangeBg() || StringEmptyUtils.isEmpty(viewModel.getSelectedItemId()))
                    && list[0].id == "1676501964605235201" && list.size >= 2
                ) {
                    viewModel.setSelectedIndex(1)
                }
                viewModel.setSelectedItem(list[viewModel.getSelectedIndex()])
                viewModel.getSelectedItem()?.let { item ->
                    switchTemplate(viewModel.getSelectedIndex(), item)
                }
            }
            // A full page keeps load-more on, while a shorter page ends it. With 20 per page, 20
            // results allow another page and 7 end paging.
            if (list.size >= viewModel.getPageSize()) {
                mImageAdapter.loadMoreComplete()
            } else {
                mImageAdapter.loadMoreEnd(true)
            }
        }
        // A template response hides the dialog, rebuilds track info from the response, sets the
        // collect icon, requests the banner ad and clears the tab-changed flag. A null response
        // only hides the dialog.
        viewModel.templateLiveData.observe(this) { response ->
            mLoadingDialog.hideDialog()
            if (response != null) {
                EventTracker.currentTrackInfo = VideoEffectTrackInfo(
                    response.templateLockType,
                    "抠图换背景玩法",
                    "${viewModel.getCategoryName()}-${response.name}",
                    response.id,
                    null
                )
                binding.ivCollect.setImageResource(
                    if (viewModel.isCollected()) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                binding.ivCollect.visibility = View.VISIBLE
                showBannerAd()
                viewModel.setTabChanged(false)
            }
        }
        viewModel.errorLiveData.observe(this) { failMsg ->
            ToastUtils2.showToast(failMsg, AppContext.instance)
            EventTracker.trackPopupShow("抠图编辑页人像抠图失败", EventTracker.currentTrackInfo, failMsg)
        }
        // The overlay is hidden first. The output is added to the canvas only if the path is
        // non-empty and the file exists; only then is needMatting cleared and success tracked.
        viewModel.resultLiveData.observe(this) { outputPath ->
            hideLoading()
            if (StringUtils2.isNotEmpty(outputPath) && FileUtils.isFileExists(outputPath)) {
                loadBackgroundImage(outputPath!!)
                viewModel.setNeedMatting(false)
                EventTracker.trackPopupShow("抠图编辑页人像抠图成功", EventTracker.currentTrackInfo)
            }
        }
        // Only a true value updates the icon, shows a toast and posts event 10017 on the bus;
        // false is ignored.
        viewModel.collectLiveData.observe(this) { changed ->
            if (changed) {
                binding.ivCollect.setImageResource(
                    if (viewModel.isCollected()) R.mipmap.ic_face_detail_collected else R.mipmap.ic_face_detail_uncollect
                )
                if (viewModel.isCollected()) {
                    ToastUtils2.showToast("收藏成功", this)
                } else {
                    ToastUtils2.showToast("取消收藏", this)
                }
                MessageBus.getDefault().post(MessageEvent<Any>(10017))
            }
        }
    }

    /**
     * Sets the loading state to false before showBannerAd, so that call sends a new banner request
     * instead of reusing the loaded one.
     */
    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
        viewModel.setLoadingState(false)
        showBannerAd()
    }

    /**
     * The defaults are action type 12 and request code 1028. onActivityResult matches 1028 to read
     * the picked file. It runs in lifecycleScope because checkPermission suspends, and a denial
     * means the picker is not opened.
     */
    private fun selectMaterial(actionType: Int = 12, requestCode: Int = 1028) {
        lifecycleScope.launch {
            if (!checkPermission()) return@launch
            viewModel.trackClick("抠图模块调起相册选择页面", sourceId = viewModel.getSourceId())
            SelectMaterialActivity.launchWithOptions(
                this@ImageMattingDetailActivity, actionType, requestCode, false, viewModel.getSourceId()
            )
        }
    }

    /**
     * 加载图片并作为元素放入编辑区域
     */
    private fun loadBackgroundImage(imageUrl: String, isAddToContainer: Boolean = false) {
        // The load is posted to the canvas and runs once the current message queue drains. In
        // replace mode, first setup removes all elements, while later calls remove only the
        // selected one and then leave change mode. In add mode, first setup removes all elements
        // and later calls use clearElements before adding the new one.
        binding.cvImage.post {
            Glide.with(this)
                .asBitmap()
                .load(imageUrl)
                .into(object : SizedTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        super.onResourceReady(resource, transition)
                        val element = BitmapElement(
                            this@ImageMattingDetailActivity, resource, resource.width, resource.height, isAddToContainer
                        )
                        if (viewModel.isReplaceMode()) {
                            if (viewModel.isFirstSetup()) {
                                binding.cvImage.removeAllElements()
                            } else {
                                binding.cvImage.removeSelectedElement()
                            }
                            binding.cvImage.addElement(element)
                            viewModel.setChangeMode(false)
                        } else {
                            if (viewModel.isFirstSetup()) {
                                binding.cvImage.removeAllElements()
                            } else {
                                binding.cvImage.clearElements()
                            }
                            binding.cvImage.addElement(element)
                        }
                    }
                })
        }
    }

    /**
     * Sets change mode so the next matting result replaces the selected element in
     * loadBackgroundImage. Without the agreement flag, non-VIP users see the subscribe dialog
     * first.
     */
    override fun onReplaceClick() {
        viewModel.setChangeMode(true)
        viewModel.setNeedVip(false)
        viewModel.trackAction("抠图模块点击替换抠图")
        if (!AgreementUrls.isAgreementAccepted && !AppContext.instance.isVipUser()) {
            showSubscribeVipDialog()
        } else {
            selectMaterial()
        }
        EventTracker.trackPopupClick(viewModel.getPageId(), "替换人像", null, "", EventTracker.currentTrackInfo)
        EventTracker.trackPopupShow("抠图编辑页点击替换人像", EventTracker.currentTrackInfo)
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this).flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    /**
     * Fast repeated clicks are dropped for every button. Back finishes the screen, collect toggles
     * through the view model, add sets add mode, and confirm saves only when the canvas has
     * elements.
     */
    override fun onClick(v: View?) {
        if (FastClickUtil.isFastClick()) return
        when (v?.id) {
            R.id.iv_back -> {
                EventTracker.trackPopupClick(viewModel.getPageId(), "返回", null, "", EventTracker.currentTrackInfo)
                finish()
            }
            R.id.iv_collect -> {
                viewModel.toggleCollect()
                EventTracker.trackPopupShow("抠图编辑页点击收藏素材", EventTracker.currentTrackInfo)
            }
            R.id.tv_add_image -> {
                viewModel.setChangeMode(false)
                viewModel.setNeedVip(false)
                viewModel.setNeedVip(false)
                EventTracker.currentTrackInfo?.templateType = "抠脸模块换抠图"
                viewModel.trackAction("抠图模块点击新增抠图")
                if (!AgreementUrls.isAgreementAccepted && !AppContext.instance.isVipUser()) {
                    showSubscribeVipDialog()
                } else {
                    selectMaterial()
                }
                EventTracker.trackPopupShow("抠图编辑页点击新增人像", EventTracker.currentTrackInfo)
                EventTracker.trackPopupClick(viewModel.getPageId(), "添加人像", null, viewModel.getTrackSource(), EventTracker.currentTrackInfo)
            }
            // The confirm id comes from the base module's R, not this module's.
            com.quaronia.base.R.id.tv_confirm -> {
                if (binding.cvImage.elementList.isNotEmpty()) {
                    saveImage()
                } else {
                    ToastUtils2.showToast("至少添加一张人脸图片哦~", this)
                }
                EventTracker.trackPopupShow("抠图编辑页点击保存", EventTracker.currentTrackInfo)
                EventTracker.trackPopupClick(viewModel.getPageId(), "保存图片", null, "", EventTracker.currentTrackInfo)
            }
        }
    }

    /**
     * For request 1028 with RESULT_OK and a localFile extra, an existing file goes to matting in
     * replace mode or for non-VIP templates. A VIP template in add mode uses the photo directly as
     * background and canvas foreground. Requests 1009 and 1026 come from VIP flows: OK resumes the
     * pending action, and cancel runs the free-VIP popup check.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1028 && resultCode == Activity.RESULT_OK && data != null && data.hasExtra("localFile")) {
            // Nothing is touched once the activity is finishing or destroyed.
            if (isDestroyed || isFinishing) return
            // The extra is cast to LocalFile; any other type throws ClassCastException here.
            val localFile = data.getSerializableExtra("localFile") as LocalFile
            if (StringUtils2.isNotEmpty(localFile.path) && FileUtils.isFileExists(localFile.path)) {
                if (viewModel.isReplaceMode() || !viewModel.isVipTemplate()) {
                    showLoadingAnimation()
                    showBannerAd()
                    viewModel.loadLocalImage(localFile.path)
                } else {
                    ImageLoader.loadNoAnimation(this, localFile.path, binding.ivBackgroundImage)
                    loadBitmapInto(localFile.path) { bitmap ->
                        binding.cvImage.setElementForeground(bitmap)
                    }
                    ToastUtils2.showToast("添加背景成功~", this)
                }
            }
        } else if (requestCode == 1009 || requestCode == 1026) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    when {
                        viewModel.isVipTemplate() -> {
                            viewModel.getSelectedItem()?.let { item ->
                                switchTemplate(viewModel.getSelectedIndex(), item)
                            }
                            viewModel.trackClick("抠图-解锁VIP模板")
                        }
                        viewModel.isFromChangeBg() -> {
                            selectMaterial(13)
                            viewModel.trackClick("抠图-VIP素材解锁更换背景功能")
                        }
                        else -> {
                            selectMaterial()
                            viewModel.trackClick("智能抠图-VIP素材解锁添加人像功能")
                        }
                    }
                }
                Activity.RESULT_CANCELED -> {
                    VipPopupManager.checkFreeVipPopupVariantB(this, "抠图换背景", true)
                    ExposureTracker.checkFreeVipPopupVariantB(this, "抠图换背景", true)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Calls iy7v() on the banner worker, if one was created.
        adWorker?.iy7v()
    }

    /**
     * Only records a rotate tracking event, with the page id and currentTrackInfo.
     */
    override fun onScaleRotateFinished() {
        EventTracker.trackPopupClick(viewModel.getPageId(), "旋转", null, "", EventTracker.currentTrackInfo)
    }

    /**
     * Only records a copy tracking event.
     */
    override fun onCopyClick() {
        EventTracker.trackPopupClick(viewModel.getPageId(), "复制", null, "", EventTracker.currentTrackInfo)
    }

    /**
     * Only records a mirror tracking event.
     */
    override fun onMirrorClick() {
        EventTracker.trackPopupClick(viewModel.getPageId(), "镜像", null, "", EventTracker.currentTrackInfo)
    }
}
