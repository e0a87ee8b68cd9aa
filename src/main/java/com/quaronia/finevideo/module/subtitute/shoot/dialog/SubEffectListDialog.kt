/*
 * A bottom popup that lets the user browse effect, beauty or filter materials by category, search
 * them, apply one and adjust its intensity, all through a shared SubCameraVM. The shown category
 * lives in the classifyIndex state flow. Title taps and the search button write to it, and a
 * collector redraws the material row from the view model's cached maps, or asks the view model to
 * load the list when nothing is cached. bindViewModel must run before the popup is created,
 * because onCreate, onShow and every click handler use viewModel. Material taps pass a VIP check
 * first, and other collectors keep search results, the intensity slider and highlights in step
 * with view-model state.
 */
package com.quaronia.finevideo.module.subtitute.shoot.dialog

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
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncAdapter
import com.quaronia.finevideo.module.shoot.adapter.CameraFuncTitleAdapter
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyResponse
import com.quaronia.finevideo.module.subtitute.shoot.SubShootCaptureActivity
import com.quaronia.finevideo.module.subtitute.shoot.vm.SubCameraVM
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.module.videoeffect.VideoEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.quaronia.finevideo.ui.activity.VipActivity
import com.quaronia.finevideo.ui.widget.NumSeekBar
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.FuncState
import unnamed.KeyboardUtil
import unnamed.RoundCornerDrawable
import unnamed.ScreenUtil
import unnamed.UserSessionManager

/**
 * 特效、美颜的素材列表弹窗
 */
class SubEffectListDialog(context: Context,popupTitle:String) :
    BottomPopupView(context) {

    /**
     * Assigned in onCreate from popupImplView; touching it earlier throws.
     */
    private lateinit var binding:DialogFilterBinding
    private val funcAdapter = CameraFuncAdapter()

    private val titleAdapter = CameraFuncTitleAdapter()

    /**
     * Index of the category being shown, where -1 means search mode with no category. It starts at
     * 0, so the first category renders as soon as the collector starts, and every new value goes
     * through updateMaterialView.
     */
    private val classifyIndex = MutableStateFlow(0)

    /**
     * Together with selectedMaterialIndex this records where the applied material sits, so
     * revisiting that category restores its highlight; -1 means nothing applied.
     */
    private var selectedClassIndex = -1
    private var selectedMaterialIndex = -1
    /**
     * With currentItem this remembers the last tapped item even when it is locked, so the VIP
     * dialog callback can apply it after an unlock.
     */
    private var selectedItemIndex = -1
    private val context: Context = context
    private val title: String = popupTitle

    private var currentItem: VideoItem? = null
    private lateinit var viewModel: SubCameraVM
    /**
     * Decides which classify map entry, which search results and which slider rules this panel
     * uses.
     */
    private var funcState: FuncState = FuncState.Effect
    private var onStartClickBlock: () -> Unit = {}

    /**
     * Only stores references; call it before the popup is created.
     */
    fun bindViewModel(viewModel: SubCameraVM, state: FuncState) {
        this.viewModel = viewModel
        this.funcState = state
    }

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_filter
    }

    override fun onCreate() {
        super.onCreate()

        binding = DialogFilterBinding.bind(popupImplView)

        // Only logs; a missing view model still makes the later viewModel calls throw.
        if (!this::viewModel.isInitialized) {
            Log.e("EffectDialog", "必须先初始化viewModel")
        }

        if (funcState == FuncState.Beauty) {
            funcAdapter.filterType = "beauty"
        }

        binding.ivRoundCornerForDetail.setImageDrawable(
            RoundCornerDrawable()
        )

        binding.rvHorizontal.adapter = funcAdapter
        binding.rvTitle.adapter = titleAdapter

        binding.ivBackFunc.setOnClickListener { onBackButtonClick(it) }
        binding.ivSearch.setOnClickListener { onSearchButtonClick(it) }
        binding.tvNullL.setOnClickListener { onClearButtonClick(it) }
        binding.ivStartS.setOnClickListener {
            onStartButtonClick(it)
        }
        // Only the search IME action is handled. An empty query is not sent, but the field is
        // still cleared and the keyboard hidden; returning false leaves the event unconsumed.
        binding.editSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val query = binding.editSearch.text.toString()
                if (query.isNotEmpty()) {
                    viewModel.searchMaterials(query, funcState)
                }

                binding.editSearch.setText("")
                KeyboardUtil.hideSoftInput()
            }
            false
        }
        binding.seekBar.setOnProgressChangeListener(object : NumSeekBar.OnProgressChangeListener {
            override fun onProgressChanged(num: Float) {
                viewModel.updateIntensity(num)
            }
        })
        // Returning true on DOWN keeps the gesture's later events coming here, so the view model
        // sees pressed from touch-down until release or cancel.
        binding.ivContrast.setOnTouchListener { _, event ->
            when (event?.actionMasked) {
                MotionEvent.ACTION_DOWN -> {
                    viewModel.setContrastPressed(true)
                    true
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    viewModel.setContrastPressed(false)
                    false
                }
                else -> false
            }
        }

        // Fills the adapters from cached data before the collectors start; a null result leaves an
        // adapter as it is.
        getClassifyList()?.let {
            titleAdapter.classifyList = it
        }

        getMaterialList()?.let {
            funcAdapter.videoListResponse = it
        }

        // The tap only highlights the tab and emits the index; the classifyIndex collector then
        // refreshes the material row.
        titleAdapter.onItemClick = { index ->

                titleAdapter.selectedPosition = index

            selectClassify(index)
            //记录埋点
            EventTracker.trackClick(
                title,
                titleAdapter.classifyList[index].name,
                null
            )
            hideKeyboard()
        }
        // The tapped item is stored before the lock check. The tracked name joins the current
        // category name (or "null") and the item name, so category "A" and item "B" give "A-B".
        funcAdapter.onItemClick = { index, item ->
            selectedItemIndex = index
            currentItem = item
            //记录埋点
            EventTracker.updateTrackInfo(
                VideoEffectTrackInfo(
                    item.templateLockType,
                    title,
                    "${getCurClassify()?.name ?: "null"}-${item.name}",
                    item.id ?: "",
                    null
                )
            )
            EventTracker.trackEvent(
                "相机模块点击特效素材",
                EventTracker.currentTrackInfo()
            )
            EventTracker.trackClick(
                title,
                "点击素材",
                null
            )
            if (!isVipUser() && item.lockType != 0) {
                // Reached for a non-VIP user and a lockType other than 0. The full-screen VIP page
                // opens when the app enables it or lockType is 4, and only if context is an
                // Activity; otherwise the subscribe dialog is shown. VIP users and items with
                // lockType 0 are applied directly.
                if ((AppContext.getInstance().isFullScreenVipEnabled() || item.lockType == 4)
                    && context is Activity
                ) {
                    VipActivity.start(
                        context,
                        title,
                        "$title-解锁功能",
                        1037,
                        14
                    )
                    EventTracker.trackVipPopup(
                        "VIP订购弹窗-全屏",
                        "${title}—解锁功能",
                        EventTracker.currentTrackInfo()
                    )
                } else {
                    showSubscribeVipDialog()
                }
            } else {
                selectMaterial(index, item)
            }
        }
        // Each flow gets its own child coroutine, so a collector that never ends does not block
        // the others.
        lifecycleScope.launch {
            launch {
                classifyIndex.collect { index ->
                    updateMaterialView(index)
                }
            }
            launch {
                // Re-renders the current category, which picks up lists that loadMaterialList has
                // fetched since the last render.
                viewModel.getRefreshEvents().collect {
                    val index = classifyIndex.value
                    updateMaterialView(index)
                }
            }
            launch {
                viewModel.getSearchResultState().collect {
                    if (it != null) {
                        // Results are used only when the search was made for this panel's state,
                        // so another panel sharing the view model ignores them.
                        if (funcState == viewModel.getSearchFuncState()) {
                            binding.editSearch.visibility = View.GONE
                            binding.tvNullL.visibility = View.VISIBLE
                            funcAdapter.videoListResponse = it.getVideoList()
                        }
                    }
                }
            }
            launch {
                // On every UI state change, the slider shows only for Beauty or Filter when the
                // intensity states contain this state. The adapter redraws every item, and in
                // Beauty mode the slider takes the intensity stored for the current beauty key, if
                // the map has one.
                viewModel.getUiState().collect {
                    binding.groupSeekbar.visibility =
                        if ((funcState == FuncState.Beauty || funcState == FuncState.Filter) && viewModel.getIntensityStates().value.contains(funcState)
                        ) View.VISIBLE
                        else View.GONE
                    //观测滤镜、美颜的索引值，设置对应的滑块进度
                    funcAdapter.notifyDataSetChanged()
                    if (funcState == FuncState.Beauty) {
                        viewModel.getBeautyMap()[viewModel.getCurrentBeauty().key]?.let { beauty ->
                            //设置滑块的进度
                            binding.seekBar.setProgress(beauty.intensity.toFloat())
                        }
                    }
                }
            }
        }
    }

    private fun onBackButtonClick(it: View) {
        //记录埋点
        EventTracker.trackClick(
            title,
            "确定",
            null
        )
        dismiss()

    }

    @SensorsDataInstrumented
    private fun onStartButtonClick(it: View) {
        // A no-op until setOnStartClickListener is called; it runs before tracking and dismiss.
        onStartClickBlock.invoke()
        //记录埋点
        EventTracker.trackClick(
            title,
            "拍照",
            null
        )
        dismiss()
    }

    @SensorsDataInstrumented
    private fun onClearButtonClick(it: View) {
        // Forgetting the applied position means no category shows a highlight afterwards; the view
        // model removes the effect itself.
        selectedMaterialIndex = -1
        selectedClassIndex = -1
        funcAdapter.selectPosition(-1)
        viewModel.clearEffect()
        //关闭滑块
        binding.groupSeekbar.visibility = View.GONE

        //记录埋点
        EventTracker.trackClick(
            title,
            "抹除成功",
            null
        )
    }

    @SensorsDataInstrumented
    private fun onSearchButtonClick(it: View) {
        // Marks the search icon, emits -1 so no category is selected, shows the search box and
        // empties the list until results arrive.
        it.isSelected = true
        selectClassify(-1)
        binding.editSearch.visibility = View.VISIBLE
        binding.tvNullL.visibility = View.GONE
        binding.groupSeekbar.visibility = View.GONE
        funcAdapter.videoListResponse = VideoListResponse()
        //记录埋点
        EventTracker.trackClick(
            title,
            "搜索",
            null
        )
    }

    /**
     * On subscribe, the remembered item is applied unless login is needed, in which case
     * LoginActivity opens; a watched video applies it directly; any other action does nothing.
     * Showing the dialog requires context to be a SubShootCaptureActivity.
     */
    private fun showSubscribeVipDialog() {
        VipSubscribePlanDialog.newInstance(
            2,
            EventTracker.currentTrackInfo(),
            title,
            title,
            { action ->
                if (action.isSubscribed()) {
                    if (UserSessionManager.needLogin(true)) {
                        LoginActivity.start(context as Activity)
                    } else {
                        currentItem?.let {
                            selectMaterial(selectedItemIndex, it)
                        }
                    }
                } else if (action.isVideoWatched()) {
                    currentItem?.let {
                        selectMaterial(selectedItemIndex, it)
                    }
                }
            },
            customJoinVipText = "开通会员解锁全部功能",
            customFreeMakeText = "看视频免费解锁",
            customAdTipsText = "正在渲染效果，请稍等",
            orderSource = "${title}-解锁功能"
        ).show((context as SubShootCaptureActivity).supportFragmentManager, "VipSubscribePlanDialog")
    }

    /**
     * For index 0 or more, the cached list is shown and the highlight is restored only in the
     * applied material's category. For example, after material 3 is applied in category 1,
     * category 1 highlights 3 and category 2 highlights nothing. With no cache, a load is
     * requested with the category id or "", and the refresh collector redraws later. Index -1
     * clears everything and marks search.
     */
    private fun updateMaterialView(index: Int) {
        if (index >= 0) {
            binding.ivSearch.isSelected = false
            binding.editSearch.visibility = View.GONE
            binding.tvNullL.visibility = View.VISIBLE
            getMaterialList()?.let {
                funcAdapter.videoListResponse = it
                if (index == selectedClassIndex) {
                    funcAdapter.selectPosition(selectedMaterialIndex)
                } else {
                    funcAdapter.selectPosition(-1)
                }
            } ?: run {
                viewModel.loadMaterialList(getCurClassify()?.id ?: "")
            }
        } else {
            funcAdapter.selectPosition(-1)
            titleAdapter.selectedPosition = -1
            funcAdapter.videoListResponse = VideoListResponse()
            binding.ivSearch.isSelected = true
            binding.editSearch.visibility = View.GONE
            binding.tvNullL.visibility = View.VISIBLE
        }
    }

    /**
     * 获取分类列表
     */
    private fun getClassifyList(): CameraClassifyList? {
        // Null when the map is null or empty; otherwise the entry for funcState.typeId, which may
        // itself be null.
        return when (viewModel.getClassifyMap().value.isNullOrEmpty()) {
            true -> {
                null
            }
            else -> {
                viewModel.getClassifyMap().value?.get(funcState.typeId)
            }
        }
    }

    /**
     * 根据分类索引获取对应的分类信息
     */
    private fun getCurClassify(): CameraClassifyResponse? {
        val index = classifyIndex.value
        // An index of -1 or an empty list gives null, so search mode has no current category.
        return when (getClassifyList().isNullOrEmpty() || index == -1) {
            true -> {
                null
            }
            else -> {
                getClassifyList()?.get(index)
            }
        }
    }

    /**
     * 获取素材列表
     */
    private fun getMaterialList(): VideoListResponse? {
        val index = classifyIndex.value
        return when (getClassifyList().isNullOrEmpty() || index == -1) {
            true -> {
                null
            }
            else -> {
                // A missing key returns null, and updateMaterialView then requests a load.
                viewModel.getMaterialMap()[getClassifyList()?.get(classifyIndex.value)?.id ?: ""]
            }
        }
    }

    private fun hideKeyboard() {
        // Uses the popup root's window token; onDismiss uses KeyboardUtil instead.
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    override fun onShow() {
        super.onShow()
        // Each show notifies the view model and sets panel mode 0. It then re-renders using the
        // view model's classify index, if any, rather than the local classifyIndex.
        viewModel.onEffectPanelShow()
        viewModel.setPanelMode(0)
        viewModel.getClassifyIndexFlow().value?.let {
            updateMaterialView(it)
        }
    }

    override fun onDismiss() {
        KeyboardUtil.hideSoftInput()
        super.onDismiss()
    }

    private fun selectMaterial(index: Int, it: VideoItem) {
        binding.tvName.text = it.name
        // The name label changes even when materialUrl is null; in that case nothing else is
        // updated.
        val materialUrl = it.materialUrl ?: return
        funcAdapter.selectPosition(index)
        selectedClassIndex = classifyIndex.value
        selectedMaterialIndex = index
        viewModel.applyMaterial(materialUrl)
        // The same slider rule as in the UI-state collector.
        binding.groupSeekbar.visibility =
            if ((funcState == FuncState.Beauty || funcState == FuncState.Filter) && viewModel.getIntensityStates().value.contains(
                    funcState
                )
            ) View.VISIBLE
            else View.GONE
        //把当前点击的item移动到屏幕中央
        val itemView = binding.rvHorizontal.layoutManager?.findViewByPosition(index) ?: return
        // findViewByPosition gives null for items that are not laid out, so off-screen items are
        // not centred. Otherwise, an item at window x 500 and width 100 on a 1080 px screen
        // scrolls by 500 + 50 - 540 = 10 px.
        val indexArray = intArrayOf(-1, -1)
        itemView.getLocationInWindow(indexArray)
        val screenWidth = ScreenUtil.getScreenWidth()
        binding.rvHorizontal.scrollBy(
            indexArray[0] + itemView.width / 2 - screenWidth / 2, 0
        )
    }

    /**
     * Read fresh from AppContext on every tap.
     */
    private fun isVipUser(): Boolean {
        return AppContext.getInstance().isVip()
    }

    private fun selectClassify(index: Int) {
        lifecycleScope.launch {
            // A MutableStateFlow ignores a value equal to its current one, so re-emitting the same
            // index does not run updateMaterialView again.
            classifyIndex.emit(index)
        }
    }

    fun setOnStartClickListener(block: () -> Unit) {
        // Replaces any earlier callback; only the last one runs.
        onStartClickBlock = block
    }
}
