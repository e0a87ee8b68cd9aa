/*
 * Drives the "making in progress" screen for a template video, turning the view model's LiveData
 * results into on-screen changes and navigation. The intent is read in initData, and the views
 * react to the view model's streams as they emit: a playback credential, a preview image, an
 * error, a success result or a saved path. Each result path finishes the activity, either by
 * moving to the preview or completed screen or by showing a toast. A banner ad, a three-second tip
 * rotation timer and a lazily created player lifecycle observer share the activity's lifetime and
 * are released in onDestroy.
 */
package com.quaronia.finevideo.module.making

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.aliyun.vodplayer.media.AliyunPlayAuth
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityTemplateMakingBinding
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.making.vm.TemplateMakingVM
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.ui.widget.dialog.ExitTemplateMakingDialog
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import unnamed.AdWorkerListener
import unnamed.EventTracker
import unnamed.ImageLoader
import unnamed.TextUtils2
import unnamed.ToastUtils2

/**
 * @description 素材视频制作中界面
 */
class TemplateMakingActivity : BaseVBActivity<ActivityTemplateMakingBinding, TemplateMakingVM>() {
    private var tipsTimer: Disposable? = null
    private var exitDialog: ExitTemplateMakingDialog? = null

    /**
     * The ad is set up before the view model reads the intent; the tracking event is sent only
     * when a current track info exists.
     */
    override fun initData() {
        initAd()
        viewModel.initFromIntent(intent)
        EventTracker.currentTrackInfo?.run {
            EventTracker.trackTemplateEvent(eventPoint = "AI换脸素材制作中界面", this)
        }
    }

    override fun bindObservers() {
        // The first tick fires after 3 seconds, then every 3 seconds, on the main thread so the
        // text view can be updated directly.
        tipsTimer = Observable.interval(3, 3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                //切换制作中提示语
                viewModel.run {
                    // Cycles sourceType through the tip indexes and wraps to zero; with three tips
                    // it goes 0, 1, 2, 0.
                    if (sourceType < loadingTips.size - 1) {
                        sourceType += 1
                    } else {
                        sourceType = 0
                    }
                    binding.tvMakingTips2.text = loadingTips[sourceType]
                }
            }
        binding.ivBack.setOnClickListener {
            showExitDialog()
        }
        viewModel.run {
            playResponseLiveData.observe(this@TemplateMakingActivity) {
                binding.videoView.isVisible = true
                // The player observer is registered only once a play credential arrives, so the
                // video is never started or paused before prepare. A newly added observer receives
                // the events up to the current lifecycle state, so an already resumed screen gets
                // ON_RESUME.
                lifecycle.addObserver(playerLifecycleObserver)
                val aliyunPlayAuthBuilder = AliyunPlayAuth.AliyunPlayAuthBuilder()
                aliyunPlayAuthBuilder.setVid(pendingMakingInfo?.videoId!!)
                aliyunPlayAuthBuilder.setPlayAuth(it.playAuth)
                binding.videoView.setAutoPlay(true)
                binding.videoView.prepare(aliyunPlayAuthBuilder.build())
            }
            previewLiveData.observe(this@TemplateMakingActivity) {
                binding.ivTemplate.isVisible = true
                ImageLoader.loadWebpOrFallback(
                    this@TemplateMakingActivity,
                    0,
                    it, it,
                    binding.ivTemplate
                )
            }
            errorLiveData.observe(this@TemplateMakingActivity) {
                ToastUtils2.showToast(it, AppContext.getContext())
                finish()
            }
            successLiveData.observe(this@TemplateMakingActivity) {
                // Serialized pending info is the payload for the preview screen; an empty result
                // means the making info could not be serialized, so the failure path is reported
                // instead.
                val serializeInfo = viewModel.serializePendingInfo()
                if (TextUtils2.isNotEmpty(serializeInfo)) {
                    viewModel.reportActivityStatus("AI特效视频预览成功")
                    TemplatePreviewActivity.start(
                        this@TemplateMakingActivity, serializeInfo,
                        viewModel.faceTemplate
                    )
                    // Finishing here stops the user from landing back on the making screen after
                    // the preview.
                    finish()
                } else {
                    val errorMsg = "模板信息解析失败, 请返回重试~"
                    viewModel.reportActivityFailure("AI特效视频预览失败", errorMsg)
                    ToastUtils2.showToast(errorMsg, AppContext.getContext())
                    finish()
                }
            }
            // Same flow as the success observer, but it leads to the completed screen after
            // watermark removal.
            savedPathLiveData.observe(this@TemplateMakingActivity) {
                val serializeInfo = viewModel.serializePendingInfo()
                if (TextUtils2.isNotEmpty(serializeInfo)) {
                    viewModel.reportActivityStatus("AI特效视频去水印成功")
                    CompletedActivity.start(
                        this@TemplateMakingActivity, serializeInfo,
                        viewModel.faceTemplate
                    )
                    finish()
                } else {
                    val errorMsg = "模板信息解析失败, 请返回重试~"
                    viewModel.reportActivityFailure("AI特效视频去水印失败", errorMsg)
                    ToastUtils2.showToast(errorMsg, AppContext.getContext())
                    // Both branches finish, so this screen never stays open once a saved path
                    // arrives.
                    finish()
                }
            }
        }
    }

    override fun setupImmersionBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.black)
            .statusBarDarkFont(true)
            .transparentStatusBar()
            .init()
    }

    /**
     * Lazy keeps a single observer instance that maps lifecycle events onto the video view:
     * release on destroy, start on resume, pause on pause.
     */
    private val playerLifecycleObserver by lazy {
        LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_DESTROY -> binding.videoView.release()
                Lifecycle.Event.ON_RESUME -> binding.videoView.start()
                Lifecycle.Event.ON_PAUSE -> binding.videoView.pause()
                else -> {}
            }
        }
    }

    private var adWorker: AdWorker? = null

    /**
     * The banner container passed in the params is where the loaded ad is shown; the listener
     * toggles its visibility.
     */
    private fun initAd() { //赋值参数
        val adWorkerParams = AdWorkerParams()
        adWorkerParams.setBannerContainer(binding.flAdContainer)
        adWorker = AdWorker(
            this@TemplateMakingActivity,
            SceneAdRequest("20002"),
            adWorkerParams,
            object : AdWorkerListener() {
                override fun onAdLoaded() {
                    // Old views are removed before the container is shown again, so ads from an
                    // earlier load do not stack up.
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.VISIBLE
                    adWorker?.W(this@TemplateMakingActivity)
                }

                override fun onAdClosed() {
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.visibility = View.GONE
                }

                // On load or show failure the container is hidden so no blank space is left, and
                // the reason is sent through the view model.
                override fun onAdFailed(message: String?) {
                    viewModel.reportAdStatus(eventPoint = "广告请求失败", message = message)
                    binding.flAdContainer.visibility = View.GONE
                }

                override fun onAdShowFailed(error: ErrorInfo?) {
                    viewModel.reportAdStatus(
                        eventPoint = "广告展示失败",
                        message = "code = ${error?.code}, msg = ${error?.message}"
                    )
                    binding.flAdContainer.visibility = View.GONE
                }
            })
        adWorker?.y()
        adWorker?.trackMGet()
    }

    override fun showExitDialog() {
        // The dialog is built on first use and reused on later back presses.
        if (null == exitDialog) {
            exitDialog = ExitTemplateMakingDialog(this, viewModel.faceTemplate)
        }
        exitDialog?.showPopupWindow()
        EventTracker.currentTrackInfo?.run {
            EventTracker.trackTemplateEvent("素材制作中界面点击返回", this, null)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adWorker?.iy7v()
        // Disposing the interval stops tip updates from touching the binding after the activity is
        // destroyed.
        tipsTimer?.dispose()
    }

    companion object Launcher {
        const val EXTRA_PENDING_MAKE_INFO_JSON = "keyPendingMakeInfoJson"
        const val EXTRA_IS_FACE_TEMPLATE = "isFaceTemplate"
        const val EXTRA_IS_WATERMARK_REMOVE = "isWatermarkRemove"//是否是为了去除水印而制作

        /**
         * Marks the run as a watermark-removal job and opens the screen for a result with request
         * code 1030.
         */
        fun startForResult(activity: Activity, pendingMakeInfoJson: String, isFaceTemplate: Boolean) {
            Intent().apply {
                putExtra(EXTRA_PENDING_MAKE_INFO_JSON, pendingMakeInfoJson)
                putExtra(EXTRA_IS_FACE_TEMPLATE, isFaceTemplate)
                putExtra(EXTRA_IS_WATERMARK_REMOVE, true)
                setClass(activity, TemplateMakingActivity::class.java)
                activity.startActivityForResult(this, 1030)
            }
        }

        /**
         * Plain launch that does not set the watermark-removal extra.
         */
        fun start(context: Context, pendingMakeInfoJson: String, isFaceTemplate: Boolean) {
            Intent().apply {
                putExtra(EXTRA_PENDING_MAKE_INFO_JSON, pendingMakeInfoJson)
                putExtra(EXTRA_IS_FACE_TEMPLATE, isFaceTemplate)
                setClass(context, TemplateMakingActivity::class.java)
                context.startActivity(this)
            }
        }
    }
}
