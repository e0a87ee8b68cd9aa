/*
 * Lets the user turn one local image into an AI animation and then preview or save the result. The
 * image from the launching intent is Base64-encoded and handed to the view model. A horizontal
 * effect list sends the chosen item to `convertItem`. The result LiveData either plays a video in
 * `desPlayer` or decodes the value into `ivExhibit`. Locked effects are gated by
 * `lockTypeLiveData`: type 1 goes through a rewarded ad held in `adWorker` and tracked in
 * `adStateHolder`, and other types open the VIP dialog. When the ad closes, `checkAdAndPlay`
 * decides whether the selected item is converted.
 */
package com.quaronia.finevideo.module.aieffect.imageanimation

import android.animation.ObjectAnimator
import android.graphics.Color
import android.graphics.Rect
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.aliyun.vodplayer.media.IAliyunVodPlayer
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FileUtils
import com.bumptech.glide.Glide
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.common.ad.AdState
import com.quaronia.finevideo.databinding.ActivityAiEffectImageAnimationEditBinding
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.module.aieffect.common.AIEffectCommonViewModel
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.common.view.AIEffectCommonListAdapter
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.user.vip.ui.VipSubscribePlanDialog
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.LoginActivity
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.AdStateHolder
import unnamed.AdWorkerListener
import unnamed.EventTracker
import unnamed.FloatTipManager
import unnamed.Logger2
import unnamed.TipViewFactory
import unnamed.ToastUtils2
import unnamed.UserSessionManager
import unnamed.dp2px
import unnamed.EventBus

class AIEffectImageAnimationEditActivity :
    BaseVBActivity<ActivityAiEffectImageAnimationEditBinding, AIEffectImageAnimationViewModel>() {

    /**
     * View cache keyed by view id; `findCachedView` fills it lazily and `clearCachedViews` empties
     * it.
     */
    val cachedViews: MutableMap<Int, View> = LinkedHashMap()

    /**
     * Written by every ad callback and read by `onWatchAdClick` and `checkAdAndPlay` to choose
     * between playing, reloading and waiting.
     */
    private var adStateHolder = AdStateHolder()

    /**
     * Assigned only in `setupImageAnimationList`, so selection updates that arrive before the
     * classify data finds no adapter and does nothing.
     */
    private var listAdapter: AIEffectCommonListAdapter? = null
    /**
     * Stays null until `loadAd` runs, which happens only once the classify data holds an item with
     * lockType 1.
     */
    private var adWorker: AdWorker? = null
    private var loadingAnimator: ObjectAnimator? = null

    /**
     * Moves the state through PREPARING, INITIALIZED and LOADING around the worker's creation and
     * its `y()` call; the listener below later moves it on to LOADED, LOAD_FAILED and the later
     * states.
     */
    private fun loadAd() {
        trackAdEvent("广告发起请求", null)
        adStateHolder.state = AdState.PREPARING
        val sceneAdRequest = SceneAdRequest(AD_POSITION)
        val adWorkerParams = AdWorkerParams()
        adWorker = AdWorker(
            this,
            sceneAdRequest,
            adWorkerParams,
            object : AdWorkerListener() {
                // LOADED is the one state in which `onWatchAdClick` plays the ad at once.
                override fun onAdLoaded() {
                    Logger2.i(viewModel.logTag, "onAdLoaded")
                    adStateHolder.state = AdState.LOADED
                }

                override fun onAdFailed(msg: String?) {
                    trackAdEvent("广告请求失败", msg)

                    Logger2.i(viewModel.logTag, "onAdFailed, msg = $msg")
                    adStateHolder.state = AdState.LOAD_FAILED
                }

                // Passing false shows the floating tips, so both tips are on screen while the ad
                // plays.
                override fun onAdShowed() {
                    Logger2.i(viewModel.logTag, "onAdShowed")
                    adStateHolder.state = AdState.SHOWED

                    showSideTip(false)
                    showCenterTip(false)
                }

                override fun onAdShowFailed() {
                    Logger2.i(viewModel.logTag, "onAdShowFailed")
                    ToastUtils2.showToast("广告展示失败, 请稍后重试")
                    adStateHolder.state = AdState.SHOW_FAILED
                }

                // This overload only tracks the error and removes the tips; the no-argument
                // overload above is the one that sets SHOW_FAILED.
                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    trackAdEvent("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                    showSideTip(true)
                    showCenterTip(true)
                }

                override fun onVideoFinish() {
                    Logger2.i(viewModel.logTag, "onVideoFinish")
                    adStateHolder.state = AdState.VIDEO_FINISHED

                    showSideTip(true)
                    showCenterTip(true)
                }

                // Only the skipped flag changes here; the state stays as it was until
                // `onAdClosed`, where `checkAdAndPlay` reads the holder.
                override fun onSkippedVideo() {
                    adStateHolder.setSkipped(true)
                    Logger2.i(viewModel.logTag, "onSkippedVideo")
                }


                // Closing is where the reward is decided: `checkAdAndPlay` either converts the
                // selected item or reloads the ad.
                override fun onAdClosed() {
                    Logger2.i(viewModel.logTag, "onAdClosed")
                    adStateHolder.state = AdState.CLOSED

                    showSideTip(true)
                    showCenterTip(true)

                    checkAdAndPlay()
                }

                // Treated the same as `onVideoFinish`: both set VIDEO_FINISHED and remove the
                // tips.
                override fun onRewardFinish() {
                    Logger2.i(viewModel.logTag, "onRewardFinish")
                    adStateHolder.state = AdState.VIDEO_FINISHED

                    showSideTip(true)
                    showCenterTip(true)
                }
            }
        )

        adStateHolder.state = AdState.INITIALIZED

        adWorker?.y()

        adStateHolder.state = AdState.LOADING
    }

    /**
     * Calls `iy7v` on the current worker and builds a new one through `loadAd` only when `d()`
     * returns true; with no worker yet, nothing happens.
     */
    private fun reloadAd() {
        Logger2.i(viewModel.logTag, "reloadAd")
        adWorker?.iy7v()
        if (adWorker?.d() == true) {
            loadAd()
            Logger2.i(viewModel.logTag, "reloadAd -> loadAd")
        }
    }

    /**
     * Ties the player to the activity lifecycle. Resume restarts playback only when the current
     * result counts as a success, and destroy releases the player.
     */
    private val lifecycleObserver = LifecycleEventObserver { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                // "?" stands in when no result has arrived yet, so `isSuccess` decides whether
                // playback resumes.
                binding.desPlayer.takeIf { viewModel.isSuccess(viewModel.resultLiveData.value ?: "?") }
                    ?.start()
            }

            Lifecycle.Event.ON_PAUSE ->
                binding.desPlayer.pause()

            Lifecycle.Event.ON_DESTROY ->
                binding.desPlayer.release()

            else -> {}
        }
    }

    override fun getBackgroundColorRes(): Int = R.color.black

    /**
     * A null `localFile` extra or a path that gives no file makes this throw. The whole file is
     * read into memory and encoded with NO_WRAP, the same flag used when decoding failed results
     * in `initView`.
     */
    override fun initData() {
        setupToolbar()
        //图片文件
        val albumBean = intent.getSerializableExtra("localFile") as LocalFile
        val file = FileUtils.getFileByPath(albumBean.path)!!
        val base64edImage = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

        // The origin image is set before `handleIntent`, so the intent handling can rely on it.
        viewModel.setOriginImage(base64edImage)
        viewModel.handleIntent(intent)

        viewModel.trackEnterEdit()
    }

    private fun setupToolbar() {
        val toolbar = binding.tbTitle.tbToolbar
        //需要修改背景色
        toolbar.setBackgroundColor(Color.BLACK)
        toolbar.navigationIcon = AppCompatResources.getDrawable(this, R.mipmap.ic_back_white)
        // Back navigation cancels a conversion still in flight before finishing, so no result
        // arrives for a closed screen.
        toolbar.setNavigationOnClickListener {
            if (viewModel.isLoading) {
                viewModel.cancelRequest()
            }
            finish()
        }
        binding.tbTitle.tvToolbarTitle.apply {
            //白色字体
            setTextColor(Color.WHITE)
            text = "活照片"
        }
    }

    /**
     * Only found views are cached, so an id with no view is looked up again on every call.
     */
    override fun findCachedView(id: Int): View? {
        val map = cachedViews
        var view = map[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                map[id] = view
            }
        }
        return view
    }

    override fun clearCachedViews() {
        cachedViews.clear()
    }

    /**
     * Releasing is delegated to the player's own back-press handling.
     */
    override fun releasePlayer() {
        binding.desPlayer.onBackPressed()
    }

    override fun initView() {
        binding.desPlayer.apply {
            EventBus.getDefault().post(MessageEvent<Any>(20001))
            setParentViewGroup(binding.clRoot)
            setPlayingCache(true, com.quaronia.finevideo.utils.FileUtils.getVideoDir(), 60 * 60, 50)
            setVideoScalingMode(IAliyunVodPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT)
            setAutoPlay(true)
            // The observer is added here, so lifecycle events before `initView` do not reach the
            // player.
            this@AIEffectImageAnimationEditActivity.lifecycle.addObserver(lifecycleObserver)
        }
        setupLoadingAnimator()

        // The extra is cast to a non-null type, so a missing extra throws here.
        viewModel.trackInfo = intent.getSerializableExtra("key_ai_effect_track_info") as AIEffectTrackInfo

        viewModel.loadingLiveData.observe(this) {
            setLoadingVisible(it)
        }
        viewModel.errorMsgLiveData.observe(this) {
            ToastUtils2.showToastWithContext(it, this)
        }
        // A success value switches to the video at `resultUrl`. Any other value is itself treated
        // as a Base64 image: the player is paused and hidden, and the decoded bitmap is shown
        // instead.
        viewModel.resultLiveData.observe(this) {
            if (viewModel.isSuccess(it)) {
                binding.desPlayer.visibility = View.VISIBLE
                binding.desPlayer.setVideoUrl(viewModel.resultUrl)
            } else {
                hidePlayer()
                Glide.with(this)
                    .asBitmap()
                    .load(Base64.decode(it, Base64.NO_WRAP))
                    .into(binding.ivExhibit)
            }
        }
        // Each emission rebuilds the list. The first locked item (lockType 1) starts loading an
        // ad, and `break` keeps it to a single `loadAd` per emission.
        viewModel.classifyInfoLiveData.observe(this) {
            setupImageAnimationList(it)
            for (item in it) {
                //存在锁定的状态，需要加载广告
                if (item.lockType == 1) {
                    loadAd()
                    break
                }
            }
        }
        // Type 1 goes to the rewarded-ad flow. Any other value is passed to the VIP dialog with
        // `!!`, so a null value throws.
        viewModel.lockTypeLiveData.observe(this) {
            when (it) {
                1 -> {
                    onWatchAdClick()
                }

                else -> {
                    VipSubscribePlanDialog.newInstance(
                        it!!,
                        EventTracker.instance.currentTrackInfo,
                        "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}激励视频",
                        "${viewModel.targetItem.actionType}-${viewModel.targetItem.name}",
                        { result ->
                            if (result.isPaid) {
                                viewModel.convertSelectedItem()
                                if (UserSessionManager.needVipGate(true)) {
                                    LoginActivity.start(this@AIEffectImageAnimationEditActivity)
                                }
                            } else if (result.isAdFinished) {
                                viewModel.convertSelectedItem()
                            } else {
                                viewModel.resendTargetItem()
                            }
                        },
                        actionType = viewModel.actionType
                    ).show(supportFragmentManager, "VipSubscribePlanDialog")
                }
            }
        }
        // Maps each save outcome to a toast; other states are ignored.
        viewModel.saveStateLiveData.observe(this) {
            when (it) {
                VolcEngineSaveState.SUCCESS -> ToastUtils2.showToastWithContext("保存完成! 请前往相册查看", this)

                VolcEngineSaveState.FAILED -> ToastUtils2.showToastWithContext("保存失败", this)

                VolcEngineSaveState.SAVED -> ToastUtils2.showToastWithContext("已保存过, 不需要重复保存~", this)

                else -> {}
            }
        }
        // Negative indexes mean no selection and leave the adapter untouched.
        viewModel.selectedIndexLiveData.observe(this) {
            if (it >= 0) {
                listAdapter?.setSelectedPosition(it)
            }
        }

        // The click is tracked first. While a conversion runs, the save is refused and logged as a
        // failure; otherwise it saves only when `canSave` allows it.
        binding.tvSaveBtn.setOnClickListener {
            viewModel.trackSaveClick()
            if (viewModel.isLoading) {
                showGeneratingToast()
                viewModel.trackSaveResult(false, "正在转换中")
                return@setOnClickListener
            }
            if (viewModel.canSave) {
                ToastUtils2.showToastWithContext("正在保存中", this)
                viewModel.saveCurrentImage()
            } else {
                ToastUtils2.showToastWithContext("已保存过, 不需要重复保存~", this)
                viewModel.trackSaveResult(false, "图片已经保存过")
            }
        }
    }

    /**
     * Lays the items out horizontally with 12dp to the right of each item.
     */
    private fun setupImageAnimationList(classifyInfo: AIEffectClassifyInfo) {
        binding.rvCartoonType.layoutManager =
            LinearLayoutManager(binding.rvCartoonType.context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCartoonType.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                super.getItemOffsets(outRect, view, parent, state)
                outRect.right = 12.dp2px(binding.rvCartoonType.context)
            }
        })
        val adapter = AIEffectCommonListAdapter()
        adapter.bindToRecyclerView(binding.rvCartoonType)
        // Tapping the item already in use does nothing. Any other item is tracked under its action
        // name and sent for conversion.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position) ?: return@setOnItemClickListener
            if (viewModel.isCurrentItem(item)) return@setOnItemClickListener
            viewModel.trackTargetClick("${AIEffectCommonViewModel.getActionName(item.actionType)}-${item.name}")

            viewModel.convertItem(item)
        }
        adapter.setNewData(classifyInfo)
        this.listAdapter = adapter
    }

    /**
     * The animator is restarted each time loading shows and cancelled when it hides, so the
     * progress text only runs while the overlay is visible.
     */
    private fun setLoadingVisible(visible: Boolean) {
        if (visible) {
            binding.clLoading.visibility = View.VISIBLE
            loadingAnimator?.start()
        } else {
            loadingAnimator?.cancel()
            binding.clLoading.visibility = View.GONE
        }
    }

    /**
     * Animates the progress from 0 to 9900 over 5000 ms, and the label shows the value divided by
     * 100 with integer division. For example, 4950 shows "49%", and the top value 9900 shows
     * "99%", so the label never reaches 100%.
     */
    private fun setupLoadingAnimator() {
        val animator = ObjectAnimator.ofInt(binding.pbLoading, "progress", 0, 9900).apply {
            addUpdateListener {
                val value = it.animatedValue as Int / 100
                binding.tvLoadingProgress.text = "${value}%"
            }
            duration = 5 * 1000L
            interpolator = AccelerateDecelerateInterpolator()
        }

        loadingAnimator = animator
    }

    /**
     * True removes the tip and false shows the text. The tag is built from the class name, so the
     * show and remove calls match. The work runs in `lifecycleScope`.
     */
    private fun showSideTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = "${this@AIEffectImageAnimationEditActivity.javaClass.simpleName}-SideTip"
            if (isAdClosed) {
                FloatTipManager.instance.remove(tag)
            } else {
                FloatTipManager.instance.showText("加载特效资源中，请稍等", tag)
            }
        }
    }

    /**
     * The center tip is inflated with the top activity's inflater and removed 2500 ms after it is
     * shown. True removes it at once.
     */
    private fun showCenterTip(isAdClosed: Boolean) {
        lifecycleScope.launch {
            val tag = "${this@AIEffectImageAnimationEditActivity.javaClass.simpleName}-CenterTip"
            if (isAdClosed) {
                FloatTipManager.instance.remove(tag)
            } else {
                val tipManager = TipViewFactory.instance
                val params = tipManager.getLayoutParams(this@AIEffectImageAnimationEditActivity)
                val inflater = LayoutInflater.from(ActivityUtils.getTopActivity())
                val view = tipManager.createView(inflater)
                FloatTipManager.instance.show(tag, view, params)
                delay(2500)
                FloatTipManager.instance.remove(tag)
            }
        }
    }

    /**
     * The branches are checked in order. LOADED and CLOSED call `W(this)`. Failed states show a
     * toast, reload the ad and re-send the target item. When `d()` is true, a new ad is loaded.
     * Any other state only asks the user to wait. Every branch that does not play the ad re-sends
     * the target item.
     */
    private fun onWatchAdClick() {
        adWorker?.trackMGet()

        if (adStateHolder.state == AdState.LOADED) {
            adWorker?.W(this)
            Logger2.i(viewModel.logTag, "点击免费试用播放广告, 广告加载完毕 播放视频")
        } else if (adStateHolder.state == AdState.LOAD_FAILED || adStateHolder.state == AdState.SHOW_FAILED) {
            ToastUtils2.showToast(getString(R.string.ad_load_failed_reloading_plz_wait))
            Logger2.e(viewModel.logTag, "广告播放失败, adState = ${adStateHolder.state}, 重新加载广告")
            reloadAd()
            viewModel.resendTargetItem()
        } else if (adStateHolder.state == AdState.CLOSED) {
            adWorker?.W(this)
        } else if (adWorker?.d() == true) {
            ToastUtils2.showToast(getString(R.string.loading_plz_wait))
            loadAd()
            viewModel.resendTargetItem()
        } else {
            ToastUtils2.showToast(getString(R.string.loading_plz_wait))
            Logger2.i(viewModel.logTag, "点击免费试用.广告尚未加载完成, 当前状态 adState = ${adStateHolder.state}")
            viewModel.resendTargetItem()
        }
    }


    /**
     * Converts the selected item only when the holder reports ready and not showing. Otherwise a
     * toast is posted on the root view and the ad is reloaded.
     */
    private fun checkAdAndPlay() {
        adStateHolder.takeIf { it.isReady() && !it.isShowing() }
            ?.let {
                viewModel.convertSelectedItem()
            } ?: run {
            binding.root.post {
                ToastUtils2.showToast(getString(R.string.ad_has_not_watch_finished_cannot_use))
            }
            reloadAd()

        }
    }

    /**
     * Pauses the player before hiding it, so a hidden player does not keep playing.
     */
    private fun hidePlayer() {
        binding.desPlayer.apply {
            pause()
            visibility = View.GONE
        }
    }

    /**
     * The ad worker's `iy7v` runs after the base class's own `onDestroy`.
     */
    override fun onDestroy() {
        super.onDestroy()
        adWorker?.iy7v()
    }

    /**
     * Reads `viewModel.trackInfo`, which `initView` assigns before any ad request can start.
     */
    private fun trackAdEvent(result: String?, errorReason: String?) {
        EventTracker.instance.trackAdEvent(
            result,
            viewModel.trackInfo.templateType,
            null,
            AD_POSITION,
            errorReason
        )
    }

    private fun showGeneratingToast() {
        ToastUtils2.showToastWithContext(getString(R.string.toast_ai_generating_plz_wait), this)
    }

    companion object {
        /**
         * The same position id is used for the ad request and for ad event tracking.
         */
        private const val AD_POSITION = "20001"
    }

}
