/*
 * Shows the hair-style feature guide page, where two image rows built from resource arrays scroll
 * on their own, the bottom button pulses, and page views and clicks are sent to EventTracker. The
 * page runs in one of two modes, chosen by the fromNewUser extra that start2 puts into the intent.
 * In new-user mode the bottom button only hands RESULT_OK back to the caller that started it for a
 * result. In normal mode the button asks for storage permission inside a coroutine and then opens
 * material selection. A LocalFile that comes back through onActivityResult is passed to the
 * hair-style editor, and the page then finishes.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.Manifest
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.quaronia.finevideo.R
import com.quaronia.finevideo.base.BaseVBActivity
import com.quaronia.finevideo.databinding.ActivityAiEffectHairStyleGuideBinding
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.module.aieffect.hairstyle.AIEffectHairStyleGuideGalleryAdapter
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.polestar.core.adcore.core.AdWorker
import com.polestar.core.adcore.core.AdWorkerParams
import com.polestar.core.adcore.core.bean.ErrorInfo
import com.polestar.core.base.common.ad.SceneAdRequest
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.AIEffectNavigator
import unnamed.AdWorkerListener
import unnamed.EventTracker
import unnamed.PermissionHelper2

class AIEffectHairStyleGuideActivity : BaseVBActivity<ActivityAiEffectHairStyleGuideBinding, ViewModel>() {

    /**
     * Kept in a field because the load listener reads it back inside onAdLoaded. It is assigned in
     * also before the load call that follows.
     */
    private var adWorker: AdWorker? = null
    /**
     * Lazy and shared, so startScaleAnimation and onDestroy work on the same set; onDestroy
     * cancels whatever the other one started.
     */
    private val animatorSet by lazy { AnimatorSet() }

    companion object {
        private const val KEY_FROM_NEW_USER = "fromNewUser"

        /**
         * Only the new-user path uses startActivityForResult and sets the extra, so only that
         * caller gets a result; the plain path starts the page with no result wanted.
         */
        fun start2(activity: Activity, fromNewUser: Boolean = false) {
            if (fromNewUser) {
                val intent = Intent().putExtra(KEY_FROM_NEW_USER, true)
                intent.setClass(activity, AIEffectHairStyleGuideActivity::class.java)
                activity.startActivityForResult(intent, 1034)
            } else {
                val intent = Intent()
                intent.setClass(activity, AIEffectHairStyleGuideActivity::class.java)
                activity.startActivity(intent)
            }
        }
    }

    /**
     * In new-user mode an exit reports RESULT_CANCELED, which keeps it apart from the RESULT_OK
     * that the bottom button sends.
     */
    override fun onExit() {
        if (intent.getBooleanExtra(KEY_FROM_NEW_USER, false)) {
            setResult(Activity.RESULT_CANCELED)
        }
        super.onExit()
    }

    /**
     * The same page view is logged as a new-user popup or as a feature-intro exposure, depending
     * on the launch mode.
     */
    override fun onPageShown() {
        if (intent.getBooleanExtra(KEY_FROM_NEW_USER, false)) {
            EventTracker.instance.trackPopupShowWithSource("新人流程-换发型示例页", "新人流程-换发型进入")
        } else {
            EventTracker.instance.trackTemplateStatus("玩法功能介绍详情页曝光", "换发型", null, 0, "玩法页")
        }
        loadBannerAd()
    }

    override fun initViews() {
        initStatusBar()
        setupGalleries()
        binding.ivBtnBack.setOnClickListener {
            EventTracker.instance.trackTemplateStatus("玩法功能介绍详情页点击返回", "换发型", null, 0, "玩法页")
            finish()
        }
        // In new-user mode the handler returns early, so the make-click tracking, the permission
        // request and material selection happen only in normal mode.
        binding.ivBtnBottom.setOnClickListener {
            if (intent.getBooleanExtra(KEY_FROM_NEW_USER, false)) {
                EventTracker.instance.trackPopupClickWithSource(
                    "新人流程-换发型示例页",
                    "上传照片制作",
                    "新人流程-换发型进入"
                )
                setResult(Activity.RESULT_OK)
                finish()
                return@setOnClickListener
            }
            trackMakeClick()
            // Runs in lifecycleScope because checkPermission suspends until the permission dialog
            // answers; on denial nothing more happens.
            lifecycleScope.launch {
                val hasSDPermission = checkPermission()
                if (hasSDPermission) {
                    SelectMaterialActivity.start(this@AIEffectHairStyleGuideActivity, 7)
                }
            }
        }
        startScaleAnimation()
    }


    /**
     * Turns the callback-based permission request into a Boolean: onGranted resumes true and
     * onDenied resumes false. A continuation may be resumed only once, so at most one callback may
     * fire; if neither fires, the launched coroutine stays suspended.
     */
    private suspend fun checkPermission(): Boolean = suspendCoroutine { continuation ->
        PermissionHelper2.requestPermissions(
            this,
            listOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ),
            "国家规定该权限仅用于获取相册照片，不会保留您的人脸照片和数据信息，请知悉",
            onGranted = {
                continuation.resume(true)
            },
            forceEnable = true,
            onDenied = { _ ->
                continuation.resume(false)
            })
    }

    private fun trackMakeClick() {
        EventTracker.instance.trackTemplateStatus("玩法功能介绍详情页点击制作", "换发型", null, 0, "玩法页")
    }

    /**
     * 加载横幅广告
     */
    private fun loadBannerAd() {
        if ("1410803" != "1410801") {
            // 不展示广告
            return
        }
        // 配置广告参数，设置横幅广告容器
        val adWorkerParams = AdWorkerParams().apply {
            bannerContainer = binding.flAdContainer
        }
        AdWorker(this, SceneAdRequest("20015"),
            adWorkerParams,
            object : AdWorkerListener() {
                override fun onAdLoaded() {
                    // 广告加载成功，清除容器并设置可见
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = true
                    // 显示广告到容器中
                    adWorker?.W(this@AIEffectHairStyleGuideActivity)
                }

                override fun onAdFailed(msg: String?) {
                    // 广告加载失败，上报事件
                    reportAdEvent("广告请求失败", msg)
                }

                override fun onAdShowFailed(errorInfo: ErrorInfo?) {
                    // 广告展示失败，上报事件
                    reportAdEvent("广告展示失败", "code = ${errorInfo?.code}, msg = ${errorInfo?.message}")
                }

                override fun onAdClosed() {
                    // 广告关闭时清除容器并隐藏
                    binding.flAdContainer.removeAllViews()
                    binding.flAdContainer.isVisible = false
                }
            }).also {
            adWorker = it
        }.y()
        // 记录广告请求埋点
        adWorker?.trackMGet()
        // 上报广告发起请求事件
        reportAdEvent("广告发起请求", null)
    }

    /**
     * Each ad event carries the template type and template of the tracker's current track info, or
     * null for both when none is set, plus the same scene id given to SceneAdRequest.
     */
    private fun reportAdEvent(eventName: String?, msg: String?) {
        // 获取事件追踪器实例
        val eventTracker = EventTracker.instance
        // 上报带广告信息的追踪事件
        eventTracker.trackAdEvent(
            eventName,
            eventTracker.currentTrackInfo?.templateType,
            eventTracker.currentTrackInfo?.template,
            "20015",
            msg
        )
    }

    private fun setupGalleries() {
        // For each row, getIntArray is used only for its size, while the typed array gives the
        // drawable ids. getResourceId falls back to 0 for an entry that is not a resource, so a
        // three-item array gives a list of three ids.
        resources?.let {
            val values1 = it.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine0)
            val ids1 =
                it.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine0)
            val data = arrayListOf<Int>()
            for (i in 0 until values1.size) {
                data.add(ids1.getResourceId(i, 0))
            }
            // A TypedArray must be recycled after use, and its ids have already been copied into
            // data by this point.
            ids1.recycle()
            binding.rvGalleryLine0.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(data)
                // The two rows get steps of 2 and -2 on the first axis, so they differ only in the
                // sign of that step.
                setScrollStep(2, 0)
                startPolling()
            }

            val values2 = it.getIntArray(R.array.aiEffectHairStyleGuideGalleryLine1)
            val ids2 =
                it.obtainTypedArray(R.array.aiEffectHairStyleGuideGalleryLine1)
            val data2 = arrayListOf<Int>()
            for (i in 0 until values2.size) {
                data2.add(ids2.getResourceId(i, 0))
            }
            ids2.recycle()
            binding.rvGalleryLine1.apply {
                adapter = AIEffectHairStyleGuideGalleryAdapter(data2)
                setScrollStep(-2, 0)
                startPolling()
            }
        }
    }

    private fun startScaleAnimation() {
        // Each axis goes from 0.95 to 1 in 300 ms and then reverses without end, so one full pulse
        // lasts 600 ms. Both axes share the same settings so the button keeps its shape.
        val scaleYAnimator =
            ObjectAnimator.ofFloat(binding.ivBtnBottom, "scaleY", 0.95f, 1f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                duration = 300L
            }
        val scaleXAnimator =
            ObjectAnimator.ofFloat(binding.ivBtnBottom, "scaleX", 0.95f, 1f).apply {
                repeatMode = ObjectAnimator.REVERSE
                repeatCount = ObjectAnimator.INFINITE
                duration = 300L
            }
        animatorSet.playTogether(scaleYAnimator, scaleXAnimator)
        animatorSet.start()
    }

    override fun initStatusBar() {
        ImmersionBar.with(this)
            .flymeOSStatusBarFontColor(R.color.white)
            .statusBarDarkFont(false, 0.2f)
            .transparentStatusBar()
            .init()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Acts only on request code 1028 with an OK result that carries a localFile extra; any
        // other result is ignored, and the page stays open.
        if (requestCode == 1028 && resultCode == RESULT_OK && data != null && data.hasExtra(
                "localFile"
            )
        ) {
            val imagePath =
                data.getSerializableExtra("localFile") as LocalFile
            // The track info is fixed to the feature-page source. The editor is started before
            // finish, so the user goes straight from the picker to the editor.
            val trackInfo = AIEffectTrackInfo(0, "换发型", "玩法页")
            AIEffectNavigator.startHairStyleEdit(this, imagePath, trackInfo,"","")
            finish()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The animators repeat forever, so they have to be cancelled here, or they keep running
        // against the destroyed page's button.
        animatorSet.cancel()
    }
}
