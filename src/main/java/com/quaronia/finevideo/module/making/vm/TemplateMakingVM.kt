/*
 * Takes a pending face-making job from an Intent, sends the user's face images to a remote
 * face-fusion service, and reports the outcome to the screen through LiveData. initFromIntent
 * parses the JSON payload into pendingMakingInfo, posts a preview, then starts either a single
 * image fusion request or a video job. The video job is submitted, polled with shrinking delays
 * until a final status arrives, downloaded, and then handed to launchConvertSuccess like an image
 * result. Failures from every stage go through postErrorResult, which both tracks an event and
 * posts a toast text. pendingMakingInfo, jobId, retryDelay and totalWaitMs are mutable state
 * shared by these coroutines, so initFromIntent has to run before any of them.
 */
package com.quaronia.finevideo.module.making.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeLife
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.UriUtils
import com.drake.net.Get
import com.google.gson.Gson
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.math.ceil
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.FaceMakingInfo
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo
import unnamed.StringUtils2

class TemplateMakingVM : ViewModel() {

    companion object {
        const val TAG = "TemplateMakingVM"

        /**
         * Limit on totalWaitMs, checked before each further poll. Because the check comes before
         * the next delay is added, the real total wait can pass it by up to one delay.
         */
        private const val POLL_TIMEOUT_MS = 30_000L
    }

    @JvmField val previewLiveData = MutableLiveData<String>()
    @JvmField val playResponseLiveData = MutableLiveData<PlayResponse>()
    @JvmField val errorLiveData = UnPeekLiveData<String>("")
    @JvmField val successLiveData = UnPeekLiveData<String>("")
    @JvmField val savedPathLiveData = UnPeekLiveData<String>("")

    /**
     * Set to true once a poll returns job status 7.
     */
    var finished: Boolean = false
    var sourceType: Int = 0
    var faceTemplate: Boolean = false
    var watermarkRemove: Boolean = false
    /**
     * Milliseconds to wait before the next poll. It is first set from the submit estimate and then
     * halved on each poll, with a floor of 1000.
     */
    var retryDelay: Long = 0L
    /**
     * Running sum of all poll delays so far, compared against POLL_TIMEOUT_MS.
     */
    var totalWaitMs: Long = 0L
    /**
     * Job id from the submit response, or "" when the response has none. Every poll queries this
     * id.
     */
    var jobId: String = ""
    private var pendingMakeInfoJson: String = ""
    /**
     * Parsed job description. When it is null, startTask, buildMergeInfoList and the request
     * methods return without doing anything.
     */
    var pendingMakingInfo: FaceMakingInfo? = null

    val loadingTips = arrayOf(
        "在线用户较多，合成需要一些时间",
        "开通会员即可享受优先下载通道，快速合成",
        "AI机器人正在努力制作中，请勿触碰屏幕"
    )

    /**
     * Pairs the i-th local face with the i-th template faceId, and each entry carries the Base64
     * contents of that face file. The loop runs over localFaceListAlias, so templateInfoList needs
     * at least as many entries. A shorter list or any file read failure is caught and yields an
     * empty list, never a partial one.
     */
    private fun buildMergeInfoList(): List<MergeInfo> {
        val pmi = pendingMakingInfo ?: return emptyList()
        val imageInputList = mutableListOf<MergeInfo>()
        try {
            for (i in pmi.localFaceListAlias.indices) {
                imageInputList.add(
                    MergeInfo(
                        pmi.templateInfoList[i].faceId,
                        encodeFileToBase64(pmi.localFaceListAlias[i].filePath)
                    )
                )
            }
        } catch (e: Exception) {
            return emptyList()
        }
        return imageInputList
    }

    private fun startTask(isVideo: Boolean) {
        if (pendingMakingInfo == null) {
            Logger2.error(TAG, "pendingMakingInfo 为空")
            return
        }
        if (!isVideo) {
            requestImageFaceFusion()
            return
        }
        submitTCVideoFaceFusionJob()
    }

    private fun encodeFileToBase64(filePath: String): String {
        // Reads the whole file into memory. NO_WRAP keeps the Base64 text on one line, without
        // line breaks.
        val originalImageBytes = UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
        return Base64.encodeToString(originalImageBytes, Base64.NO_WRAP)
    }

    /**
     * Runs on the IO dispatcher in a lifecycle-bound scope. Any exception thrown inside, including
     * from saveFileFromBase64 callers, reaches handleRequestError through catch.
     */
    private fun requestImageFaceFusion() = scopeNetLife(Dispatchers.IO) {
        val pmi = pendingMakingInfo ?: return@scopeNetLife
        Logger2.info(TAG, "开始请求图片接口")
        val response = TCNetHelper.requestImageFaceFusionService(
            buildMergeInfoList(), pmi.modelIdAlias, pmi.projectIdAlias,
            pmi.templateWidthHeightPair, pmi.hasWatermark
        )
        val body = response.response
        // If the body has neither fusedImage nor error, no branch matches, so nothing is posted to
        // any LiveData.
        when {
            body.fusedImage != null -> {
                Logger2.info(TAG, "成功返回图片结果")
                val imagePath = saveFileFromBase64(body.fusedImage)
                if (imagePath.isEmpty()) {
                    postErrorResult(ServerErrorInfo(defaultFailMsg(), "融合图片保存失败"))
                } else {
                    launchConvertSuccess(imagePath)
                }
            }
            body.error != null -> {
                Logger2.error(TAG, "请求错误, code = " + body.error.code + ", msg = " + body.error.message)
                handleVisualError(body.error)
            }
        }
    }.catch { handleRequestError(it) }

    private suspend fun saveFileFromBase64(base64Str: String): String = withContext(Dispatchers.IO) {
        // Each result gets a timestamped name such as CacheFuseFace_<millis>.jpg in the cache dir.
        // The .jpg suffix is fixed whatever the decoded bytes are.
        val path = FileUtils.cacheDir + File.separator + "CacheFuseFace_" + System.currentTimeMillis() + ".jpg"
        var filePath = path
        try {
            val file = File(path)
            FileOutputStream(file).use { fileOutputStream ->
                val bytes = Base64.decode(base64Str, Base64.NO_WRAP)
                fileOutputStream.write(bytes)
                fileOutputStream.flush()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // On any write or decode failure the caller gets "" instead of a path and reports an
            // error.
            filePath = ""
        }
        filePath
    }

    /**
     * Performs one poll. Status 7 leads to a download, statuses 5 and -1 post errors, and any
     * other status, including null, schedules another poll.
     */
    private fun queryTCVideoFaceFusion() {
        scopeLife {
            Logger2.info(TAG, "开始执行查询腾讯视频人脸融合任务, jobId = $jobId")
            val response = TCNetHelper.queryVideoFaceFusionJob(jobId)
            val body = response.response
            Logger2.debug(TAG, "查询腾讯视频人脸融合任务返回结果, result = $body")
            if (body.error != null) {
                Logger2.error(TAG, "查询腾讯视频人脸融合任务 异常, Code = " + body.error.code + ", Message = " + body.error.message)
                handleVisualError(body.error)
                return@scopeLife
            }
            val status = body.jobStatusCode
            Logger2.info(TAG, "查询腾讯视频人脸融合任务返回结果状态: JobStatusCode = " + (status ?: -1))
            // A null status fails all three checks and falls into the polling branch.
            if (status != null && status == 7) {
                finished = true
                Logger2.info(TAG, "查询腾讯视频人脸融合任务返回完成")
                val videoFaceFusionOutput = body.videoFaceFusionOutput
                if (StringUtils2.isNotEmpty(videoFaceFusionOutput?.videoUrl)) {
                    downloadVideoToCache(videoFaceFusionOutput!!.videoUrl)
                } else {
                    postErrorResult(ServerErrorInfo("转换失败, 请尝试重试或更换图片",
                        "腾讯云Api返回VideoFaceFusionOutput/VideoUrl = null, requestId = " + body.requestId))
                }
            } else if (status != null && status == -1) {
                postErrorResult(ServerErrorInfo("转换失败, 请尝试重试或更换图片",
                    "腾讯云Api返回JobStatusCode = null, requestId = " + body.requestId))
            } else if (status != null && status == 5) {
                postErrorResult(ServerErrorInfo("转换失败, 请尝试重试或更换图片",
                    "腾讯云Api返回处理失败, requestId = " + body.requestId))
            } else {
                if (totalWaitMs > POLL_TIMEOUT_MS) {
                    Logger2.info(TAG, "腾讯视频人脸融合任务轮询总请求时长超过30000ms, 转换失败")
                    postErrorResult(ServerErrorInfo("转换失败, 请尝试重试或更换图片", "轮询总请求时长超过30000ms, 转换失败"))
                    return@scopeLife
                }
                // Each further poll waits half as long as the previous one, but at least one second
                retryDelay = max(1000L, ceil(retryDelay * 0.5f).toLong())
                Logger2.info(TAG, "延时" + retryDelay + "ms后在再查询腾讯视频人脸融合任务, 当前任务总等待时长:" + totalWaitMs + "ms")
                totalWaitMs += retryDelay
                delay(retryDelay)
                // This starts a fresh scope, and the current coroutine then ends, so repeated
                // polling does not deepen the call stack.
                queryTCVideoFaceFusion()
            }
        }.catch {
            Logger2.error(TAG, it.toString())
            handleRequestError(it)
        }
    }

    private fun updatePreview(isVideo: Boolean) {
        if (isVideo) {
            getAliyunPlayAuth()
        } else {
            // Posts the GIF cover when it is non-empty and falls back to coverImg when it is null
            // or empty.
            previewLiveData.postValue(pendingMakingInfo?.coverGifImgAlias?.ifEmpty { null } ?: pendingMakingInfo?.coverImg)
        }
    }

    /**
     * Submits the video job, stores jobId, waits part of the estimated time, then starts polling.
     * Errors in the response go to handleVisualError, and thrown exceptions go to
     * handleRequestError.
     */
    private fun submitTCVideoFaceFusionJob() = scopeLife {
        val pmi = pendingMakingInfo ?: return@scopeLife
        Logger2.info(TAG, "提交腾讯视频人脸融合任务, modelId = " + pmi.modelIdAlias + ", projectId = " + pmi.projectIdAlias)
        val result = TCNetHelper.submitVideoFaceFusionJob(
            buildMergeInfoList(), pmi.modelIdAlias, pmi.projectIdAlias,
            pmi.templateWidthHeightPair, pmi.hasWatermark
        )
        Logger2.info(TAG, "提交腾讯视频人脸融合任务返回内容 result = $result")
        if (result.response.error != null) {
            Logger2.error(TAG, "提交腾讯视频人脸融合任务异常, Code = " + result.response.error.code + ", Message = " + result.response.error.message)
            handleVisualError(result.response.error)
            return@scopeLife
        }
        jobId = result.response.jobId ?: ""
        Logger2.debug(TAG, "提交腾讯视频人脸融合任务成功, 返回预估处理时间: = " + result.response.estimatedProcessTime + "s")
        // First poll after two thirds of the estimated processing time
        retryDelay = ceil(((result.response.estimatedProcessTime?.toDouble() ?: 10.0) * 2.0 / 3.0)).toInt() * 1000L
        Logger2.info(TAG, "延时" + retryDelay + "ms后在再查询腾讯视频人脸融合任务, 当前任务总等待时长:" + totalWaitMs + "ms")
        delay(retryDelay)
        totalWaitMs += retryDelay
        queryTCVideoFaceFusion()
    }.catch {
        Logger2.error(TAG, it.toString())
        handleRequestError(it)
    }

    /**
     * Downloads into the download dir and passes the local path on as a success. Failures go to
     * handleThrowable, not handleRequestError, so the user sees different messages.
     */
    private fun downloadVideoToCache(videoUrl: String) = scopeNetLife {
        val cacheFile = Get<File>(videoUrl) {
            setDownloadDir(FileUtils.getDownloadDir())
        }.await()
        launchConvertSuccess(cacheFile.absolutePath)
    }.catch { handleThrowable(it) }

    /**
     * Without watermarkRemove, records the private path and posts it to successLiveData. With
     * watermarkRemove, copies the file to a new public path, notifies about the new file and posts
     * to savedPathLiveData instead, so successLiveData is not posted in that branch.
     */
    private fun launchConvertSuccess(cacheFilePath: String) {
        viewModelScope.launch(Dispatchers.IO) {
            Logger2.info(TAG, "convertSuccess, filePath = $cacheFilePath")
            if (!watermarkRemove) {
                pendingMakingInfo?.privateOutputFilePath = cacheFilePath
                successLiveData.postValue(cacheFilePath)
                return@launch
            }
            val pmi = pendingMakingInfo ?: return@launch
            if (!watermarkRemove) return@launch
            // Copy the result into a public file
            val cacheFile = File(cacheFilePath)
            pendingMakingInfo?.privateOutputFilePath = cacheFilePath
            // The public file's extension comes from the job type, not from the cached file's
            // name.
            val suffix = if (pendingMakingInfo?.isVideo == true) ".mp4" else ".jpg"
            val publicFilePath = FileUtils.newPublicFilePath(suffix)
            // A failed copy is only printed, so in that case no LiveData receives a value.
            try {
                FileUtils.copyFile(cacheFile, publicFilePath)
                ArrowAnimator.notifyNewFile(publicFilePath)
                pmi.publicOutputFilePath = publicFilePath
                savedPathLiveData.postValue(pmi.publicOutputFilePathSecond)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    private fun handleRequestError(e: Throwable) {
        // Converts the throwable into a ServerErrorInfo, using defaultFailMsg as the fallback
        // toast text.
        val error = TCNetHelper.toNetworkErrorResult(e, defaultFailMsg())
        handleServerMsg(error)
    }

    /**
     * An HttpException gets a network message, and everything else gets a generic conversion
     * failure message. A message containing "人脸" (face) overrides both with a no-face-detected
     * text. The log text keeps the HTTP code or the exception string.
     */
    private fun handleThrowable(e: Throwable) {
        val logMsg: String
        var msg: String
        if (e is HttpException) {
            logMsg = "code = " + e.code() + ", msg = " + e.message
            msg = "网络连接有问题，请检查后重试~"
        } else {
            logMsg = e.toString()
            msg = "转换失败，请尝试使用其他图片"
        }
        if (e.message?.contains("人脸") == true) {
            msg = "无法检测到人脸，试试其他照片吧~"
        }
        postErrorResult(ServerErrorInfo(msg, logMsg))
    }

    private fun handleVisualError(visualError: TCVisualError) {
        // Maps the service's error code and message to toast and log texts, with defaultFailMsg as
        // the fallback.
        val error = TCNetHelper.toVisualErrorResult(visualError, defaultFailMsg())
        handleServerMsg(error)
    }

    private fun handleServerMsg(serverErrorMessage: ServerErrorInfo) {
        Logger2.error(TAG, "serverMsg = " + serverErrorMessage.serverText)
        postErrorResult(serverErrorMessage)
    }

    /**
     * This is the shared end point for every failure during processing. It tracks a failure event
     * with the serverText detail and shows only toastText to the user.
     */
    private fun postErrorResult(serverErrorMessage: ServerErrorInfo) {
        reportActivityStatus("AI换脸素材预览失败",serverErrorMessage.serverText)
        errorLiveData.postValue(serverErrorMessage.toastText)
    }

    private fun defaultFailMsg(): String {
        return "转换失败，请尝试使用其他图片"
    }

    fun reportActivityFailure(activityStatus: String, failReason: String) = reportActivityStatus(activityStatus, failReason)

    /**
     * Does nothing when EventTracker has no current track info.
     */
    fun reportActivityStatus(activityStatus: String, failReason: String = "") {
        val trackInfo = EventTracker.getCurrentTrackInfo() ?: return
        EventTracker.trackTemplateEvent(activityStatus, trackInfo, failReason)
    }

    /**
     * Reads the JSON payload and both flags, parses the payload, and on success starts the preview
     * and the task for the job type. A parse exception posts a template parse error. A null parse
     * result starts nothing.
     */
    fun initFromIntent(intent: Intent) {
        try {
            pendingMakeInfoJson = intent.getStringExtra("keyPendingMakeInfoJson") ?: ""
            faceTemplate = intent.getBooleanExtra("isFaceTemplate", false)
            watermarkRemove = intent.getBooleanExtra("isWatermarkRemove", false)
            pendingMakingInfo = Gson().fromJson(pendingMakeInfoJson, FaceMakingInfo::class.java)
            pendingMakingInfo?.let {
                updatePreview(it.isVideo)
                startTask(it.isVideo)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue("模板信息解析失败, 请返回重试~")
        }
    }

    /**
     * Returns "" when there is no pending info or when serialization throws. The latter also posts
     * the parse error text.
     */
    fun serializePendingInfo(): String {
        try {
            if (pendingMakingInfo == null) return ""
            return Gson().toJson(pendingMakingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            errorLiveData.postValue("模板信息解析失败, 请返回重试~")
        }
        return ""
    }

    fun reportAdStatus(eventPoint: String, message: String? = null) {
        // Both fields are read from separate getCurrentTrackInfo calls and may be null, and they
        // are passed on as they are.
        val templateType = EventTracker.getCurrentTrackInfo()?.templateType
        val infoTemplateTag = EventTracker.getCurrentTrackInfo()?.template
        EventTracker.trackAdEvent(eventPoint, templateType, infoTemplateTag, "20002", message)
    }

    /**
     * These getters expose the mutable LiveData fields as read-only types for observers.
     */
    fun getPreviewLiveData(): LiveData<String> = previewLiveData
    fun getPlayResponseLiveData(): LiveData<PlayResponse> = playResponseLiveData
    fun getErrorLiveData(): ProtectedUnPeekLiveData<String> = errorLiveData
    fun getSuccessLiveData(): ProtectedUnPeekLiveData<String> = successLiveData
    fun getSavedPathLiveData(): ProtectedUnPeekLiveData<String> = savedPathLiveData

    /**
     * Requests playback auth for the template video. It needs both videoId and recordId, and it
     * posts the response only when playAuth is non-empty. Only onSuccess is overridden here.
     */
    private fun getAliyunPlayAuth() = viewModelScope.launch(Dispatchers.IO) {
        val videoId = pendingMakingInfo?.videoId
        val envelopeId = pendingMakingInfo?.recordId
        if (StringUtils2.isEmpty(videoId) || StringUtils2.isEmpty(envelopeId)) return@launch
        RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/alivod/play_auth/get",
            PlayRequest(videoId!!, envelopeId, 1),
            object : ResultConsumer<HttpResult<PlayResponse>>() {
                override fun onSuccess(data: HttpResult<PlayResponse>) {
                    if (StringUtils2.isNotEmpty(data.data.playAuth)) {
                        playResponseLiveData.postValue(data.data)
                    }
                }
            })
    }
}
