/*
 * Lets the user pick a photo from local folders or the camera, then either hands it back to the
 * caller as the activity result or forwards it to another screen. The view model supplies the
 * folder list. It feeds both the folder popup and the grid, and its loading flag shows an overlay
 * and blocks clicks. A picked or captured image is compressed, and compressListener passes the
 * output to processSelectedFile. That method routes by operation type: the filter screen for 14, a
 * VIP page under request code 1009, or an async validity check that ends in returnResultAndFinish.
 * selectJob and currImgFile carry state across these asynchronous steps, and handleBack cancels
 * pending work before leaving.
 */
package com.quaronia.finevideo.ui.activity

import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import android.widget.AdapterView
import android.widget.ListPopupWindow
import androidx.lifecycle.lifecycleScope
import com.chad.library.adapter.base.BaseQuickAdapter
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivitySelectMaterialBinding
import com.quaronia.finevideo.module.detail.image_matting.ImageMattingDetailActivity
import com.quaronia.finevideo.module.imagefilter.ImageFilterActivity
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.adapter.SelectMaterialAdapter
import com.quaronia.finevideo.ui.widget.dialog.TemplatePreviewDialog
import com.quaronia.finevideo.vm.SelectMaterialVM
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import java.io.File
import top.zibin.luban.OnCompressListener
import unnamed.TextUtils2
import unnamed.EventTracker
import unnamed.ImageCompressor
import unnamed.ArrowAnimator
import unnamed.CameraHelper
import unnamed.PermissionHelper2
import unnamed.AdWorkerListener
import unnamed.DensityUtils
import unnamed.FolderAdapter
import unnamed.UserSessionManager
import unnamed.ToastUtils2
import java.util.ArrayList
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * @Desc 素材选择页面
 */
class SelectMaterialActivity :
    BaseVBActivity<ActivitySelectMaterialBinding, SelectMaterialVM>(),
    AdapterView.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener, View.OnClickListener {

    /**
     * The running validity check from processSelectedFile. It is kept so that a newer selection or
     * a back press can cancel it before it finishes the activity.
     */
    private var selectJob: Job? = null

    private val materialAdapter: SelectMaterialAdapter by lazy { SelectMaterialAdapter() }
    /**
     * Lazily built, so it is first created when initListeners registers its item listener.
     * ListPopupWindow has no window property, so inside apply the name `window` resolves to the
     * activity's window. FLAG_SECURE is therefore added to the whole page for free users.
     */
    private val folderPopupWindow: ListPopupWindow by lazy {
        ListPopupWindow(this@SelectMaterialActivity).apply {
            if (UserSessionManager.isFreeUser()) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
            }
        }
    }
    /**
     * Replaced on every folder-list emission; onItemClick looks up folders by popup position
     * through whichever instance is current.
     */
    private var folderAdapter: FolderAdapter? = null
    /**
     * Created on first preview and reused; its listener and file are reset before each showing.
     */
    private var templatePreviewDialog: TemplatePreviewDialog? = null

    private var bannerAdWorker: AdWorker? = null
    private var msgStreamAdWorker: AdWorker? = null

    /**
     * The intent extras fall back to type 0, add-to-db true and a null folder. These are exactly
     * the values launchWithActionType leaves unset.
     */
    override fun initData() {
        val type = intent.getIntExtra("key_action_type", 0)
        val addToDb = intent.getBooleanExtra(KEY_ADD_TO_DB, true)
        val selectedFolder = intent.getStringExtra(KEY_SELECT_MATERIAL_SOURCE)
        viewModel.setOperationType(type)
        viewModel.setCheckEnabled(addToDb)
        viewModel.setSelectedFolder(selectedFolder)
        // The adapter is attached before folders are requested, so the observer's setNewData
        // always lands on an attached list.
        binding.rvList.adapter = materialAdapter
        viewModel.getFolders()

        loadBannerAd()
        loadMsgStreamAd()
    }

    override fun initListeners() {
        setupProgressAnimator()
        binding.ivClose.setOnClickListener(this)
        binding.tvSelectedFolder.setOnClickListener(this)
        materialAdapter.setOnItemChildClickListener(this)
        folderPopupWindow.setOnItemClickListener(this)
        folderPopupWindow.setOnDismissListener {
            // popupWindow消失后，箭头向下
            ArrowAnimator.setTextDrawable(
                this@SelectMaterialActivity,
                R.mipmap.ic_add_template_close_down,
                binding.tvSelectedFolder
            )
        }
        // LiveData replays its latest value to a new observer, so folders fetched before this
        // registration still arrive here.
        viewModel.folderListLiveData.observe(this) { folders ->
            // 自定义文件夹PopupWindow
            folderAdapter = FolderAdapter(this@SelectMaterialActivity, folders)
            folderPopupWindow.run {
                isModal = true
                setContentWidth(DensityUtils.getScreenWidth())
                // Fills the screen below a fixed 217dp band and the status bar. For example, a
                // 2400px screen at density 3 with a 72px status bar gives 2400 - 651 - 72 =
                // 1677px.
                height =
                    DensityUtils.getScreenHeight() - DensityUtils.dp2px(217f) - DensityUtils.getStatusBarHeight()
                anchorView = binding.clTop
                setAdapter(folderAdapter)
                animationStyle = R.style.PopupAnimation
                setBackgroundDrawable(ColorDrawable())
            }
            // A blank LocalFile heads the list, so real files start at position 1. onItemClick
            // rebuilds the list the same way.
            val selectFolders = ArrayList<LocalFile>()
            // 添加默认数据
            selectFolders.add(LocalFile())
            // The !! assertions make this throw when the adapter reports no current folder or that
            // folder has null localFiles.
            selectFolders.addAll(folderAdapter!!.getCurrentFolder()?.localFiles!!)
            materialAdapter.setNewData(selectFolders)
        }

        viewModel.loadingLiveData.observe(this) {
            updateLoadingState(it)
        }

        // The toast is posted through the root view so it runs on the UI thread. The tracking
        // below depends only on the operation type, and types not listed record nothing.
        viewModel.errorLiveData.observe(this) { errorMessage ->
            binding.root.post {
                ToastUtils2.show(errorMessage, this@SelectMaterialActivity)
            }
            when (viewModel.getOperationType()) {
                12, 13 -> {
                    EventTracker.getCurrentTrackInfo()?.let {
                        EventTracker.trackTemplateEvent(
                            "抠图编辑页获取人像图片失败",
                            it, errorMessage, viewModel.getSelectedFolder()
                        )
                    }
                }

                7, 6, 3 -> {
                    EventTracker.getCurrentTrackInfo()?.let {
                        EventTracker.trackTemplateEvent(
                            "玩法功能添加人像失败",
                            it, viewModel.getSelectedFolder(), viewModel.getSelectedFolder()
                        )
                    }
                }

                10 -> {
                    EventTracker.getCurrentTrackInfo()?.let {
                        EventTracker.trackTemplateEvent(
                            "AI换脸详情页添加人像失败",
                            it, viewModel.getSelectedFolder(), viewModel.getSelectedFolder()
                        )
                    }
                }
            }
        }
    }

    /**
     * Request 1001 is the camera capture started from onItemChildClick. Request 1009 is the VIP
     * page launched from processSelectedFile.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked here; the capture is used whenever the file created before
        // opening the camera now exists, and it goes through the same compression path as gallery
        // picks.
        if (requestCode == 1001) {
            val imgFile = this.currImgFile
            if (imgFile != null && imgFile.exists()) {
                ImageCompressor.compress(
                    this,
                    imgFile.absolutePath,
                    compressListener
                )
            }
        } else if (requestCode == 1009 && viewModel.getOperationType() == 12 && TextUtils2.isNotEmpty(
                intent.getStringExtra(KEY_TEMPLATE_ID)
            )
        ) {
            // 购买会员之后，跳转至 抠图编辑页
            val categoryName = intent.getStringExtra(KEY_CATEGORY_NAME)
            // These extras exist only when the page was opened through launchWithTemplate, which
            // is also what makes the template-id check above pass.
            val templateId = intent.getStringExtra(KEY_TEMPLATE_ID)
            val classifyId = intent.getStringExtra(KEY_CLASSIFY_ID)
            val coverUrl = intent.getStringExtra(KEY_COVER_URL)
            val backgroundUrl = intent.getStringExtra(KEY_BACKGROUND_URL)
            val foregroundUrl = intent.getStringExtra(KEY_FOREGROUND_URL)
            val stickerUrl = intent.getStringExtra(KEY_STICKER_URL)
            ImageMattingDetailActivity.start(
                this, categoryName, templateId, classifyId, coverUrl,
                backgroundUrl, foregroundUrl, stickerUrl
            )
            // Runs regardless of the VIP result code: a type-12 template flow always moves on to
            // the detail screen and closes this page.
            finish()
        } else if (requestCode == 1009 && viewModel.getOperationType() == 10 && resultCode == 0) {
            // Only a canceled result (code 0) is forwarded for type 10; the page stays open so the
            // user can pick again.
            setResult(resultCode)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // Matched against the id in com.quaronia.base.R rather than this module's R.
            com.quaronia.base.R.id.iv_close -> {
                handleBack()
            }

            R.id.tv_selected_folder -> {
                //加载中点击无效;  非法状态点击无效
                if (viewModel.isLoading() || isDestroyed || isFinishing) return
                // Toggles the popup. The arrow flips up here; the dismiss listener flips it back
                // down whichever way the popup closes.
                if (!folderPopupWindow.isShowing) {
                    folderPopupWindow.show()
                    // popupWindow弹起时，箭头向上
                    ArrowAnimator.setTextDrawable(
                        this@SelectMaterialActivity,
                        R.mipmap.ic_add_template_close_up,
                        binding.tvSelectedFolder
                    )
                } else {
                    folderPopupWindow.dismiss()
                }
            }
        }
    }

    // 加载banner广告
    private fun loadBannerAd() {
        // The banner is drawn into flAdContainer, which stays hidden until onAdLoaded makes it
        // visible.
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.flAdContainer)
        // The worker is assigned before y() is called, so the callbacks' bannerAdWorker references
        // see this instance.
        bannerAdWorker = AdWorker(this, SceneAdRequest("20005"), adWorkerParams, object :
            AdWorkerListener() {
            override fun onAdLoaded() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.VISIBLE
                bannerAdWorker?.W(this@SelectMaterialActivity)
            }

            override fun onAdFailed(reason: String?) {
                trackBannerAdEvent("广告请求失败", reason)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                trackBannerAdEvent(
                    "广告展示失败",
                    "code = " + errorInfo?.code + ", msg = " + errorInfo?.message
                )
            }

            // Closing the ad clears and collapses the container so the layout reclaims the space.
            override fun onAdClosed() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.GONE
            }
        })
        bannerAdWorker?.y()
        bannerAdWorker?.trackMGet()
        trackBannerAdEvent("广告发起请求")
    }

    // 加载信息流广告
    private fun loadMsgStreamAd() {
        if ("1410803" != "1410801") {
            return
        }
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.flAdContainerMsgStream)
        msgStreamAdWorker = AdWorker(this, SceneAdRequest("20005"), adWorkerParams, object :
            AdWorkerListener() {
            override fun onAdLoaded() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.VISIBLE
                msgStreamAdWorker?.W(this@SelectMaterialActivity)
            }

            override fun onAdFailed(reason: String?) {
                trackMsgStreamAdEvent("广告请求失败", reason)
            }

            override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                trackMsgStreamAdEvent(
                    "广告展示失败",
                    "code = " + errorInfo?.code + ", msg = " + errorInfo?.message
                )
            }

            override fun onAdClosed() {
                binding.flAdContainer.removeAllViews()
                binding.flAdContainer.visibility = View.GONE
            }
        })
        msgStreamAdWorker?.y()
        msgStreamAdWorker?.trackMGet()
        trackMsgStreamAdEvent("广告发起请求")
    }

    /**
     * Selecting a folder rebuilds the grid with the same blank head item as the initial load,
     * relabels the header and closes the popup.
     */
    override fun onItemClick(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        val folder = folderAdapter?.getItem(pos)
        // A position the current folder adapter can't resolve is ignored.
        if (folder == null) return
        binding.tvSelectedFolder.text = folder.name
        val selected = ArrayList<LocalFile>()
        selected.add(LocalFile())
        selected.addAll(folder.localFiles)
        materialAdapter.setNewData(selected)
        folderPopupWindow.dismiss()
    }

    /**
     * Preview and camera children are handled and returned from early. Any other child click on a
     * file counts as choosing that file.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View, position: Int) {
        if (adapter == null) return
        // The cast happens before the adapter type check, so every adapter routed here must hold
        // LocalFile items.
        val localFile = adapter.getItem(position) as LocalFile
        if (adapter is SelectMaterialAdapter) {
            val viewId = view.id
            when {
                viewId == R.id.iv_preview -> {
                    if (!viewModel.isLoading()) {
                        if (templatePreviewDialog == null) {
                            templatePreviewDialog = TemplatePreviewDialog(this)
                        }
                        // The dialog is fed the position and current checked state each time
                        // because the instance is shared across items.
                        templatePreviewDialog?.setPosition(position)
                        templatePreviewDialog?.setChecked(adapter.isChecked(localFile))
                        templatePreviewDialog?.setSelectListener(object :
                            TemplatePreviewDialog.SelectListener {
                            override fun onItemSelected(
                                position: Int,
                                isChecked: Boolean,
                                file: LocalFile?
                            ) {
                                // A pick from the preview skips compression and goes straight to
                                // processSelectedFile with the dialog's file.
                                file?.let {
                                    processSelectedFile(
                                        file
                                    )
                                }
                            }
                        })
                        templatePreviewDialog?.setLocalFile(localFile)
                        templatePreviewDialog?.showPreview()
                    }
                    return
                }

                viewId == R.id.fl_camera -> {
                    //加载中点击无效
                    if (!viewModel.isLoading()) {
                        // Forced request; nothing happens on denial. On grant the target file is
                        // created first and remembered in currImgFile, and onActivityResult reads
                        // it back under request 1001.
                        PermissionHelper2.requestPermissions(
                            this@SelectMaterialActivity,
                            mutableListOf(
                                "android.permission.CAMERA",
                                "android.permission.WRITE_EXTERNAL_STORAGE"
                            ),
                            "国家规定该权限仅用于拍摄照片，不会保留您的人脸照片和数据信息，请知悉",
                            onGranted = {
                                val imgFile = CameraHelper.createImageFile()
                                if (imgFile != null) {
                                    currImgFile = imgFile
                                    CameraHelper.openCamera(
                                        this@SelectMaterialActivity,
                                        imgFile,
                                        1001
                                    )
                                }
                            }, onDenied = {
                            }, isForce = true
                        )
                    }
                    return
                }
            }

            //加载中、选中无效
            if (viewModel.isLoading() || localFile.path == null) return

            // Compression is asynchronous. The result continues in compressListener, while the
            // tracking below fires immediately without waiting for it.
            ImageCompressor.compress(
                this,
                localFile.path,
                compressListener
            )

            //记录图片选择
            EventTracker.getCurrentTrackInfo()?.let {
                EventTracker.trackEvent(
                    "图片选择页点击图片",
                    it,
                    viewModel.getSelectedFolder()
                )
            }
            // Types 12 and 13 record an extra album-pick event on top of the generic one.
            if (viewModel.getOperationType() == 12 || viewModel.getOperationType() == 13) {
                //记录抠图模块于相册界面点击选择图片
                EventTracker.getCurrentTrackInfo()?.let {
                    EventTracker.trackEvent(
                        "抠图模块于相册界面点击选择图片",
                        it,
                        viewModel.getSelectedFolder()
                    )
                }
            }
        }
    }

    /**
     * Shared by gallery picks and camera captures, so both reach processSelectedFile as a
     * LocalFile of the compressed output.
     */
    private val compressListener = object : OnCompressListener {
        override fun onStart() {}
        override fun onSuccess(file: File) {
            // The compressed output's path, size and modification time become the new LocalFile; a
            // missing or non-regular output is dropped silently.
            if (file.exists() && file.isFile) {
                processSelectedFile(
                    LocalFile(
                        file.absolutePath,
                        file.length(),
                        file.lastModified()
                    )
                )
            }
        }

        // A failed compression shows a toast and returns nothing; the page stays open.
        override fun onError(e: Throwable) {
            binding.root.post {
                ToastUtils2.show("图片处理失败, 请换张图片重试~", this@SelectMaterialActivity)
            }
        }
    }

    /**
     * Spins around its own centre, one turn every 2000 ms, repeating without end at a constant
     * speed.
     */
    private val loadingRotateAnimation: RotateAnimation by lazy {
        RotateAnimation(
            0f, 360f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        ).apply {
            duration = 2000L
            repeatMode = Animation.RESTART
            repeatCount = Animation.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    /**
     * The gates run in order: type 14 first, then the two VIP checks, then the validity check. A
     * type-14 pick therefore bypasses both VIP and validation.
     */
    private fun processSelectedFile(file: LocalFile) {
        val lockType = intent.getIntExtra("lockType", 0)
        // Hands the file to the filter screen and closes without setting a result.
        if (viewModel.getOperationType() == 14) {
            ImageFilterActivity.launch(this, file.path)
            finish()
            return
        }
        // Non-VIP users in the type-12 template flow are sent to the VIP page once the app is
        // ready. onActivityResult then continues to the matting detail screen.
        if (!AppContext.getInstance().isVipUser() && viewModel.getOperationType() == 12
            && AppContext.getInstance().isReady && TextUtils2.isNotEmpty(
                intent.getStringExtra(KEY_TEMPLATE_ID)
            )
        ) {
            VipActivity.LAUNCHER.launchForResult(
                this@SelectMaterialActivity,
                "抠图-添加人像","抠图-添加人像",
                1009,
                viewModel.getOperationType()
            )
            //记录VIP订购弹窗
            EventTracker.trackPopupEvent(
                "VIP订购弹窗-全屏",
                "抠图-添加人像",
                EventTracker.getCurrentTrackInfo()
            )
            return
        }
        // Type 10 is gated only when the caller passed a non-zero lockType through
        // launchWithOptions; the other launchers leave it at 0.
        if (!AppContext.getInstance().isVipUser() && viewModel.getOperationType() == 10
            && AppContext.getInstance().isReady && lockType != 0
        ) {
            VipActivity.LAUNCHER.launchForResult(
                this@SelectMaterialActivity, "AI换脸", "AI换脸",
                1009,
                viewModel.getOperationType()
            )
            //记录VIP订购弹窗
            EventTracker.trackPopupEvent(
                "VIP订购弹窗-全屏",
                "AI换脸",
                EventTracker.getCurrentTrackInfo()
            )
            return
        }

        // Cancelling the previous job means only the latest selection can finish the activity;
        // lifecycleScope also cancels it when the activity is destroyed.
        selectJob?.cancel()
        selectJob = lifecycleScope.launch {
            val valid = viewModel.checkMaterialValid(file)
            if (valid) {
                returnResultAndFinish(file)
            } else {
                // Failed checks keep the page open and post a toast to the UI thread.
                binding.root.post {
                    ToastUtils2.show("图片检测不通过, 请换张图片重试~", this@SelectMaterialActivity)
                }
            }
        }
    }

    /**
     * Records a success event for types 12/13, 7/6/3 or 10, then returns the file under the key
     * "localFile" with RESULT_OK.
     */
    private fun returnResultAndFinish(file: LocalFile) {
        if (viewModel.getOperationType() == 12 || viewModel.getOperationType() == 13) {
            //抠图编辑页获取人像图片成功
            EventTracker.getCurrentTrackInfo()?.let {
                EventTracker.trackTemplateEvent(
                    "抠图编辑页获取人像图片成功",
                    it, viewModel.getSelectedFolder(), viewModel.getSelectedFolder()
                )
            }
        } else if (viewModel.getOperationType() == 7 || viewModel.getOperationType() == 6 || viewModel.getOperationType() == 3) {
            //玩法功能添加人像成功
            EventTracker.getCurrentTrackInfo()?.let {
                EventTracker.trackTemplateEvent(
                    "玩法功能添加人像成功",
                    it, viewModel.getSelectedFolder(), viewModel.getSelectedFolder()
                )
            }
        } else if (viewModel.getOperationType() == 10) {
            //AI换脸详情页添加人像成功
            EventTracker.getCurrentTrackInfo()?.let {
                EventTracker.trackTemplateEvent(
                    "AI换脸详情页添加人像成功",
                    it, viewModel.getSelectedFolder(), viewModel.getSelectedFolder()
                )
            }
        }
        val data = Intent()
        // putExtra accepts the object only because LocalFile is Parcelable or Serializable;
        // callers read it back with the same key.
        data.putExtra("localFile", file)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * resetSelection runs first so a pending check can't set RESULT_OK after the cancel. The
     * cancel result is set before the base back handling.
     */
    override fun handleBack() {
        resetSelection()
        setResult(Activity.RESULT_CANCELED)
        super.handleBack()
        EventTracker.getCurrentTrackInfo()?.let {
            EventTracker.trackEvent(
                "图片选择页点击返回",
                it, viewModel.getSelectedFolder()
            )
        }
    }

    private fun updateLoadingState(isLoading: Boolean) {
        if (isLoading) showLoading() else hideLoading()
    }

    /**
     * Clearing first makes repeated calls restart the spin instead of layering animations. The
     * overlay event is recorded on every showing.
     */
    private fun showLoading() {
        binding.ivLoading.clearAnimation()
        val anim = AnimationUtils.loadAnimation(this, R.anim.anim_loading)
        val lin = LinearInterpolator()
        anim.interpolator = lin
        binding.ivLoading.startAnimation(anim)
        binding.llMaking.visibility = View.VISIBLE

        EventTracker.getCurrentTrackInfo()?.let {
            EventTracker.trackEvent("抠图中弹窗展示", it)
        }
    }

    private fun hideLoading() {
        binding.ivLoading.clearAnimation()
        binding.llMaking.visibility = View.GONE
    }

    /**
     * Holds the camera target between openCamera and onActivityResult; it is set only when
     * createImageFile returns a file.
     */
    private var currImgFile: File? = null
    /**
     * Cancels both this page's check job and whatever the view model has in flight.
     */
    private fun resetSelection() {
        selectJob?.cancel()
        selectJob = null
        viewModel.cancel()
    }

    private var loadingAnimator: ObjectAnimator? = null
    private fun setupProgressAnimator() {
        // The bar runs 0..9900 and the label divides by 100, e.g. 4950 shows "49%". The label tops
        // out at 99% over the 5000 ms run.
        loadingAnimator = ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener {
                val displayValue = (it.animatedValue as Int) / 100
                binding.tvLoadingProgress.text = "$displayValue%"
            }
            duration = 5000L
            interpolator = AccelerateDecelerateInterpolator()
        }
    }


    /**
     * The track info is fetched separately for each field. When it is absent, both template fields
     * are passed as null. "20005" is the same scene id the banner request uses.
     */
    private fun trackBannerAdEvent(actionType: String, msg: String? = null) {
        EventTracker.trackAdEvent(
            actionType,
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            "20005", msg
        )
    }

    private fun trackMsgStreamAdEvent(actionType: String, msg: String? = null) {
        EventTracker.trackAdEvent(
            actionType,
            EventTracker.getCurrentTrackInfo()?.templateType,
            EventTracker.getCurrentTrackInfo()?.template,
            "20005", msg
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        bannerAdWorker?.iy7v()
    }

    companion object Launcher {

        private const val KEY_CATEGORY_NAME = "categoryName"
        private const val KEY_ADD_TO_DB = "AddToDb"
        private const val KEY_SELECT_MATERIAL_SOURCE = "selectMaterialSource"
        private const val KEY_TEMPLATE_ID = "templateId"
        private const val KEY_CLASSIFY_ID = "classifyId"
        private const val KEY_COVER_URL = "coverUrl"
        private const val KEY_BACKGROUND_URL = "backgroundUrl"
        private const val KEY_STICKER_URL = "stickerUrl"
        private const val KEY_FOREGROUND_URL = "foregroundUrl"

        /**
         * Passes only the action type, with fixed request code 1028, so the remaining extras take
         * initData's defaults.
         */
        fun launchWithActionType(context: Activity, type: Int) {
            val intent = Intent()
            intent.putExtra("key_action_type", type)
            intent.setClass(context, SelectMaterialActivity::class.java)
            context.startActivityForResult(intent, 1028)
        }

        fun start(context: Activity, type: Int) = launchWithActionType(context, type)

        /**
         * Lets the caller choose the request code, the add-to-db flag, the source folder label and
         * the lockType that gates type 10 in processSelectedFile.
         */
        fun launchWithOptions(
            context: Activity,
            type: Int,
            requestCode: Int,
            addToDb: Boolean = true,
            selectedFolder: String? = null,
            lockType: Int = 0
        ) {
            val intent = Intent()
            intent.putExtra("key_action_type", type)
            intent.putExtra("lockType", lockType)
            intent.putExtra(KEY_ADD_TO_DB, addToDb)
            intent.putExtra(KEY_SELECT_MATERIAL_SOURCE, selectedFolder)
            intent.setClass(context, SelectMaterialActivity::class.java)
            context.startActivityForResult(intent, requestCode)
        }

        /**
         * Always opens as type 12 with add-to-db off and a fixed source label. The template extras
         * stored here are read back in onActivityResult after the VIP page.
         */
        fun launchWithTemplate(
            context: Activity, categoryName: String?, templateId: String?,
            classifyId: String?, coverUrl: String?, backgroundUrl: String?,
            foregroundUrl: String?, stickerUrl: String?
        ) {
            val intent = Intent()
            intent.putExtra(KEY_CATEGORY_NAME, categoryName)
            intent.putExtra(KEY_TEMPLATE_ID, templateId)
            intent.putExtra(KEY_CLASSIFY_ID, classifyId)
            intent.putExtra(KEY_COVER_URL, coverUrl)
            intent.putExtra(KEY_BACKGROUND_URL, backgroundUrl)
            intent.putExtra(KEY_FOREGROUND_URL, foregroundUrl)
            intent.putExtra(KEY_STICKER_URL, stickerUrl)
            intent.putExtra("key_action_type", 12)
            intent.putExtra(KEY_ADD_TO_DB, false)
            intent.putExtra(KEY_SELECT_MATERIAL_SOURCE, "抠图模块点击新增抠图")
            intent.setClass(context, SelectMaterialActivity::class.java)
            context.startActivityForResult(intent, 1028)
        }
    }
}
