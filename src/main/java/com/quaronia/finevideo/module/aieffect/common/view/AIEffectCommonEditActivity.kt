/*
 * A base screen for image effects: initData encodes the picked file as Base64 for the view model,
 * taps on the horizontal classify list go to convertItem, and the view model's LiveData drive the
 * loading bar, preview, toasts and unlock dialog. The preview decodes the Base64 result with the
 * same NO_WRAP flag used to encode the origin. A locked item opens the subscribe dialog, whose
 * result either converts the selected item or calls resendTargetItem. Saving checks loading first,
 * then canSave.
 */
package com.quaronia.finevideo.module.aieffect.common.view

import android.animation.ObjectAnimator
import android.util.Base64
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import java.io.File
import unnamed.EventTracker
import unnamed.ToastUtils2
import unnamed.UserSessionManager

/**
 * AI 特效编辑页的公共基类：原图 + 分类列表 + 转换结果预览 + 保存。
 * 子类通过各个 getter 交出视图（两套名字互相指向，覆写其中一套即可）。
 */
abstract class AIEffectCommonEditActivity<VB : ViewBinding, VM : AIEffectCommonViewModel> :
    BaseVBActivity<VB, VM>() {

    /**
     * Holds the latest adapter so the selected index observer can reach it.
     */
    private var listAdapter: AIEffectCommonListAdapter? = null
    /**
     * Built in initView; while it is null, setLoadingVisible only toggles the container.
     */
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * The only getter without a default, so every subclass must supply the save button.
     */
    abstract fun getSaveView(): TextView
    /**
     * Each pair of getters forwards to its partner, so a subclass must override one side of every
     * pair or the call recurses until the stack overflows.
     */
    open fun getProgressBar(): ProgressBar = getProgressView()
    open fun getProgressView(): ProgressBar = getProgressBar()
    open fun getProgressText(): TextView = getProgressTextView()
    open fun getProgressTextView(): TextView = getProgressText()
    open fun getProgressContainer(): ViewGroup = getLoadingView()
    open fun getLoadingView(): ViewGroup = getProgressContainer()
    open fun getClassifyRecycler(): RecyclerView = getClassifyList()
    open fun getClassifyList(): RecyclerView = getClassifyRecycler()
    open fun getBackButton(): ImageView = getBackView()
    open fun getBackView(): ImageView = getBackButton()
    open fun getPreviewImage(): ImageView = getImageExhibit()
    open fun getImageExhibit(): ImageView = getPreviewImage()

    /**
     * A subclass can hook clearViews to change what clearCachedViews does.
     */
    open fun clearViews() = clearViewCache()
    override fun clearCachedViews() = clearViews()

    override fun initView() {
        // Progress runs 0..9900 over 5 s and the label shows value / 100, so it holds at 99%.
        loadingAnimator = ObjectAnimator.ofInt(getProgressBar(), "progress", 0, 9900).apply {
            // Integer division floors the value, so 4950 shows 49%.
            addUpdateListener { getProgressText().text = "${it.animatedValue as Int / 100}%" }
            duration = 5 * 1000L
            // Progress moves slowly at both ends of the five seconds and fastest in the middle.
            interpolator = AccelerateDecelerateInterpolator()
        }
        getClassifyRecycler().layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        getBackButton().setOnClickListener { onBackClick() }
        getSaveView().setOnClickListener { onSaveClick() }
    }

    override fun initObservers() {
        // A null value counts as not loading.
        viewModel.loadingLiveData.observe(this) { setLoadingVisible(it == true) }
        viewModel.errorMsgLiveData.observe(this) { ToastUtils2.showToastWithContext(it, this) }
        viewModel.resultData.observe(this) {
            // A null or empty result leaves the current preview in place.
            if (!it.isNullOrEmpty()) {
                Glide.with(this).asBitmap().load(Base64.decode(it, Base64.NO_WRAP)).into(getPreviewImage())
            }
        }
        viewModel.classifyInfoLiveData.observe(this) { list ->
            val adapter = AIEffectCommonListAdapter()
            adapter.bindToRecyclerView(getClassifyRecycler())
            adapter.setOnItemClickListener { _, _, position ->
                val item = adapter.getItem(position) ?: return@setOnItemClickListener
                // Tapping the item the view model reports as current does nothing, neither
                // tracking nor converting.
                if (viewModel.isCurrentItem(item)) return@setOnItemClickListener
                viewModel.trackTargetClick("${AIEffectCommonViewModel.getActionName(item.actionType)}-${item.name}")
                viewModel.convertItem(item)
            }
            adapter.setNewData(list)
            listAdapter = adapter
        }
        viewModel.lockTypeLiveData.observe(this) { showUnlockDialog(it) }
        viewModel.saveStateLiveData.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastUtils2.showToastWithContext("保存完成! 请前往相册查看", this)
                VolcEngineSaveState.FAILED -> ToastUtils2.showToastWithContext("保存失败", this)
                VolcEngineSaveState.SAVED -> ToastUtils2.showToastWithContext("已保存过, 不需要重复保存~", this)
                else -> {}
            }
        }
        // Negative indexes are ignored, and before the first list arrives listAdapter is null, so
        // the index is dropped.
        viewModel.selectedIndexLiveData.observe(this) { if (it >= 0) listAdapter?.setSelectedPosition(it) }
    }

    override fun initData() {
        // The picked image comes as the "localFile" extra; it throws when the extra is absent.
        val localFile = intent.getSerializableExtra("localFile") as LocalFile
        // The whole file is read into memory and encoded without line breaks.
        viewModel.setOriginImage(Base64.encodeToString(File(localFile.path).readBytes(), Base64.NO_WRAP))
        // as? yields null when the track info extra is absent, unlike the localFile cast above.
        viewModel.setTrackInfo(intent.getSerializableExtra("key_ai_effect_track_info") as? AIEffectTrackInfo)
        viewModel.handleIntent(intent)
        viewModel.trackEnterEdit()
    }

    /** Every lock opens the subscribe dialog; it offers the rewarded-ad trial itself. */
    private fun showUnlockDialog(lockType: Int) {
        // targetItem supplies the labels for both the rewarded video and the plain event.
        val item = viewModel.targetItem
        VipSubscribePlanDialog.newInstance(
            lockType,
            EventTracker.instance.currentTrackInfo,
            "${item.actionType}-${item.name}激励视频",
            "${item.actionType}-${item.name}",
            { result ->
                if (result.isPaid) {
                    viewModel.convertSelectedItem()
                    // Checked after converting, so a paid result that still passes
                    // needVipGate(true) also opens the login screen.
                    if (UserSessionManager.needVipGate(true)) LoginActivity.start(this)
                } else if (result.isAdFinished) {
                    viewModel.convertSelectedItem()
                } else {
                    // A dialog result with neither payment nor a finished ad converts nothing and
                    // calls resendTargetItem.
                    viewModel.resendTargetItem()
                }
            },
            actionType = viewModel.getActionType()
        ).show(supportFragmentManager, "VipSubscribePlanDialog")
    }

    private fun onSaveClick() {
        viewModel.trackSaveClick()
        // A running conversion blocks saving even if canSave would allow it, and the already-saved
        // message shows only when canSave is false.
        when {
            viewModel.isLoading() -> {
                ToastUtils2.showToastWithContext(getString(R.string.toast_ai_generating_plz_wait), this)
                viewModel.trackSaveResult(false, "正在转换中")
            }
            viewModel.canSave() -> {
                ToastUtils2.showToastWithContext("正在保存中", this)
                viewModel.saveCurrentImage()
            }
            else -> {
                ToastUtils2.showToastWithContext("已保存过, 不需要重复保存~", this)
                viewModel.trackSaveResult(false, "图片已经保存过")
            }
        }
    }

    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            getProgressContainer().visibility = View.VISIBLE
            // start replays the animation from 0 each time loading is shown.
            loadingAnimator?.start()
        } else {
            // Cancel stops the bar where it is; the container is hidden anyway.
            loadingAnimator?.cancel()
            getProgressContainer().visibility = View.GONE
        }
    }

    override fun onExit() {
        // An in-flight request is cancelled before the screen closes.
        viewModel.cancelRequest()
        super.onExit()
    }
}
