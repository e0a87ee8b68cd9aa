/*
 * Shows a chosen image under a live filter preview. The user picks a filter category from a tab
 * row and a filter from a horizontal list. Free filters, or any filter for VIP users, are applied
 * at once. Locked ones open either the VIP page or a subscribe dialog whose result may apply the
 * filter anyway. State lives in the view model and is pushed to both adapters through flows
 * collected in bindEvents. The streaming context is set up in initView, previews are connected in
 * initData, and everything is released in onDestroy. Saving hands the output path and the lock
 * type of the last clicked filter to the completed page.
 */
package com.quaronia.finevideo.module.imagefilter

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityImageFilterBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.imagefilter.vm.ImageFilterVM
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncAdapter
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncTitleAdapter
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.CenterToast
import com.quaronia.finevideo.ui.widget.LoadingDialog
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.ScreenUtils3
import unnamed.UserSessionManager

/**
 * 图片滤镜编辑页
 *
 * 允许用户对选择的图片添加特效效果
 */
class ImageFilterActivity : BaseVBActivity<ActivityImageFilterBinding, ImageFilterVM>() {

    /**
     * Built lazily, so the dialog only exists once loadingFlow first emits true. A false value
     * hides it rather than dismissing it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(this)
    }

    private val funcAdapter = CameraFuncAdapter().apply {
        filterType = "image_filter"
    }
    private val titleAdapter = CameraFuncTitleAdapter()
    /**
     * Backs getCachedView. Only ids that resolved to a view are stored.
     */
    val viewCache: MutableMap<Int, View> = mutableMapOf()
    /**
     * Stays -1 until the first filter click. It is kept so the subscribe dialog callback can
     * reapply the clicked filter after the dialog closes.
     */
    private var selectedPosition: Int = -1
    /**
     * Set on every click, including locked filters that were never applied. getCurrentLockType
     * falls back to 0 while this is null.
     */
    private var currentVideoItem: VideoItem? = null

    override fun getLayoutId(): Int = 0

    override fun initView() {
        super.initView()
        viewModel.initStreamingContext(this)
    }

    /**
     * originPic is only overwritten when the extra is present. Without it the view model keeps
     * whatever value it already had.
     */
    override fun initData() {
        // 接收传入的图片路径
        intent.getStringExtra(EXTRA_IMAGE_PATH)?.let { imagePath ->
            viewModel.originPic = imagePath
        }
        binding.rvTitle.adapter = titleAdapter
        binding.rvHorizontal.adapter = funcAdapter
        viewModel.connectPreview(binding.captureLiveWindow)
        EventTracker.trackPopupShowWithSource("滤镜编辑页面", "")
    }

    override fun bindEvents() {
        // 分类 tab 切换
        titleAdapter.onItemClick = { position ->
            titleAdapter.selectedPosition = position
            viewModel.setCurClassifyIndex(position)
            val title = titleAdapter.classifyList[position].name
            EventTracker.trackPopupClick("滤镜编辑页面", title, null, "", EventTracker.currentTrackInfo)
        }

        // 滤镜选项点击
        funcAdapter.onItemClick = { position, item ->
            selectedPosition = position
            currentVideoItem = item

            when {
                // Branch order matters: VIP users always apply, then lockType 0 applies, then
                // ready state or lockType 4 opens the VIP page, and everything else shows the
                // dialog. For example, a non-VIP user clicking lockType 2 while isReady() is false
                // gets the dialog.
                isVipUser() -> {
                    applyFilter(position, item)
                }
                item.lockType == 0 -> {
                    applyFilter(position, item)
                }
                AppContext.instance.isReady() || item.lockType == 4 -> {
                    openVipPage()
                }
                else -> {
                    showSubscribeVipDialog()
                }
            }
            EventTracker.trackPopupClick("滤镜编辑页面", "点击切换素材", null, "", EventTracker.currentTrackInfo)
        }

        binding.btnChangePic.setOnClickListener {
            // 跳转到素材选择页
            SelectMaterialActivity.start(this, 14)
            EventTracker.trackPopupClick("滤镜编辑页面", "替换图片", null, "", EventTracker.currentTrackInfo)
        }
        binding.btnSave.setOnClickListener {
            CenterToast(this).showMessage("保存成功")
            // The callback receives the saved file path. The lock type comes from the most
            // recently clicked filter.
            viewModel.saveImage { path ->
                val makingInfo = viewModel.buildMakingInfo(path, getCurrentLockType())
                CompletedActivity.Launcher.start(this, makingInfo, false)
            }
            EventTracker.trackPopupClick("滤镜编辑页面", "保存", null, "", EventTracker.currentTrackInfo)
        }
        binding.ivBack.setOnClickListener {
            EventTracker.trackPopupClick("滤镜编辑页面", "返回", null, "", EventTracker.currentTrackInfo)
            finish()
        }

        // All collectors are children of one coroutine in lifecycleScope, so they are cancelled
        // together when the activity is destroyed.
        lifecycleScope.launch {
            // 监听滤镜分类
            launch {
                viewModel.classifyFlow.collect { result ->
                    if (result != null) {
                        titleAdapter.classifyList = result
                    }
                }
            }

            // 监听素材列表加载
            launch {
                viewModel.materialFlow.collect { dataMap ->
                    if (dataMap != null) {
                        // Only the list keyed by the current category id is shown, using "" when
                        // no category is set. Lists for other categories are ignored until that
                        // tab becomes current.
                        val currentKey = viewModel.currentClassify?.id ?: ""
                        val data = dataMap[currentKey]
                        if (data != null) {
                            funcAdapter.videoListResponse = data
                        }
                    }
                }
            }

            // 监听分类切换
            launch {
                // On a tab change, cached materials are reused. The highlight is restored to
                // pendingIndex only when returning to the tab where a filter was last applied;
                // otherwise the selection is cleared with -1. With no cache, the list is loaded
                // instead.
                viewModel.classifyIndexFlow.collect { index ->
                    val oldVideos = viewModel.currentMaterial
                    if (oldVideos != null) {
                        funcAdapter.videoListResponse = oldVideos
                        if (index == viewModel.lastIndex) {
                            funcAdapter.selectPosition(viewModel.pendingIndex)
                        } else {
                            funcAdapter.selectPosition(-1)
                        }
                    } else {
                        viewModel.loadMaterial(viewModel.currentClassify?.id ?: "")
                    }
                }
            }

            // 监听 loading 状态
            launch {
                viewModel.loadingFlow.collect { isLoading ->
                    if (isLoading) {
                        loadingDialog.show()
                    } else {
                        loadingDialog.hide()
                    }
                }
            }

            // 监听 UI 刷新
            launch {
                viewModel.refreshFlow.collect {
                    funcAdapter.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * 应用滤镜效果
     */
    private fun applyFilter(position: Int, item: VideoItem) {
        // Records the tab and item of the applied filter so the classifyIndexFlow collector can
        // restore the highlight later.
        viewModel.lastIndex = viewModel.classifyIndexFlow.value
        viewModel.pendingIndex = position

        val layoutManager = binding.rvHorizontal.layoutManager
        val view = layoutManager?.findViewByPosition(position)
        // Pre-filled with -1 so that an off-screen item, where findViewByPosition returns null,
        // fails the guard below and no scroll happens.
        val scrollDistance = IntArray(2) { -1 }
        view?.getLocationInWindow(scrollDistance)
        // Example: a 1080 px screen and a 200 px item give offsetX 440. An item at x 700 scrolls
        // by 260, which puts its centre at 540, the screen centre.
        val offsetX = ScreenUtils3.getRealWidth() / 2 - (view?.width ?: 0) / 2

        if (scrollDistance[0] >= 0 && view != null) {
            binding.rvHorizontal.scrollBy(scrollDistance[0] - offsetX, 0)
        }
        funcAdapter.selectPosition(position)
        // The selection highlight moves even when materialUrl is null, but no effect is loaded in
        // that case.
        item.materialUrl?.let { viewModel.loadEffect(it) }
    }

    /**
     * 获取当前素材的锁定类型
     */
    private fun getCurrentLockType(): Int {
        return currentVideoItem?.lockType ?: 0
    }

    private fun isVipUser(): Boolean = AppContext.instance.isVipUser()

    /**
     * 显示 VIP 订阅弹窗
     */
    private fun showSubscribeVipDialog() {
        // Confirming sends the user to login when needVipGate(true) says so, and otherwise applies
        // the saved filter. A user cancel also applies it. Any other dismissal leaves the preview
        // unchanged.
        VipSubscribePlanDialog.newInstance(
            2,
            trackInfo = EventTracker.currentTrackInfo,
            adScene = "滤镜",
            trackSource = "滤镜编辑页面",
            dismissListener = { result ->
                when {
                    result.isConfirmed -> {
                        if (UserSessionManager.needVipGate(true)) {
                            LoginActivity.start(this@ImageFilterActivity)
                        } else {
                            currentVideoItem?.let { item ->
                                applyFilter(selectedPosition, item)
                            }
                        }
                    }
                    result.isCanceledByUser -> {
                        currentVideoItem?.let { item ->
                            applyFilter(selectedPosition, item)
                        }
                    }
                    else -> {}
                }
            },
            customJoinVipText = "开通会员解锁全部功能",
            customFreeMakeText = "看视频免费解锁",
            customAdTipsText = "正在渲染效果，请稍等",
            orderSource = "滤镜-解锁滤镜"
        ).show(supportFragmentManager, "VipSubscribePlanDialog")
    }

    /**
     * 跳转到 VIP 购买页
     */
    private fun openVipPage() {
        VipActivity.LAUNCHER.start(this, "滤镜编辑页面", "滤镜-解锁滤镜", 1009, 14)
        EventTracker.trackPopupShow("VIP订购弹窗-全屏", "滤镜-解锁滤镜", EventTracker.currentTrackInfo)
    }

    override fun initImmersionBar() {
        // White status bar text on a transparent bar. onResume calls this again so the style is
        // restored whenever the page returns to the front.
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
    }

    override fun onResume() {
        super.onResume()
        initImmersionBar()
    }

    /**
     * Ids that are not found are not cached, so they are looked up again on the next call.
     */
    override fun getCachedView(id: Int): View? {
        val cached = viewCache[id]
        if (cached == null) {
            val view = findViewById<View>(id)
            view?.let { viewCache[id] = it }
            return view
        }
        return cached
    }

    override fun clearViewCache() {
        viewCache.clear()
    }

    companion object {
        /** Intent extra key，从启动方传入图片路径 */
        const val EXTRA_IMAGE_PATH = "image_path"

        /**
         * The path travels as the EXTRA_IMAGE_PATH string extra, which initData reads into the
         * view model.
         */
        fun launch(context: Context, imagePath: String) {
            val intent = Intent(context, ImageFilterActivity::class.java)
            intent.putExtra(EXTRA_IMAGE_PATH, imagePath)
            context.startActivity(intent)
        }
    }
}
