/*
 * Holds the state for the result page shown after a make finishes. initFromIntent reads flags and
 * a JSON-encoded FaceMakingInfo from the launching Intent, then derives the page title and source
 * text that every trackClick call sends. The parsed pendingMakeInfo feeds the export check, the
 * re-encoded export JSON, the make-count request, the recommendation request and the saved
 * UploadVideo record. Recommendation results arrive through RecommendListCallback, which fills
 * videoItems and videoTemplates and signals the page through resultLiveData. initFromIntent should
 * run before the other calls, because they all read pendingMakeInfo.
 */
package com.quaronia.finevideo.module.completed.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddMakeNumRequest
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.utils.FileUtils
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.EventTracker
import unnamed.FaceMakingInfo
import unnamed.MessageBus
import unnamed.TextUtils2
import unnamed.VideoTypeChecker

/**
 * 合成成功结果页的 ViewModel。
 */
class CompletedVM : ViewModel() {

    /** 是否是视频人脸合成视频的返回（依据上一个页面传过来的参数） */
    var faceVideo = false
    /** 是否从制作页面而来 */
    var fromCreation = false
    /** 是否从抠图页面来 */
    var fromImageMatting = false

    /**
     * Default title, replaced by refreshTexts; every trackClick event sends it as the page name.
     */
    var pageTitle = "合成成功页"

    // 进入来源描述，用于埋点
    var jumpText = ""

    /**
     * Stays null when the Intent carries no JSON or parsing throws; the getters then return empty
     * strings and isExportable returns false.
     */
    var pendingMakeInfo: FaceMakingInfo? = null

    /**
     * Keeps the raw JSON exactly as received; only initFromIntent writes it.
     */
    var pendingMakeInfoJson = ""
        private set

    /**
     * Filled by RecommendListCallback from the IO request, so read it after resultLiveData fires.
     */
    val videoItems = ArrayList<VideoItem>()

    // 推荐视频模板
    val videoTemplates = ArrayList<VideoTemplateItem>()

    /**
     * Posted true when the recommendation load leaves videoItems non-empty, and false otherwise.
     */
    internal val resultLiveData = MutableLiveData<Boolean>()
    fun getResultState(): LiveData<Boolean> = resultLiveData

    /**
     * True only when make info exists, its second private output path is non-empty, its template
     * and video types pass the video or the image check, and it still has a watermark.
     */
    fun isExportable(): Boolean {
        return pendingMakeInfo?.run {
            if (TextUtils2.isEmpty(privateOutputFilePathSecond)) {
                return false
            }
            val templateType = pendingMakeInfo?.templateType ?: -1
            val videoType = pendingMakeInfo?.videoType ?: -1
            if (VideoTypeChecker.matchesVideoType(templateType, videoType).not()
                && VideoTypeChecker.matchesImageType(templateType, videoType).not()) {
                return false
            }
            return hasWatermark
        } ?: false
    }

    fun initFromIntent(intent: Intent) {
        faceVideo = intent.getBooleanExtra("isFaceVideo", false)
        fromCreation = intent.getBooleanExtra("fromCreation", false)
        fromImageMatting = intent.getBooleanExtra("fromImageMatting", false)
        try {
            // A missing extra becomes an empty string, so the parse is skipped; malformed JSON is
            // caught below and leaves pendingMakeInfo unchanged.
            pendingMakeInfoJson = intent.getStringExtra("keyPendingMakeInfoJson") ?: ""
            if (pendingMakeInfoJson.isNotEmpty()) {
                pendingMakeInfo = Gson().fromJson(
                    pendingMakeInfoJson,
                    FaceMakingInfo::class.java
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        refreshTexts()
    }

    /**
     * fromCreation takes precedence over any make info. Without make info, the download texts
     * apply. Otherwise the export type picks the texts, so SET_WALLPAPER gives the wallpaper
     * title.
     */
    private fun refreshTexts() {
        if (fromCreation) {
            pageTitle = "合成成功页"
            jumpText = "我的作品进入"
            return
        }

        val makeInfo = pendingMakeInfo
        if (makeInfo == null) {
            pageTitle = "下载成功最终页"
            jumpText = "下载素材进入"
            return
        }

        when (makeInfo.exportType) {
            FaceMakingExportType.SHARE -> {
                pageTitle = "分享成功最终页"
                jumpText = "分享素材进入"
            }
            FaceMakingExportType.SET_WALLPAPER -> {
                pageTitle = "合成壁纸成功最终页"
                jumpText = "开通会员设置壁纸进入"
            }
            else -> {
                pageTitle = "下载成功最终页"
                jumpText = "下载素材进入"
            }
        }
    }

    fun shareEffectClick(media: String) {
        // Nothing is tracked when no current track info is set.
        val currentTrackInfo = EventTracker.currentTrackInfo
        currentTrackInfo?.let {
            EventTracker.trackShare("特效视频点击分享", it, media)
        }
    }

    fun trackClick(button: String) {
        EventTracker.trackClick(pageTitle, button, null, jumpText, EventTracker.currentTrackInfo)
    }

    /**
     * Re-encodes the make info with the watermark flag off. A SHARE export becomes
     * SHARE_AFTER_REMOVE_WATERMARK, and any other type becomes REMOVE_WATERMARK. Returns an empty
     * string when there is no make info or when encoding throws.
     */
    fun getExportInfoJson(): String {
        if (pendingMakeInfo == null) {
            return ""
        }
        val newExportType = if (pendingMakeInfo?.exportType == FaceMakingExportType.SHARE) {
            FaceMakingExportType.SHARE_AFTER_REMOVE_WATERMARK
        } else {
            FaceMakingExportType.REMOVE_WATERMARK
        }
        var newExportInfoJson = ""
        try {
            newExportInfoJson = Gson().toJson(
                pendingMakeInfo?.withExportTypeAndWatermark(
                    newExportType,
                    false
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return newExportInfoJson
    }

    /**
     * Returns the template id, which is sent as the request field for both the make count and the
     * recommendations.
     */
    private fun getPendingMediaPath(): String = pendingMakeInfo?.templateId ?: ""

    /**
     * Returns the second private output file path, or an empty string without make info.
     */
    fun getPendingTemplateId(): String = pendingMakeInfo?.privateOutputFilePathSecond ?: ""

    fun getFilePath(): String = pendingMakeInfo?.publicOutputFilePathSecond ?: ""

    /**
     * Posts on the IO dispatcher and does not read the response.
     */
    fun addMakeNum(): Job = viewModelScope.launch(Dispatchers.IO) {
        RetrofitHelper.postJson(
            "nice-finevideo-service/api/user_work/addMakeNumNew",
            AddMakeNumRequest(getPendingMediaPath())
        )
    }

    fun loadRecommendList(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Requests page 1 with 10 items; the results are handled by RecommendListCallback.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/recommendV1",
            VideoListRequest(1, 10, getPendingMediaPath()),
            RecommendListCallback(this@CompletedVM)
        ) {}
    }

    /**
     * Does nothing when there is no make info or when the public output file is not on disk.
     */
    fun saveUploadVideo(): Job = viewModelScope.launch(Dispatchers.IO) {
        if (pendingMakeInfo == null) {
            return@launch
        }
        pendingMakeInfo?.let {
            if (FileUtils.isFileExist(it.publicOutputFilePathSecond).not()) {
                return@launch
            }
            val uploadVideo = UploadVideo().also { uploadVideo ->
                uploadVideo.title = it.templateName
                uploadVideo.templateId = it.templateId
                uploadVideo.creationType = if (it.isVideo) 2000 else 2002
                // The file name is the text after the last slash. A path without a slash is kept
                // whole, because lastIndexOf gives -1 and the substring then starts at 0.
                uploadVideo.fileName = it.publicOutputFilePathSecond
                    .substring(it.publicOutputFilePathSecond.lastIndexOf("/") + 1)
                uploadVideo.filePath = it.publicOutputFilePathSecond
                uploadVideo.faceMakingInfoJson = Gson().toJson(pendingMakeInfo)
                uploadVideo.createDate = Date()
            }
            // The event is posted before the record is saved.
            MessageBus.getDefault().post(MessageEvent(10010))
            uploadVideo.save()
        }

    }
}
