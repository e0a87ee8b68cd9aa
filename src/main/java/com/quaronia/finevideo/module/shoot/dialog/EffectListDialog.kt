/*
 * Shows a bottom popup where the user browses camera effect materials of one EffectType by
 * category or by keyword search, applies one, and adjusts its intensity. Category changes flow
 * through classifyState, whose collector, like the view model's material-update collector, calls
 * handleClassifyChange to fill the adapter from cached lists or to request loading. Taps on
 * materials are gated by lock type: locked items for non-VIP users open VIP purchase screens, and
 * free or unlocked items go to applyMaterial. bindViewModel must be called before the popup is
 * created, because every list lookup reads the lateinit viewModel.
 */
package com.quaronia.finevideo.module.shoot.dialog

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.lxj.xpopup.core.BottomPopupView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.databinding.DialogFilterBinding
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.shoot.ShootCaptureActivity
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncAdapter
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncTitleAdapter
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyResponse
import com.quaronia.finevideo.module.shoot.vm.CameraVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.NumSeekBar
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.EffectType
import unnamed.EventTracker
import unnamed.ExposureTracker
import unnamed.KeyboardUtils
import unnamed.RoundCornerDrawable
import unnamed.ScreenUtils3
import unnamed.UserSessionManager
import unnamed.VipPopupManager

class EffectListDialog : BottomPopupView {
    /**
     * popupTitle is the source label passed to every tracking event and to the VIP screens opened
     * from this popup.
     */
    constructor(context: Context, popupTitle: String) : super(context) {
        this.popupTitle = popupTitle
    }

    /**
     * Kept as the raw context because it is cast to Activity or ShootCaptureActivity when
     * launching VIP screens and the subscription dialog.
     */
    private val mContext: Context = context

    private lateinit var binding: DialogFilterBinding

    /**
     * 上次选中素材时所在的分类索引，用于恢复状态
     */
    private var lastClassifyIndex: Int = -1
    /**
     * Together with lastClassifyIndex this records the last applied material; -1 in both means
     * nothing is applied or it was erased.
     */
    private var selectedMaterialIndex: Int = -1
    /**
     * Shared source of classify lists, cached materials, search results and effect state; set only
     * through bindViewModel.
     */
    private lateinit var viewModel: CameraVM
    private val funcAdapter = CameraFuncAdapter()

    // 分类标题
    private val titleAdapter: CameraFuncTitleAdapter = CameraFuncTitleAdapter()

    // 当前选择状态
    private val classifyState = MutableStateFlow(0)

    // 功能类型
    private var funcState: EffectType = EffectType.Default

    // 拍照按钮回调
    private var onStartClick: () -> Unit = {}

    // 埋点Title
    private val popupTitle: String

    /**
     * 绑定视图模型 - 初始化必要的依赖
     * @param vm 相机功能视图模型
     * @param type 功能类型
     */
    fun bindViewModel(vm: CameraVM, type: EffectType) {
        // Must run before onCreate; the setup steps read viewModel immediately.
        this.viewModel = vm
        this.funcState = type
    }

    /**
     * The last tapped item and its position are kept even when it is locked, so showVipDialog can
     * apply it after an unlock.
     */
    private var selectedItem: VideoItem? = null
    private var selectedFuncIndex: Int = -1

    // 弹窗创建
    override fun onCreate() {
        super.onCreate()
        // popupImplView is inflated from the layout returned by getImplLayoutId.
        binding = DialogFilterBinding.bind(popupImplView)
        // Only logs; the setup calls below still read viewModel.
        if (!::viewModel.isInitialized) {
            Log.e("EffectDialog", "必须先初始化viewModel")
        }
        // 集中所有视图操作在 onCreate 中
        initViews()
        // Listeners and observers are set up after the adapters are attached, and the observers
        // last so their first collection sees the initial data.
        setupRecyclerViews()
        setupListeners()
        setupStateObservers()
    }


    /**
     * 初始化视图样式和属性
     */
    private fun initViews() {
        // 设置美颜功能类型
        if (funcState == EffectType.Beauty) {
            // Only the Beauty type gets a filterType; other types keep the adapter's default.
            funcAdapter.filterType = "beauty"
        }
        // 设置圆角背景
        val drawable = RoundCornerDrawable()
        binding.ivRoundCornerForDetail.setImageDrawable(drawable)
    }

    /**
     * 设置RecyclerView适配器
     */
    private fun setupRecyclerViews() {
        // Horizontal list of materials; the title list below holds the categories.
        binding.rvHorizontal.adapter = funcAdapter
        binding.rvTitle.adapter = titleAdapter
    }

    /**
     * 设置界面交互监听器
     */
    private fun setupListeners() {
        // 确认按钮
        binding.ivBackFunc.setOnClickListener {
            // The confirm button only tracks and closes; the applied material stays as is.
            EventTracker.instance.trackPopupClickWithSource(popupTitle, "确定", null)
            dismiss()
        }

        // 搜索按钮
        binding.ivSearch.setOnClickListener {
            // Enters search mode: clears the category selection, shows the search field and drops
            // the current materials until results arrive.
            it.isSelected = true
            selectClassify(-1)
            binding.editSearch.visibility = View.VISIBLE
            binding.tvNullL.visibility = View.GONE
            binding.groupSeekbar.visibility = View.GONE
            // Replaces the adapter's response with a new default VideoListResponse so the previous
            // category's items are not shown.
            submitData(VideoListResponse())
            EventTracker.instance.trackPopupClickWithSource(popupTitle, "搜索", null)
        }

        // 清除按钮
        binding.tvNullL.setOnClickListener {
            // Resetting both indices keeps handleClassifyChange from re-highlighting the erased
            // material when the user returns to its category.
            selectedMaterialIndex = -1
            lastClassifyIndex = -1
            funcAdapter.selectPosition(-1)
            viewModel.clearMaterial()
            binding.groupSeekbar.visibility = View.GONE
            EventTracker.instance.trackPopupClickWithSource(popupTitle, "抹除成功", null)
        }

        // 开始按钮
        binding.ivStartS.setOnClickListener {
            // Runs the callback from setOnStartClickListener, which is a no-op until one is set,
            // before closing.
            onStartClick()
            EventTracker.instance.trackPopupClickWithSource(popupTitle, "拍照", null)
            dismiss()
        }

        // 搜索输入监听
        binding.editSearch.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Only the IME search action is handled; an empty keyword skips the search but
                // still clears the field and hides the keyboard, and returning false lets the
                // editor's default handling continue.
                val keyword = binding.editSearch.text.toString()
                if (keyword.isNotEmpty()) {
                    viewModel.search(keyword, funcState)
                }
                binding.editSearch.setText("")
                KeyboardUtils.hideSoftInput()
            }
            false
        }

        // 强度条变化监听
        binding.seekBar.setOnProgressChangeListener(object : NumSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(percent: Float) {
                // The NumSeekBar percent is passed straight to the view model.
                viewModel.setIntensity(percent)
            }
        })

        // 对比度按钮触摸监听
        binding.ivContrast.setOnTouchListener { v, event ->
            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    // Press-and-hold comparison: returning true on DOWN keeps this view receiving
                    // the rest of the gesture, so the UP or CANCEL that turns it off arrives.
                    viewModel.setContrastActive(true)
                    true
                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel.setContrastActive(false)
                    false
                }

                else -> false
            }
        }

        // 初始化分类标题和素材数据
        getClassifyList()?.let { titleAdapter.classifyList = it }
        // Uses classifyState.value, 0 at this point; if that category's materials are not cached
        // yet, the classifyState collector requests them.
        getMaterialList()?.let { submitData(it) }

        // 标题项点击监听
        titleAdapter.onItemClick = { position ->
            titleAdapter.selectedPosition = position
            selectClassify(position)
            val currentClassify = titleAdapter.classifyList[position].name
            EventTracker.instance.trackPopupClickWithSource(popupTitle, currentClassify, null)
            hideSoftInput()
        }

        // 功能项点击监听
        funcAdapter.onItemClick = onItemClick@{ i, it ->
            selectedFuncIndex = i
            // Stored before the lock check so a later unlock can apply this exact item.
            selectedItem = it
            // 设置当前点击内容，用来给 EventTracker 埋点
            EventTracker.instance.setCurrentTrackInfo(
                VideoEffectTrackInfo(
                    it.templateLockType,
                    popupTitle,
                    "${getCurClassify()?.name}-${it.name}",
                    it.id ?: "",
                    null,
                )
            )
            EventTracker.instance.trackPopupShow("相机模块点击特效素材", EventTracker.instance.getCurrentTrackInfo())
            EventTracker.instance.trackPopupClickWithSource(popupTitle, "点击素材", null)
            // lockType 0 is free; any other value is gated for users who are not VIP.
            if (!isVipUser()
                && it.lockType != 0
            ) {
                // The full-screen VipActivity opens when AppContext reports isReady or the item
                // has lockType 4, and only when the context is an Activity; otherwise the
                // subscription dialog is used.
                if ((AppContext.instance.isReady() || it.lockType == 4) && mContext is Activity) {
                    VipActivity.LAUNCHER.launch(
                        mContext as Activity,
                        popupTitle,
                        "$popupTitle-解锁功能",
                        requestCode = 1037,
                        actionType = 14
                    )
                    EventTracker.instance.trackPopupShowWithSource(
                        "VIP订购弹窗-全屏",
                        "${popupTitle}—解锁功能",
                        EventTracker.instance.getCurrentTrackInfo()
                    )
                } else {
                    showVipDialog()
                }
                // Locked items are not applied here; only the subscription dialog's listener
                // applies selectedItem after a purchase or a watched ad.
                return@onItemClick
            }
            applyMaterial(i, it)
        }
    }

    /**
     * 开始状态监听流
     */
    private fun setupStateObservers() {
        // Each flow is collected in its own child coroutine, so one collector waiting does not
        // block the others, and all of them end with the popup's lifecycle.
        lifecycleScope.launch {
            // 处理分类状态变化
            launch {
                // A StateFlow delivers its current value on collect, so this runs once with the
                // initial index as soon as observation starts.
                classifyState.collect { classifyIndex ->
                    handleClassifyChange(classifyIndex)
                }
            }

            // 监听素材样式变化
            launch {
                viewModel.materialUpdates.collect {
                    // Re-runs with the current index so a newly loaded list for the selected
                    // category replaces the empty state.
                    handleClassifyChange(classifyState.value)
                }
            }

            // 监听搜索结果变化
            launch {
                viewModel.searchResults.collect {
                    // Results are ignored unless the view model's currentFuncState equals this
                    // popup's type, and a null value is skipped.
                    if (it != null && funcState == viewModel.currentFuncState) {
                        binding.editSearch.visibility = View.GONE
                        binding.tvNullL.visibility = View.VISIBLE
                        submitData(it.body)
                    }
                }
            }

            // 监听 美妆 美颜 选中效果
            launch {
                viewModel.uiStates.collect {
                    // 美颜和美妆功能在已启用时显示强度调节条
                    val showSeekBar = (funcState == EffectType.Beauty || funcState == EffectType.Makeup) &&
                            viewModel.enabledStates.value.contains(funcState)
                    binding.groupSeekbar.visibility = if (showSeekBar) View.VISIBLE else View.GONE
                    // Redraws every item so selection and enabled marks follow the new UI state.
                    funcAdapter.notifyDataSetChanged()
                    if (funcState == EffectType.Beauty) {
                        val key = viewModel.currentBeauty.key
                        // If beautyBeans has no entry for the current beauty key, the seek bar
                        // keeps its previous progress.
                        val progress = viewModel.beautyBeans[key]
                        progress?.let {
                            binding.seekBar.setProgress(it.intensity.toFloat())
                        }
                    }
                }
            }
        }
    }

    /**
     * 处理分类变化
     */
    private fun handleClassifyChange(classifyIndex: Int) {
        // A non-negative index means category mode; -1 means search mode.
        if (classifyIndex >= 0) {
            binding.ivSearch.isSelected = false
            binding.editSearch.visibility = View.GONE
            binding.tvNullL.visibility = View.VISIBLE
            // Cached materials for the category's id, or null when they still need loading.
            val response = getMaterialList()
            if (response != null) {
                // 素材列表数据
                submitData(response)
                // 恢复当前选中标题之前的状态
                if (classifyIndex == lastClassifyIndex) {
                    funcAdapter.selectPosition(selectedMaterialIndex)
                } else {
                    funcAdapter.selectPosition(-1)
                }
            } else {
                // Requests the category's materials, with an empty id when there is no current
                // category; materialUpdates then calls this method again.
                viewModel.loadMaterials(getCurClassify()?.id ?: "")
            }
        } else {
            // Search mode: no category or material is highlighted and the list is emptied.
            funcAdapter.selectPosition(-1)
            titleAdapter.selectedPosition = -1
            submitData(VideoListResponse())
            binding.ivSearch.isSelected = true
            binding.editSearch.visibility = View.GONE
            binding.tvNullL.visibility = View.VISIBLE
        }
    }

    // 弹窗显示
    override fun onShow() {
        super.onShow()
        // Each time the popup is shown, data is refreshed and the view model's selected index is
        // reset to 0 before re-applying its selected category.
        viewModel.refresh()
        viewModel.setSelectedIndex(0)
        // 重新设置当前Classify
        viewModel.selectedClassify.value?.let { handleClassifyChange(it) }
    }

    // 弹窗关闭时隐藏软键盘
    override fun onDismiss() {
        // The keyboard is hidden before the base class dismisses the popup.
        KeyboardUtils.hideSoftInput()
        super.onDismiss()
    }

    /**
     * 选择分类
     */
    private fun selectClassify(index: Int) {
        lifecycleScope.launch {
            // MutableStateFlow.emit does not suspend; the classifyState collector does the actual
            // UI work.
            classifyState.emit(index)
        }
    }


    /**
     * 是否为VIP用户
     */
    private fun isVipUser(): Boolean {
        // Read on every tap so a newly bought membership takes effect at once.
        return AppContext.instance.isVipUser()
    }

    /**
     * The name label updates for any item, but selection, scrolling and loading happen only when
     * materialUrl is not null.
     */
    private fun applyMaterial(index: Int, item: VideoItem) {
        binding.tvName.text = item.name
        val path = item.materialUrl
        if (path != null) {
            funcAdapter.selectPosition(index)
            // 记录上次点击的分类，用于恢复状态
            lastClassifyIndex = classifyState.value
            selectedMaterialIndex = index

            // 计算中心位置
            val target = binding.rvHorizontal.layoutManager?.findViewByPosition(index)
            if (target != null) {
                val location = IntArray(2) { -1 }
                target.getLocationInWindow(location)
                // Example: an item at window x 500 with width 100 has centerX 550; on a 1080-wide
                // screen the center is 540, so the list scrolls 10 px right.
                val centerX = location[0] + (target.width / 2)
                val screenCenter = ScreenUtils3.getRealWidth() / 2
                binding.rvHorizontal.scrollBy(centerX - screenCenter, 0)
            }

            // The material is loaded from its path by the view model.
            viewModel.loadMaterial(path)
            // Same rule as the uiStates collector: the intensity bar shows only for Beauty or
            // Makeup while that type is enabled.
            binding.groupSeekbar.visibility =
                if ((funcState == EffectType.Beauty || funcState == EffectType.Makeup) &&
                    viewModel.enabledStates.value.contains(funcState)
                ) View.VISIBLE else View.GONE
        }
    }

    /**
     * Removes ad-type templates from each video in place, so the response passed in, including a
     * cached one, keeps them removed for later reads.
     */
    private fun submitData(response: VideoListResponse) {
        response.videos.forEach { video ->
            video.videoTemplates?.removeAll { it.isAdItemType }
        }
        funcAdapter.videoListResponse = response
    }

    private fun showVipDialog() {
        // Reuses the track info set when the locked item was tapped.
        val trackInfo = EventTracker.instance.getCurrentTrackInfo()
        VipSubscribePlanDialog.newInstance(
            lockType = 2,
            trackInfo = trackInfo,
            adScene = popupTitle,
            trackSource = popupTitle,
            dismissListener = { result ->
                if (result.isPurchased()) {
                    // Even after a purchase, needVipGate can send the user to login instead of
                    // applying the item.
                    if (UserSessionManager.needVipGate(true)) {
                        LoginActivity.start(mContext as Activity)
                    } else {
                        // Applies the item stored at tap time, with no effect if none was stored.
                        selectedItem?.let { applyMaterial(selectedFuncIndex, it) }
                    }
                } else if (result.isAdWatched()) {
                    selectedItem?.let { applyMaterial(selectedFuncIndex, it) }
                } else {
                    // 未解锁时的后续弹窗处理
                    VipPopupManager.checkFreeVipPopupVariantB(
                        mContext as ShootCaptureActivity,
                        "相机",
                        true,
                    )
                    // Runs after the free-VIP popup check when the dialog closed without a
                    // purchase or a watched ad.
                    ExposureTracker.trackPopupExposure(
                        mContext as Activity,
                        "相机",
                        true
                    )
                }
            },
            customJoinVipText = "开通会员解锁全部功能",
            customFreeMakeText = "看视频免费解锁",
            customAdTipsText = "正在渲染效果，请稍等",
            orderSource = "$popupTitle-解锁功能"
        ).show((mContext as ShootCaptureActivity).supportFragmentManager, "VipSubscribePlanDialog")
    }

    /**
     * Returns null when the view model's map is empty, missing, or has no entry for this type's
     * typeId.
     */
    private fun getClassifyList(): CameraClassifyList? {
        if (viewModel.classifyLists.value?.isEmpty() == true) {
            return null
        }
        return viewModel.classifyLists.value?.get(funcState.typeId)
    }

    /**
     * Returns null in search mode (-1) or when this type has no categories.
     */
    private fun getCurClassify(): CameraClassifyResponse? {
        val index = classifyState.value
        val listState = getClassifyList()
        return if (!listState.isNullOrEmpty() && index != -1) {
            getClassifyList()?.get(index)
        } else {
            null
        }
    }

    /**
     * Looks up cached materials by the current category's id; a category without cached materials
     * also yields null.
     */
    private fun getMaterialList(): VideoListResponse? {
        val index = classifyState.value
        val listState = getClassifyList()
        if (!listState.isNullOrEmpty() && index != -1) {
            // 素材
            val classifyResponse = getClassifyList()?.get(classifyState.value)
            val materials = viewModel.materialLists
            // An empty id is used when the category has none.
            val currentId = classifyResponse?.id ?: ""
            return materials[currentId]
        } else {
            return null
        }
    }

    private fun hideSoftInput() {
        //隐藏软键盘
        val imm = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the popup root's window token; the close path uses KeyboardUtils instead.
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }


    override fun getImplLayoutId(): Int {
        // Layout inflated by the popup base class and bound in onCreate.
        return R.layout.dialog_filter
    }

    fun setOnStartClickListener(block: () -> Unit) {
        // Replaces any earlier callback; it runs once for each start-button click.
        onStartClick = block
    }
}
