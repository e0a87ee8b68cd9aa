/*
 * Holds the state of a preview page for one generated template result. loadFromIntent parses a
 * JSON extra into makeInfo, sets stage and posts the private output path for the page to show.
 * Each export action first sets exportType and then copies the private file into DCIM on the IO
 * dispatcher, posting true or false on saveResultData. getInfoJson serialises makeInfo with the
 * exportType in force when it is called, so it should be read after an export action has set the
 * type. EventTracker calls report clicks and statuses, and the members at the end give the same
 * values under other names.
 */
package com.quaronia.finevideo.module.preview.vm

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AddPreviewNumRequest
import com.quaronia.finevideo.module.detail.face.bean.FaceMakingExportType
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.FaceMakingInfo

class TemplatePreviewVM : ViewModel() {
    val TAG = "TemplatePreviewVM"
    var enabled = true
    var isFaceTemplate = false
    var stage = 0
    var isLoading = false

    //平台统计
    val previewPageName = "素材合成成功预览页面"

    //导出类型
    var exportType: FaceMakingExportType = FaceMakingExportType.STORE_TO_DCIM

    //待解析的模板配置
    private var pendingInfoJson = ""
    /**
     * Stays null until an intent is parsed. While it is null, exports and exposure do nothing and
     * the getters return empty strings.
     */
    var makeInfo: FaceMakingInfo? = null

    val infoLiveData = MutableLiveData<String>()
    private val toastLiveData = MutableLiveData<String>()
    private val saveResultLiveData = MutableLiveData<Boolean>()

    val infoData: LiveData<String>
        get() = infoLiveData

    val toastData: LiveData<String>
        get() = toastLiveData

    val saveResultData: LiveData<Boolean>
        get() = saveResultLiveData


    fun exportForShare() {
        exportType = FaceMakingExportType.SHARE
        saveToDcimAsync()
    }

    fun reportVipUnlock() {
        // Only the save and share types send a report; both wallpaper types reach else and send
        // nothing.
        when (exportType) {
            FaceMakingExportType.STORE_TO_DCIM -> {
                reportActivityStatus("AI素材-VIP素材解锁保存相册功能")
            }

            FaceMakingExportType.SHARE -> {
                reportActivityStatus("AI素材-VIP素材解锁分享功能")
            }

            else -> {}
        }
    }

    fun setWallpaperFromPreview() {
        exportType = FaceMakingExportType.SET_WALLPAPER_THOUGH_PREVIEW
        saveToDcimAsync()
    }

    fun setWallpaper() {
       exportType = FaceMakingExportType.SET_WALLPAPER
        saveToDcimAsync()
    }

    fun reportButtonClick(button: String) {
        EventTracker.trackPopupClick(
            previewPageName,
            button,
            null,
            "",
            EventTracker.getCurrentTrackInfo(),
        )
    }

    fun reportEffectShare(media: String) {
        EventTracker.getCurrentTrackInfo()?.let {
            EventTracker.trackShare("特效视频点击分享", it, media)
        }
    }

    fun reportActivityStatus(activityStatus: String, failReason: String = "") {
        EventTracker.getCurrentTrackInfo()?.let {
            EventTracker.trackActivityStatus(activityStatus, it, failReason)
        }
    }

    fun loadFromIntent(intent: Intent) {
        try {
            pendingInfoJson = intent.getStringExtra("keyPendingMakeInfoJson") ?: ""
            isFaceTemplate = intent.getBooleanExtra("isFaceTemplate", false)
            // Gson returns null for an empty string, so a missing extra leaves makeInfo null with
            // no toast. Malformed JSON throws instead and reaches the catch.
            makeInfo = Gson().fromJson<FaceMakingInfo>(pendingInfoJson, FaceMakingInfo::class.java)
            // Falls back to 4 when makeInfo or its lockType is null.
            stage = makeInfo?.lockType ?: 4
            postInfo()
        } catch (e: Exception) {
            e.printStackTrace()
            toastLiveData.postValue("模板信息解析失败, 请返回重试~")
        }

    }

    private fun postInfo() {
        makeInfo?.let {
            infoLiveData.postValue(it.privateOutputFilePath)
        }
    }

    fun saveToDcim() {
        exportType = FaceMakingExportType.STORE_TO_DCIM
        saveToDcimAsync()
        // This runs right after launch, so the event is sent before the copy has finished.
        reportActivityStatus("AI发起保存相册传")
    }

    private fun clearTempDir() {
        FileUtils.deleteDir(FileUtils.getTempDir())
    }

    private fun saveToDcimAsync(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            makeInfo?.let {
                // Once a copy has succeeded, the stored public path exists. A later share or
                // wallpaper export then posts true and reuses that file without copying again.
                if (FileUtils.isFileExists(it.publicOutputFilePath)) {
                    saveResultLiveData.postValue(true)
                } else {
                    // For example, videoFlag true asks generateDcimFileName for a ".mp4" name.
                    val type = if (it.videoFlag) ".mp4" else ".jpg"
                    val resource = File(it.privateOutputFilePath)
                    clearTempDir()
                    val path = FileUtils.generateDcimFileName(type)
                    try {
                        FileUtils.copyToDcim(resource, path)
                        ArrowAnimator.scanMediaFile(path)
                        // Recording the path here is what sends later calls into the exists branch
                        // above.
                        it.publicOutputFilePath = path
                        saveResultLiveData.postValue(true)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        saveResultLiveData.postValue(false)
                    }
                }
            }
        }
    }


    fun addExposure(): Job {
    return viewModelScope.launch(Dispatchers.IO) {
        makeInfo?.let {
            // The response is not read; the call only passes the templateId.
            RetrofitHelper.postJson("nice-finevideo-service/api/user_work/addExposureNum", AddPreviewNumRequest(it.templateId))

        }
    }
}

    /**
     * This is the public DCIM path, so it stays empty until an export has succeeded.
     */
    fun getTitle() = makeInfo?.publicOutputFilePath ?: ""

    fun getMediaPath() = makeInfo?.privateOutputFilePath ?: ""

    fun getInfoJson(): String {
        val info = makeInfo ?: return ""
        return try {
            // copy of the make info carrying the current export type
            val newMakeInfo = info.withExportTypeAndWatermark(exportType, info.hasWatermark)
            Gson().toJson(newMakeInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            toastLiveData.postValue("模板信息解析失败, 请返回重试~")
            ""
        }
    }


    // The names TemplatePreviewActivity uses
    val tag: String get() = TAG
    /**
     * Exposes the same LiveData as toastData.
     */
    val toastMessage: LiveData<String> get() = toastLiveData
    val saveResult: LiveData<Boolean> get() = saveResultLiveData
    /**
     * Without the rename, the property's getter getTitle would clash on the JVM with the function
     * getTitle(); the same holds for the two below.
     */
    @get:JvmName("titleValue")
    val title: String get() = getTitle()
    @get:JvmName("mediaPathValue")
    val mediaPath: String get() = getMediaPath()
    @get:JvmName("infoJsonValue")
    val infoJson: String get() = getInfoJson()
    var loading: Boolean
        get() = isLoading
        /**
         * The setter for isLoading is already named setLoading on the JVM, so this setter needs
         * another name.
         */
        @JvmName("assignLoading") set(value) {
            isLoading = value
        }

    fun reportPageEvent(activityStatus: String) = reportActivityStatus(activityStatus)
}
