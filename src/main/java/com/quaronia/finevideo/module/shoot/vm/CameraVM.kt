/*
 * Drives a camera capture screen on the Meicam streaming engine. It creates the engine and its
 * face, eye and segmentation models, connects a live preview window, switches cameras, records
 * video and takes photos, saves results under DCIM/diy, and for matting sends a saved photo
 * through image moderation and then portrait segmentation. Effect packages are applied by URL: a
 * cached non-empty folder is used at once, otherwise the package is downloaded first, and the
 * current funcState picks which of five lazily created helpers loads it. Screen state travels
 * through StateFlows and LiveData, and most updates emit a fresh copy (new UiState, map or set)
 * instead of mutating what collectors already hold. initContext must run before any helper is
 * touched or preview is started, because both dereference the engine with !!; releaseContext drops
 * the engine again.
 */
package com.quaronia.finevideo.module.shoot.vm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
import android.graphics.RectF
import android.os.Build
import android.util.Base64
import android.util.Log
import androidx.annotation.FloatRange
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.alibaba.sdk.android.oss.common.OSSLog
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.PathUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsLiveWindowExt
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoFrameInfo
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.module.shoot.bean.BeautyBean
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraMaterialSearchRequest
import com.quaronia.finevideo.module.shoot.bean.MakeupBean
import com.quaronia.finevideo.ui.widget.DrawRect
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.AbTestManager
import unnamed.AppConfig
import unnamed.BeautyHelper
import unnamed.CameraState
import unnamed.CaptureConfig
import unnamed.CaptureConfig2
import unnamed.CaptureStickerController
import unnamed.EffectType
import unnamed.EventTracker
import unnamed.FeatureSwitch
import unnamed.FilterHelper
import unnamed.GalleryUtils
import unnamed.Logger2
import unnamed.MakeupHelper
import unnamed.PreviewConfig
import unnamed.PropHelper
import unnamed.SearchResult
import unnamed.ServerErrorInfo
import unnamed.StringUtils2

/**
 * Registers itself with the engine as five callback receivers through setCaptureCallbacks; only
 * the duration, finished, picture and recording-error callbacks do work, turning engine events
 * into flows, gallery scans and tracking events.
 */
class CameraVM : ViewModel(), NvsStreamingContext.CaptureDeviceCallback,
    NvsStreamingContext.CaptureRecordingDurationCallback,
    NvsStreamingContext.CaptureRecordingStartedCallback,
    NvsStreamingContext.StreamingEngineCallback,
    NvsStreamingContext.CapturedPictureCallback {

    private var recordingStartTime = 0L

    /**
     * Intensity saved by toggleIntensityDefault when it zeroes the current effect, and put back on
     * release; filter, makeup and beauty share it, so only one pending press can be held at a
     * time.
     */
    var brightness: Float = 0f

    /**
     * Set by stopRecording once it asks the engine to stop, and reset by each startRecording call.
     */
    private var isRecordingStopRequested = false

    /**
     * Mirrors the last value given to setFlash; nothing here reads the engine's actual flash
     * state.
     */
    var isFlashOn = false

    private var isRecordingCancelled = false

    /**
     * Added to every duration the engine reports before it is formatted into searchKeyword.
     */
    private var recordedDurationBase = 0L

    /**
     * True between pauseRecording and the next resume; resumeCapture uses it to choose between
     * resuming the paused recording and restarting the preview.
     */
    private var isPausedByUser = false

    /**
     * 视频文件路径
     */
    private var videoFilePath: String? = null

    private var captureVideoFx: NvsCaptureVideoFx? = null

    private var isRecordingInterrupted = false

    /**
     * 结果文件地址，点击保存后的图片路径
     */
    var resultFilePath: String? = null

    /**
     * Set to true by the first setPreviewWindow call, even while the engine is still null, and
     * never reset here; isHotStart reports it.
     */
    var streamingContextStarted: Boolean = false

    /**
     * Null until initContext and again after releaseContext. The helpers below read it once, with
     * !!, on first use: touching one before initContext throws, and a helper created before a
     * release keeps the engine instance it first saw.
     */
    private var streamingContext: NvsStreamingContext? = null

    /**
     * Capture device index for startCapturePreview, 0 or 1. initContext picks 1 when more than one
     * device exists, else 0; switchCamera flips it with abs(i - 1), so 0 becomes 1 and 1 becomes
     * 0, and index 0 is reported as the back camera.
     */
    private var previewModeIndex = 0

    private val tag = "CameraVM"

    private val makeupHelper by lazy { MakeupHelper(streamingContext!!) }
    private val filterHelper by lazy { FilterHelper(streamingContext!!) }
    private val beautyHelper by lazy { BeautyHelper(streamingContext!!) }
    private val propHelper by lazy { PropHelper(streamingContext!!) }
    private val stickerHelper by lazy { CaptureStickerController(streamingContext!!) }

    private var downTime: Long = 15000000L

    private val maxDuration = 36_000_000_000L

    /**
     * Only the first two entries are read, as numerator and denominator of the preview aspect
     * ratio passed to startCapturePreview.
     */
    private var previewScale: IntArray = CaptureConfig.previewScaleArray()

    /**
     * human face
     */
    val modelFaceName = "ms_face240_v2.0.8.model"

    /**
     * human eye
     */
    val modelEyeName = "ms_eyecontour_v1.0.2.model"

    /**
     * human seg
     */
    val modelSegName = "ms_humanseg_v1.0.13.model"

    /**
     * 当前正在应用的特效类型集合 保证唯一性
     */
    private val classifyId = HashSet<EffectType>()

    /**
     * Has no replay buffer, so an emission made while nothing collects is dropped;
     * applyingStateFlow keeps the last value for late readers while it has subscribers.
     */
    private val applyingFlow = MutableSharedFlow<Set<EffectType>>()

    val applyingState: SharedFlow<Set<EffectType>> = applyingFlow.asSharedFlow()

    /**
     * The initial value is a copy of the classifyId set, so readers of this StateFlow see later
     * add and remove calls through the emitted snapshots.
     */
    val applyingStateFlow: StateFlow<Set<EffectType>> =
        applyingFlow.stateIn(viewModelScope, SharingStarted.WhileSubscribed(), classifyId.toSet())

    private val recordDurations = ArrayList<Long>()

    private val recordPaths = ArrayList<String>()

    /**
     * Holds the formatted recording time, starting at 00:00; onCaptureRecordingDuration replaces
     * it on every duration report.
     */
    private val searchKeyword = MutableStateFlow("00:00")

    val searchTimeState: StateFlow<String> = searchKeyword.asStateFlow()

    /**
     * UiState has mutable fields and no equals override, so StateFlow compares by identity: an
     * update must emit a new instance, and changing fields on the held one would never reach
     * collectors.
     */
    private val curUiState = MutableStateFlow(UiState())

    val curUiStateFlow: StateFlow<UiState> = curUiState.asStateFlow()

    /**
     * Photo waiting to be saved; takeScreenshot and onCapturedPictureArrived fill it, and both
     * save methods set it back to null after writing the file.
     */
    private val bitmapFlow = MutableStateFlow<Bitmap?>(null)

    val bitmapState: StateFlow<Bitmap?> = bitmapFlow.asStateFlow()

    /**
     * Selected classify index, or CLASSIFY_SEARCH_ERROR after a failed search; null until
     * something selects.
     */
    private val classifyIndexFlow = MutableStateFlow<Int?>(null)

    val classifyIndexState: StateFlow<Int?> = classifyIndexFlow.asStateFlow()

    private val resultFlow = MutableSharedFlow<Unit>()

    /**
     * Unit pulses from refresh with no replay: a subscriber only sees pulses emitted while it
     * collects.
     */
    val resultState: SharedFlow<Unit> = resultFlow.shareIn(viewModelScope, SharingStarted.WhileSubscribed())

    /**
     * 分类数据
     */
    val classifyMap = HashMap<Int, CameraClassifyList>()
    private val classifyFlow = MutableStateFlow<Map<Int, CameraClassifyList>?>(null)
    val classifyState: StateFlow<Map<Int, CameraClassifyList>?> = classifyFlow.asStateFlow()

    /**
     * 分类素材缓存
     */
    val materialCache = HashMap<String, VideoListResponse>()
    private val materialFlow = MutableStateFlow<Map<String, VideoListResponse>?>(null)
    val materialState: StateFlow<Map<String, VideoListResponse>?> = materialFlow.asStateFlow()

    /**
     * Stored as a percent from 0 to 100, starting at 50; getIntensityRatio turns it into a
     * fraction, so 50 becomes 0.5.
     */
    private val intensityFlow = MutableStateFlow(50)
    val intensityState: StateFlow<Int> = intensityFlow.asStateFlow()

    /**
     * Receives the string the sticker helper's loadEffect returns, emitted after that sticker is
     * applied.
     */
    private val searchTextFlow = MutableStateFlow("")
    val searchTextState: StateFlow<String> = searchTextFlow.asStateFlow()

    private val searchResultFlow = MutableStateFlow<SearchResult?>(null)
    val searchResultState: StateFlow<SearchResult?> = searchResultFlow.asStateFlow()

    /**
     * Effect type the latest search belongs to; searchMaterials sets it before the request and
     * again when results arrive.
     */
    var currentFunc: EffectType = EffectType.NONE

    /**
     * Messages for the user, posted from any thread by showPhotoAlert and exposed read-only
     * through toastLiveData.
     */
    private val toastFlow = UnPeekLiveData<String>("")

    /**
     * loading 状态
     */
    private val loadingLiveData = MutableLiveData<Boolean>()

    /**
     * Path of the PNG written from the segmentation result, posted from a background thread.
     */
    private val textLiveData = MutableLiveData<String>()

    /**
     * Runs during construction, after the fields above and before those below are initialized; the
     * five loads touch only classifyMap and classifyFlow, which are already set by then. Moving
     * this block above them would let an IO thread see them uninitialized.
     */
    init {
        for (type in arrayOf(0, 1, 2, 3, 4)) {
            getClassifies(type)
        }

        viewModelScope.launch {
            // Collecting a StateFlow never completes, so this coroutine lives until viewModelScope
            // is cancelled.
            classifyState.collect { }
        }
    }

    /**
     * 美妆集合
     */
    private val makeupMap = hashMapOf<String, MakeupBean>()
    var currentMakeup = MakeupBean()

    /**
     * 美颜集合
     */
    val beautyMap = hashMapOf<String, BeautyBean>()
    var currentBeauty = BeautyBean()

    val toastLiveData: ProtectedUnPeekLiveData<String>
        get() = toastFlow

    val loadingState: LiveData<Boolean>
        get() = loadingLiveData

    val textState: LiveData<String>
        get() = textLiveData

    /**
     * Plain holder of mutable fields with no equals, copied through the secondary constructor
     * before each change; see curUiState.
     */
    class UiState() {
        // 拍摄状态
        var cameraState: CameraState = CameraState.IDLE

        var funcState: EffectType = EffectType.NONE

        var usingMaterial: CaptureConfig2 = CaptureConfig2()

        // 前后置摄像头
        var isBackCamera = false

        // 当前分类
        var curClassify: Int = 0

        // loading 状态
        var isShowLoading: Boolean = false

        // The names ShootCaptureActivity reads; the flash works on the back camera only
        val state: CameraState get() = cameraState
        val func: EffectType get() = funcState
        val flash: Boolean get() = isBackCamera
        val showLoading: Boolean get() = isShowLoading

        /**
         * Copies all six fields by hand; a field added to UiState must be copied here too, or
         * every update silently resets it to its default. usingMaterial is copied by reference, so
         * both states share one CaptureConfig2.
         */
        constructor(state: UiState) : this() {
            cameraState = state.cameraState
            isBackCamera = state.isBackCamera
            funcState = state.funcState
            curClassify = state.curClassify
            isShowLoading = state.isShowLoading
            usingMaterial = state.usingMaterial
        }
    }

    companion object {
        /**
         * Emitted into classifyIndexFlow when searchMaterials fails.
         */
        const val CLASSIFY_SEARCH_ERROR = -2
        const val CLASSIFY_NONE = -1

        const val MODE_IDLE = 0
        const val MODE_PREVIEW = 1
        const val MODE_RECORDING = 2
        const val MODE_PAUSED = 3
        const val MODE_CAPTURED = 4
    }

    /**
     * Applies a downloaded or cached package according to the funcState read when this runs, which
     * for a download is when it finishes, not when it was requested. The type is marked as
     * applying first, and the UI state is re-emitted as a new copy at the end so collectors redraw
     * the material in use.
     */
    private fun applyEffect(folderPath: String) {
        addApplyingEffect(curUiStateFlow.value.funcState)
        when (curUiStateFlow.value.funcState) {
            EffectType.FILTER -> {
                // 滤镜特效赋值
                val loadEffect = filterHelper.loadEffect(folderPath)
                filterHelper.applyEffect(loadEffect)
            }

            EffectType.MAKEUP -> {
                // 美妆特效赋值
                makeupHelper.loadEffect(folderPath)
                val bean = makeupHelper.createBean()
                // The bean takes its list index from the material currently selected in the UI
                // state.
                bean.index = curUiStateFlow.value.usingMaterial.index
                makeupMap[bean.realMakeupType] = bean
                currentMakeup = bean
            }

            EffectType.BEAUTY -> {
                // 美颜特效赋值
                val loadEffect = beautyHelper.loadEffect(folderPath)
                val bean = beautyHelper.createBean(loadEffect)
                bean.index = curUiStateFlow.value.usingMaterial.index
                val existing = beautyMap[bean.key]
                // Keeps the strength of an earlier bean with the same key, else starts at 1.0; a
                // key stored at 0.4 reloads at 0.4, while a new key gets 1.0.
                bean.intensity = existing?.intensity ?: 1.0
                beautyMap[bean.key] = bean
                currentBeauty = bean
            }

            EffectType.PROP -> {
                // 道具特效赋值
                val loadEffect = propHelper.loadEffect(folderPath)
                propHelper.applyEffect(loadEffect)
            }

            EffectType.STICKER -> {
                // 贴纸特效赋值
                viewModelScope.launch {
                    val loadEffect = stickerHelper.loadEffect(folderPath)
                    stickerHelper.applyEffect(loadEffect)
                    searchTextFlow.emit(loadEffect)
                }
            }

            else -> {}
        }
        updateCurUIState(UiState(curUiStateFlow.value))
    }

    private fun formatDuration(us: Long): String {
        // Rounds microseconds to the nearest second by adding half a second before truncating:
        // 1_499_999 gives 1.999999, so 1 second and 00:01, while 3_725_600_000 gives 3726 seconds,
        // shown as 01:02:06. Hours appear only from 3600 seconds on.
        val totalSeconds: Int = (us.toDouble() / 1000000.0 + 0.5).toInt()
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (us == 0L) {
            "00:00"
        } else if (hours > 0) {
            String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    /**
     * Returns true only when the moderation call returns no error and a suggestion equal to Pass.
     * A null, empty or other suggestion, or an error object, clears loading, shows a message and
     * returns false. The file is read whole and sent as unwrapped Base64; exceptions from the call
     * are not caught here and reach saveResultBitmapForMatting.
     */
    private suspend fun detectImageModeration(filePath: String): Boolean {
        // 1. 图片转 Base64 字符串，不换行
        val file = FileUtils.getFileByPath(filePath)
        val imgBase64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)

        // 2. 调用腾讯云图片审核获取结果
        val sourceResponse = TCNetHelper.detectImageModeration(imgBase64).response
        val error = sourceResponse.error
        if (error == null) {
            // 审核结果不为 Pass 时不可用
            if (!StringUtils2.isNotEmpty(sourceResponse.suggestion) || sourceResponse.suggestion != "Pass") {
                loadingLiveData.postValue(false)
                showDetectError(
                    ServerErrorInfo(
                        "图片不合规，请换一张试试噢~",
                        "图片不合规，请换一张试试噢~"
                    )
                )
                return false
            }
        } else {
            loadingLiveData.postValue(false)
            handleVisualError(error)
            return false
        }
        return true
    }

    /**
     * Tracks a failure event with the server-side text and posts the user-facing text as a toast.
     */
    private fun showPhotoAlert(ji: ServerErrorInfo) {
        trackActivityStatus("抠图图片人脸检测或人像分割失败", ji.getServerText())
        toastFlow.postValue(ji.getToastText())
    }

    /**
     * Passing true unregisters all five engine callbacks, and false registers this view model for
     * each; setPreviewWindow calls it with false.
     */
    private fun setCaptureCallbacks(isIdle: Boolean) {
        streamingContext?.setCaptureDeviceCallback(if (isIdle) null else this)
        streamingContext?.setCaptureRecordingDurationCallback(if (isIdle) null else this)
        streamingContext?.setCaptureRecordingStartedCallback(if (isIdle) null else this)
        streamingContext?.setStreamingEngineCallback(if (isIdle) null else this)
        streamingContext?.setCapturedPictureCallback(if (isIdle) null else this)
    }

    /**
     * Builds DCIM/diy/<current millis><extension>, creating the folder if needed; two calls within
     * one millisecond with the same extension get the same path.
     */
    private fun createOutputPath(extension: String): String {
        val dir = File(PathUtils.getExternalDcimPath() + File.separator + "diy")
        dir.mkdirs()
        return dir.absolutePath + File.separator + System.currentTimeMillis() + extension
    }

    /**
     * Downloads the package at url into the folder AbTestManager derives from it, then calls
     * onComplete with that folder. Failures are only logged, so onComplete is not called and no
     * message reaches the user. The returned scope can cancel the download; useEffect does not
     * keep it.
     */
    private fun downloadVideoToCache(url: String, onComplete: (String) -> Unit): AndroidScope {
        return scopeNetLife {
            val folderPath = AbTestManager.resolveEffectPath(url)
            Get<File>(url) {
                setDownloadDir(folderPath)
            }.await()
            onComplete(folderPath)
        }.catch {
            Log.e(tag, "downloadVideoToCache: $it")
        }
    }

    /**
     * Skips restarting when the device is unchanged and the engine already reports state 1;
     * switchCamera passes true to force a restart on the new index. The !! on the result throws
     * when no engine exists, so initContext must run first.
     */
    private fun startPreview(deviceChanged: Boolean): Boolean {
        val videoRes = PreviewConfig.getInstance().previewResolution()
        OSSLog.logError("*** mPreviewScaleArray = $previewScale")
        val scale = NvsRational(previewScale[0], previewScale[1])
        if (!deviceChanged && getStreamingEngineState() == 1) {
            return true
        }
        val success = streamingContext?.startCapturePreview(previewModeIndex, videoRes, 8236, scale)
        if (!success!!) {
            OSSLog.logError("Failed to start capture preview!")
            return false
        }
        return true
    }

    private fun handleNetworkError(it: Throwable) {
        showDetectError(TCNetHelper.toNetworkErrorResult(it, visualErrorText()))
    }

    fun handleVisualError(it: TCVisualError) {
        showDetectError(TCNetHelper.toVisualErrorResult(it, visualErrorText()))
    }

    private fun showDetectError(ji: ServerErrorInfo) {
        Logger2.e(tag, "serverMsg = ${ji.getServerText()}")
        showPhotoAlert(ji)
    }

    /**
     * Copies the face model out of assets, then sets up face points, fake-face data, makeup data,
     * eye contour and portrait segmentation in that order. Each step's result is only logged, and
     * true is returned whatever they report. The face model is loaded from the app directory plus
     * /facemode/ms/240/, so it depends on the copy landing there; API 29 and up use filesDir,
     * older releases the external files dir. The eye and segmentation models are read from assets
     * directly.
     */
    private fun initArSceneEffect(context: Context, licensePath: String): Boolean {
        // 把模型文件复制到私有目录
        val modelPath = "/facemode/ms/240/$modelFaceName"
        val result = com.quaronia.finevideo.utils.FileUtils.copyAssetFolder(context, modelFaceName, "facemode/ms/240")
        Log.e(tag, "initArSceneEffect: copy success -> $result")
        val externalFilesDir = context.applicationContext.getExternalFilesDir("")
        val appInnerPath =
            if (Build.VERSION.SDK_INT >= 29) context.applicationContext.filesDir else externalFilesDir

        // 设置人脸推点模型数据
        val humanPointSuccess = NvsStreamingContext.initHumanDetection(
            context,
            "$appInnerPath$modelPath",
            licensePath,
            32771
        )
        Log.e(tag, "initArSceneEffect: face point success-> $humanPointSuccess")
        // 初始化假脸数据
        val fakeFaceDataSuccess = NvsStreamingContext.setupHumanDetectionData(
            0, "assets:/facemode/common/fakeface.dat"
        )
        Log.e(tag, "fakefaceSuccess-->$fakeFaceDataSuccess")
        // 初始化美妆模型数据
        val makeupDataSuccess = NvsStreamingContext.setupHumanDetectionData(
            6, "assets:/facemode/common/makeup2_240_v2.1.0.dat"
        )
        Log.e(tag, "initArSceneEffect: makeup2 success -> $makeupDataSuccess")
        // 初始化眼部模型
        val eye = NvsStreamingContext.initHumanDetectionExt(
            context, "assets:/facemode/ms/$modelEyeName",
            null, 36864
        )
        Log.e(tag, "ms eyeBallSuccess-->$eye")
        // 初始化人像分割模型
        val humanSegDataET = NvsStreamingContext.initHumanDetectionExt(
            context,
            "assets:/facemode/ms/$modelSegName",
            null,
            256
        )
        Log.e(tag, "ms segSuccess-->$humanSegDataET")
        return true
    }

    /**
     * Sends the photo as unwrapped Base64 for portrait segmentation on an IO scope. A service
     * error goes to handleVisualError; success writes the returned image to a PNG and posts its
     * path. A thrown exception, including a missing resultImage hitting !!, is reported as a
     * network error, and finally always clears loading.
     */
    private fun requestSegmentPortraitPic(filePath: String): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            val imgBase64 = Base64.encodeToString(FileUtils.getFileByPath(filePath).readBytes(), Base64.NO_WRAP)
            val response = TCNetHelper.detectSegmentPortraitPic(imgBase64).response
            val error = response.error
            if (error != null) {
                handleVisualError(error)
            } else {
                textLiveData.postValue(saveFileFromBase64(response.resultImage!!))
            }
        }.catch {
            handleNetworkError(it)
        }.finally {
            loadingLiveData.postValue(false)
        }
    }

    /**
     * A null engine gives a null state, which also differs from 0, so the flag is cleared even
     * without an engine; resumeRecording is then skipped by the safe call.
     */
    fun resumeRecordingIfNeeded() {
        if (getStreamingEngineState() != 0) {
            streamingContext?.resumeRecording()
            isPausedByUser = false
        }
    }

    /**
     * Makeup and beauty store the value on the current bean and its map entry before passing it
     * on; filter passes it straight through; any other function type ignores it. intensityFlow is
     * not changed here.
     */
    fun setIntensity(
        @FloatRange(from = 0.0, to = 1.0) value: Float
    ) {
        val effectType: EffectType = curUiStateFlow.value.funcState
        if (effectType == EffectType.MAKEUP) {
            currentMakeup.intensity = value.toDouble()
            makeupMap[currentMakeup.realMakeupType] = currentMakeup
            makeupHelper.setIntensity(currentMakeup, value.toDouble())
        } else if (effectType == EffectType.BEAUTY) {
            currentBeauty.intensity = value.toDouble()
            beautyMap[currentBeauty.key] = currentBeauty
            beautyHelper.setIntensity(currentBeauty.fxName, value.toDouble())
        } else if (effectType == EffectType.FILTER) {
            filterHelper.setIntensity(value)
        }
    }

    /**
     * Press and release must pair up: isUp saves the current function's intensity in brightness
     * and sets it to 0, and the release puts it back. A filter at 0.7 goes to 0 on press and back
     * to 0.7 on release. Two presses in a row save 0 and lose 0.7, and if funcState changes in
     * between, the release restores onto another helper.
     */
    fun toggleIntensityDefault(isUp: Boolean) {
        val effectType: EffectType = curUiStateFlow.value.funcState
        if (effectType == EffectType.FILTER) {
            if (isUp) {
                brightness = filterHelper.getIntensity()
                filterHelper.setIntensity(0f)
            } else {
                filterHelper.setIntensity(brightness)
            }
        } else if (effectType == EffectType.MAKEUP) {
            if (isUp) {
                brightness = makeupHelper.getIntensity()
                makeupHelper.setIntensityDefault(0f)
            } else {
                makeupHelper.setIntensityDefault(brightness)
            }
        } else if (effectType == EffectType.BEAUTY) {
            if (isUp) {
                brightness = beautyHelper.getIntensity()
                beautyHelper.setIntensityDefault(0f)
            } else {
                beautyHelper.setIntensityDefault(brightness)
            }
        }
    }

    /**
     * A user pause resumes the recording; otherwise the preview restarts, which startPreview skips
     * when the engine already reports state 1.
     */
    fun resumeCapture() {
        if (isPausedByUser) {
            isPausedByUser = false
            streamingContext?.resumeRecording()
        } else {
            startPreview(false)
        }
    }

    /**
     * Acts as a toggle: while recording, it only stops. The stop, cancel and interrupt flags are
     * reset first either way. Otherwise a new .mp4 path under DCIM/diy is made and recording
     * starts there; without an engine, nothing starts.
     */
    fun startRecording() {
        isRecordingStopRequested = false
        isRecordingCancelled = false
        isRecordingInterrupted = false
        if (isRecording()) {
            stopRecording()
            return
        }
        videoFilePath = createOutputPath(".mp4")
        videoFilePath?.let { path ->
            if (streamingContext != null) {
                streamingContext?.startRecording(path, 32)!!
            }
        }
    }

    /**
     * Passes deviceChanged true so startPreview restarts even while preview runs; isBackCamera
     * becomes true when the new index is 0.
     */
    fun switchCamera() {
        previewModeIndex = abs(previewModeIndex - 1)
        startPreview(true)
        updateCurUIState(isBackCamera = previewModeIndex == 0)
    }

    /**
     * Guarded by an engine state other than 0; a null engine also passes, since null is not 0, and
     * still sets the stop flag.
     */
    fun stopRecording() {
        if (getStreamingEngineState() != 0) {
            streamingContext?.stopRecording()
            isRecordingStopRequested = true
        }
    }

    /**
     * Takes the frame shown in the live window, moves the UI to CAPTURED and stores the bitmap for
     * saving; the flash is switched off afterwards.
     */
    fun takeScreenshot(nvsLiveWindow: NvsLiveWindowExt) {
        val bitmap = nvsLiveWindow.takeScreenshot()
        updateCurUIState(cameraState = CameraState.CAPTURED)
        setResultBitmap(bitmap)
        // 关闭闪光灯
        setFlash(false)
    }

    fun setFlash(isFlashOn: Boolean) {
        streamingContext?.toggleFlash(isFlashOn)
        this.isFlashOn = isFlashOn
    }

    /**
     * Drops the current function's type from the applying set and clears that function. Makeup and
     * beauty remove only the current bean's effect, while filter, prop and sticker clear
     * everything of their kind.
     */
    fun deleteCurrentEffect() {
        removeApplyingEffect(curUiStateFlow.value.funcState)
        when (curUiStateFlow.value.funcState) {
            EffectType.MAKEUP -> makeupHelper.removeSticker(currentMakeup)
            EffectType.BEAUTY -> beautyHelper.removeEffect(currentBeauty)
            EffectType.FILTER -> filterHelper.clearAll()
            EffectType.PROP -> propHelper.clearAll()
            EffectType.STICKER -> stickerHelper.clearAll()
            else -> {}
        }
    }

    /**
     * Removes every capture video effect from the engine and resets the prop, beauty and makeup
     * helpers. removeApplyingEffect(null) only re-emits the current applying set; it removes
     * nothing from it.
     */
    fun clearAllEffects() {
        removeApplyingEffect(null)
        streamingContext?.removeAllCaptureVideoFx()
        propHelper.reset(null)
        beautyHelper.clearMask(null)
        makeupHelper.clearAll(null)
    }

    /**
     * Does nothing when no track info is current.
     */
    fun trackActivityStatus(activityStatus: String, failReason: String = "", extra: String? = null) {
        EventTracker.currentTrackInfo?.also {
            EventTracker.trackTemplateEvent(activityStatus, it, failReason, extra)
        }
    }

    /**
     * A folder that exists and lists at least one entry counts as already downloaded and is
     * applied at once; anything else, including a missing or empty folder, is downloaded first and
     * applied when done.
     */
    fun useEffect(videoUrl: String) {
        val folderPath = AbTestManager.resolveEffectPath(videoUrl)
        val folder = File(folderPath)
        if (folder.exists() && folder.listFiles()?.isNotEmpty() == true) {
            applyEffect(folderPath)
            return
        }
        downloadVideoToCache(videoUrl) { applyEffect(it) }
    }

    /**
     * Skips the request when the id is cached with non-null videos. On success the response is
     * cached and a copy of the whole cache emitted; on failure loading is cleared, a refresh pulse
     * sent and a failure event tracked. The loading flag goes through the UI state, not
     * loadingLiveData.
     */
    fun getMaterial(id: String) {
        if (materialCache.containsKey(id) && materialCache[id]?.videos != null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            updateCurUIState(isShowLoading = true)
            val request = VideoListRequest(1, 100, id, false, 0)
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/list",
                request,
                { response: VideoListResponse ->
                    materialCache[id] = response
                    updateMaterial(HashMap(materialCache))
                    updateCurUIState(isShowLoading = false)
                }
            ) {
                updateCurUIState(isShowLoading = false)
                refresh()
                EventTracker.trackTemplateEvent(
                    "相机模块特效素材下载失败",
                    EventTracker.currentTrackInfo
                )
            }
        }
    }

    /**
     * Marks the engine started before the null check, then registers callbacks, gives up when no
     * capture device exists, and connects the window; a failed connection is only logged.
     */
    fun setPreviewWindow(view: NvsLiveWindowExt) {
        streamingContextStarted = true
        if (streamingContext == null) return
        setCaptureCallbacks(false)
        if (streamingContext?.captureDeviceCount == 0) {
            OSSLog.logError("没有采集设备！")
            return
        }
        val result = streamingContext?.connectCapturePreviewWithLiveWindowExt(view)
        if (!result!!) {
            OSSLog.logError("Failed to connect capture preview with livewindow!")
        }
    }

    /**
     * Does nothing while an engine exists, so repeated calls keep the first one; after
     * releaseContext it creates a new one. The same license asset path goes to engine init and to
     * the face detection setup.
     */
    fun initContext(activity: Activity) {
        if (streamingContext == null) {
            streamingContext = NvsStreamingContext.init(activity, "assets:/1410803_meicam.lic", 327681)
            previewModeIndex = if (streamingContext?.captureDeviceCount!! <= 1) 0 else 1
            initArSceneEffect(activity, "assets:/1410803_meicam.lic")
        }
    }

    /**
     * formatDuration treats the reported duration as microseconds: 1_500_000 plus a zero base
     * rounds to 2 seconds, shown as 00:02.
     */
    override fun onCaptureRecordingDuration(captureDeviceIndex: Int, duration: Long) {
        recordingStartTime = duration
        val totalTime = formatDuration(recordedDurationBase + duration)
        viewModelScope.launch { searchKeyword.emit(totalTime) }
    }

    /**
     * Adds the recorded file to the gallery, turns the flash off and tracks a save success.
     */
    override fun onCaptureRecordingFinished(captureDeviceIndex: Int) {
        videoFilePath?.let { path ->
            notifyGallery(path)
        }
        setFlash(false)
        EventTracker.trackTemplateEvent(
            "相机界面点击保存视频成功",
            EventTracker.currentTrackInfo
        )
    }

    /**
     * The buffer must hold frameWidth x frameHeight ARGB_8888 pixels from its current position;
     * copyPixelsFromBuffer throws if it holds fewer. The result then follows the same path as
     * takeScreenshot.
     */
    override fun onCapturedPictureArrived(buffer: ByteBuffer, info: NvsVideoFrameInfo) {
        val bitmap = Bitmap.createBitmap(info.frameWidth, info.frameHeight, Bitmap.Config.ARGB_8888)
        bitmap.copyPixelsFromBuffer(buffer)
        updateCurUIState(cameraState = CameraState.CAPTURED)
        setResultBitmap(bitmap)
        // 关闭闪光灯
        setFlash(false)
    }

    /**
     * 暂停录制  外部调用
     */
    fun pauseRecording() {
        // Sets isPausedByUser even without an engine, so a later resumeCapture tries to resume
        // rather than restart the preview.
        streamingContext?.pauseRecording()
        isPausedByUser = true
    }

    /**
     * 释放相机引擎，包括录制、预览等
     */
    fun releaseContext() {
        // Removes scene, captions, animated stickers and video effects, stops the engine, clears
        // all five callbacks, then drops the reference so initContext can build a new engine.
        streamingContext?.apply {
            removeCurrentCaptureScene()
            removeAllCaptureCompoundCaption()
            removeAllCaptureAnimatedSticker()
            removeAllCaptureVideoFx()
            stop()
            setCaptureDeviceCallback(null)
            setCaptureRecordingDurationCallback(null)
            setCaptureRecordingStartedCallback(null)
            setCapturedPictureCallback(null)
            setStreamingEngineCallback(null)
        }
        streamingContext = null
    }

    private suspend fun saveFileFromBase64(base64Str: String): String {
        // Decodes with Base64.DEFAULT and writes a new PNG under DCIM/diy on the IO dispatcher,
        // returning its path.
        return withContext(Dispatchers.IO) {
            val path = createOutputPath(".png")
            File(path).writeBytes(Base64.decode(base64Str, Base64.DEFAULT))
            path
        }
    }

    /**
     * A snapshot of the set is emitted every time, not the mutable instance.
     */
    private fun addApplyingEffect(effectType: EffectType) {
        // The add and the emit run in one main-thread coroutine, so the set and the emitted
        // snapshot match; adding a type already present changes nothing but still emits.
        viewModelScope.launch {
            classifyId.add(effectType)
            applyingFlow.emit(classifyId.toSet())
        }
    }

    /**
     * Called once for each type from 0 to 4 by init.
     */
    private fun getClassifies(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val classifyList = ClassifyLoader.load(type)
            // The five loads end on different IO threads; each stores and emits on the main thread, so no later
            // emission holds an older copy that lacks a type.
            withContext(Dispatchers.Main) {
                classifyMap[type] = classifyList
                classifyFlow.emit(HashMap(classifyMap))
            }
        }
    }

    /**
     * Null when no engine exists; callers compare with ints, so null equals none of them.
     */
    private fun getStreamingEngineState(): Int? {
        return streamingContext?.streamingEngineState
    }

    /**
     * Emits asynchronously on viewModelScope; the value held by curUiState changes only when this
     * coroutine runs.
     */
    private fun updateCurUIState(state: UiState) {
        viewModelScope.launch {
            curUiState.emit(state)
        }
    }

    private fun visualErrorText(): String {
        return "转换失败，请尝试使用其他图片"
    }

    /**
     * With a type, it removes that type before emitting; with null, it re-emits the unchanged set.
     */
    private fun removeApplyingEffect(effectType: EffectType?) {
        viewModelScope.launch {
            effectType?.also {
                classifyId.remove(it)
            }
            applyingFlow.emit(classifyId.toSet())
        }
    }

    private fun notifyGallery(path: String) {
        GalleryUtils.notifyScan(path)
    }

    private fun getIntensityRatio(): Float {
        return intensityState.value.toFloat() * 1.0f / 100
    }

    /**
     * Picks the substitute icon when the app id is not the one compared here and the substitute
     * feature switch is on; the four other icon getters below follow the same rule.
     */
    fun getTakePhotoIcon(): Int {
        return if (AppConfig.getAppId() != "1410801" && FeatureSwitch.isSubstituteEnabled()) {
            R.mipmap.ic_camera_take_photo_substitute
        } else {
            R.drawable.ic_camera_take_photo
        }
    }

    /**
     * Saves on IO, and the target path and folder are made before the bitmap is checked. With a
     * bitmap it writes the JPEG, clears bitmapFlow, scans the file into the gallery, records
     * resultFilePath and tracks success; without one it logs and tracks a failure.
     */
    fun saveResultBitmap() {
        viewModelScope.launch(Dispatchers.IO) {
            val path = createOutputPath(".jpg")
            bitmapState.value?.let {
                com.quaronia.finevideo.utils.FileUtils.saveBitmap(it, path)
                setResultBitmap(null)
                notifyGallery(path)
                resultFilePath = path
                EventTracker.trackTemplateEvent(
                    "相机界面点击保存照片成功",
                    EventTracker.currentTrackInfo
                )
            } ?: run {
                Log.e(tag, "saveBitmap: 保存失败，bitmap不存在")
                EventTracker.trackTemplateEvent(
                    "相机界面点击保存照片失败",
                    EventTracker.currentTrackInfo,
                    "图片为空"
                )
            }
        }
    }

    fun saveResultBitmapForMatting(): Job {
        // Order: loading on, save JPEG, clear the bitmap, gallery scan, moderation, then
        // segmentation only if moderation passed. A CancellationException is rethrown so
        // cancelling the returned Job is not shown as a network error; other exceptions clear
        // loading and show one. Segmentation runs in its own scope, returned by
        // requestSegmentPortraitPic and not kept here, and its finally clears loading.
        return viewModelScope.launch(Dispatchers.IO) {
            loadingLiveData.postValue(true)
            val path = createOutputPath(".jpg")
            bitmapState.value?.let {
                com.quaronia.finevideo.utils.FileUtils.saveBitmap(it, path)
                setResultBitmap(null)
                notifyGallery(path)
                resultFilePath = path
                val passed = try {
                    detectImageModeration(resultFilePath!!)
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    loadingLiveData.postValue(false)
                    handleNetworkError(e)
                    false
                }
                if (passed) {
                    requestSegmentPortraitPic(resultFilePath!!)
                }
            } ?: run {
                loadingLiveData.postValue(false)
                Log.e(tag, "saveBitmap: 保存失败，bitmap不存在")
            }
        }
    }

    /**
     * The request type comes from the funcState parameter, which the results are credited to.
     */
    fun searchMaterials(keyword: String, funcState: EffectType) {
        // Marks the search as belonging to funcState and shows loading; success emits the result,
        // failure selects CLASSIFY_SEARCH_ERROR, and both clear loading.
        viewModelScope.launch(Dispatchers.IO) {
            currentFunc = funcState
            updateCurUIState(isShowLoading = true)
            val type = funcState.type
            val request = CameraMaterialSearchRequest(type, keyword)
            RetrofitHelper.postObjectAsJson(
                "/nice-finevideo-service/api/video/getAllListByType",
                request,
                { result: SearchResult ->
                    currentFunc = funcState
                    updateSearchResult(result)
                    updateCurUIState(isShowLoading = false)
                }
            ) {
                updateCurClassifyIndex(CLASSIFY_SEARCH_ERROR)
                updateCurUIState(isShowLoading = false)
            }
        }
    }

    fun getRecordingIcon(): Int {
        return if (AppConfig.getAppId() != "1410801" && FeatureSwitch.isSubstituteEnabled()) {
            R.mipmap.ic_camera_recording_substitute
        } else {
            R.drawable.ic_camera_recording
        }
    }

    fun getRecordDefaultIcon(): Int {
        return if (AppConfig.getAppId() != "1410801" && FeatureSwitch.isSubstituteEnabled()) {
            R.mipmap.ic_camera_record_default_substitute
        } else {
            R.drawable.ic_camera_record_default
        }
    }

    /**
     * Emission runs later on viewModelScope; StateFlow drops a value equal to the current one, so
     * setting the same bitmap twice emits once.
     */
    fun setResultBitmap(bitmap: Bitmap?) {
        viewModelScope.launch {
            bitmapFlow.emit(bitmap)
        }
    }

    fun isTouchInsideSticker(curPoint: PointF?): Boolean {
        return stickerHelper.isTouchInside(curPoint)
    }

    fun removeCurrentSticker() {
        stickerHelper.removeCurrent()
    }

    fun flipCurrentSticker() {
        stickerHelper.flipCurrent()
    }

    /**
     * Emits the given map as is without touching classifyMap, so the next getClassifies load
     * replaces it with a copy of classifyMap.
     */
    fun updateClassifyList(classifyMap: Map<Int, CameraClassifyList>) {
        viewModelScope.launch {
            classifyFlow.emit(classifyMap)
        }
    }

    fun updateCurClassifyIndex(index: Int) {
        viewModelScope.launch {
            classifyIndexFlow.emit(index)
        }
    }

    /**
     * A null argument keeps that field. A copy of the current state gets the given fields and goes
     * out through the single-state overload, which launches a second coroutine.
     */
    fun updateCurUIState(
        cameraState: CameraState? = null,
        funcState: EffectType? = null,
        isBackCamera: Boolean? = null,
        curClassify: Int? = null,
        isShowLoading: Boolean? = null,
        usingMaterial: CaptureConfig2? = null
    ) {
        viewModelScope.launch {
            val uiState = UiState(curUiState.value)
            cameraState?.also {
                uiState.cameraState = it
            }
            funcState?.also {
                uiState.funcState = it
            }
            isBackCamera?.also {
                uiState.isBackCamera = it
            }
            curClassify?.also {
                uiState.curClassify = it
            }
            isShowLoading?.also {
                uiState.isShowLoading = it
            }
            usingMaterial?.also {
                uiState.usingMaterial = it
            }
            updateCurUIState(uiState)
        }
    }

    fun clearSearchResult() {
        viewModelScope.launch {
            searchResultFlow.emit(null)
        }
    }

    /**
     * Emits without touching materialCache; updateMaterialMap copies the map first.
     */
    fun updateMaterial(materials: Map<String, VideoListResponse>) {
        viewModelScope.launch {
            materialFlow.emit(materials)
        }
    }

    fun updateSearchResult(searchResult: SearchResult) {
        viewModelScope.launch {
            searchResultFlow.emit(searchResult)
        }
    }

    fun getDownloadIcon(): Int {
        return if (AppConfig.getAppId() != "1410801" && FeatureSwitch.isSubstituteEnabled()) {
            R.mipmap.ic_camera_download_substitute
        } else {
            R.drawable.ic_camera_download
        }
    }

    fun getDoneIcon(): Int {
        return if (AppConfig.getAppId() != "1410801" && FeatureSwitch.isSubstituteEnabled()) {
            R.mipmap.ic_camera_done_substitute
        } else {
            R.drawable.ic_camera_done
        }
    }

    fun initStickerRect(captureLiveWindow: NvsLiveWindowExt, captureDrawRect: DrawRect) {
        stickerHelper.attachDrawRect(captureDrawRect, captureLiveWindow)
    }

    /**
     * True only while the engine reports state 2; false without an engine.
     */
    fun isRecording(): Boolean {
        return getStreamingEngineState() == 2
    }

    fun onStickerTouchDown(point: PointF?) {
        stickerHelper.onTouchDown(point)
    }

    /**
     * The device callbacks below only satisfy the interfaces and do nothing.
     */
    override fun onCaptureDeviceAutoFocusComplete(captureDeviceIndex: Int, succeeded: Boolean) {}

    override fun onCaptureDeviceCapsReady(captureDeviceIndex: Int) {}

    override fun onCaptureDeviceError(captureDeviceIndex: Int, errorCode: Int) {}

    override fun onCaptureDevicePreviewResolutionReady(captureDeviceIndex: Int) {}

    override fun onCaptureDevicePreviewStarted(captureDeviceIndex: Int) {}

    override fun onCaptureDeviceStopped(captureDeviceIndex: Int) {}

    /**
     * Tracks a video save failure event.
     */
    override fun onCaptureRecordingError(captureDeviceIndex: Int) {
        EventTracker.trackTemplateEvent(
            "相机界面点击保存视频失败",
            EventTracker.currentTrackInfo,
            "错误码：$captureDeviceIndex"
        )
    }

    override fun onCaptureRecordingStarted(captureDeviceIndex: Int) {}

    override fun onFirstVideoFramePresented(timeline: NvsTimeline?) {}

    override fun onStreamingEngineStateChanged(state: Int) {}

    fun clearStickerSelection() {
        stickerHelper.clearSelection()
    }

    fun moveSticker(prePointF: PointF, nowPointF: PointF) {
        stickerHelper.move(prePointF, nowPointF)
    }

    fun refreshStickerRect() {
        stickerHelper.refreshRect()
    }

    /**
     * Forwards scale, anchor and degree to the sticker helper.
     */
    fun scaleAndRotateSticker(
        scaleFactor: Float,
        anchor: PointF?,
        degree: Float,
        captureLiveWindow: NvsLiveWindowExt,
        captureDrawRect: DrawRect
    ) {
        stickerHelper.scaleAndRotate(scaleFactor, anchor, degree)
    }

    fun selectSticker(pointF: PointF) {
        stickerHelper.selectAt(pointF)
    }

    /**
     * Sends one Unit pulse through resultFlow; see resultState for delivery.
     */
    fun refresh() {
        viewModelScope.launch {
            resultFlow.emit(Unit)
        }
    }

    // The names ShootCaptureActivity and EffectListDialog use
    val uiState: StateFlow<UiState> get() = curUiStateFlow
    /**
     * Several names here return the same flow or object, for example uiState and uiStates, so
     * collectors of either see identical values.
     */
    val uiStates: StateFlow<UiState> get() = curUiStateFlow
    val duration: StateFlow<String> get() = searchTimeState
    val resultImage: StateFlow<Bitmap?> get() = bitmapState
    val selectedEffects: StateFlow<Set<EffectType>> get() = applyingStateFlow
    val enabledStates: StateFlow<Set<EffectType>> get() = applyingStateFlow
    val matted: LiveData<String> get() = textState
    val failMsg: ProtectedUnPeekLiveData<String> get() = toastLiveData
    val loading: LiveData<Boolean> get() = loadingState
    val materialUpdates: StateFlow<Map<String, VideoListResponse>?> get() = materialState
    /**
     * materialLists and materialMap return the live cache, not a copy; writes through materialMap
     * change what getMaterial checks.
     */
    val materialLists: Map<String, VideoListResponse> get() = materialCache
    val materialMap: HashMap<String, VideoListResponse> get() = materialCache
    val searchResults: StateFlow<SearchResult?> get() = searchResultState
    val classifyLists: StateFlow<Map<Int, CameraClassifyList>?> get() = classifyState
    val selectedClassify: StateFlow<Int?> get() = classifyIndexState
    val currentFuncState: EffectType get() = currentFunc
    val beautyBeans: HashMap<String, BeautyBean> get() = beautyMap
    /**
     * Internal write access to these flows lets helper code emit without the copying done by the
     * update methods.
     */
    internal val classifyListFlow: MutableStateFlow<Map<Int, CameraClassifyList>?> get() = classifyFlow
    internal val materialsFlow: MutableStateFlow<Map<String, VideoListResponse>?> get() = materialFlow
    val searchMaterialsFlow = MutableSharedFlow<Pair<EffectType, VideoListResponse>>()

    /**
     * One-line aliases forwarding to the methods above under the names callers use.
     */
    fun bindActivity(activity: Activity) = initContext(activity)
    fun attachPreview(liveWindow: NvsLiveWindowExt) = setPreviewWindow(liveWindow)
    fun attachDrawRect(liveWindow: NvsLiveWindowExt, drawRect: DrawRect) = initStickerRect(liveWindow, drawRect)
    fun release() = releaseContext()
    fun startIcon(): Int = getTakePhotoIcon()
    fun savePhotoIcon(): Int = getDownloadIcon()
    fun recordIcon(): Int = getRecordDefaultIcon()
    fun pauseIcon(): Int = getRecordingIcon()
    fun doneIcon(): Int = getDoneIcon()

    /**
     * Maps its own parameter names onto updateCurUIState; a null argument keeps that field.
     */
    fun updateState(
        state: CameraState? = null,
        function: EffectType? = null,
        config: CaptureConfig2? = null,
        isLoading: Boolean? = null
    ) = updateCurUIState(cameraState = state, funcState = function, usingMaterial = config, isShowLoading = isLoading)

    /**
     * The flag lands in isShowLoading.
     */
    fun updateViewState(showTipDialog: Boolean) = updateCurUIState(isShowLoading = showTipDialog)

    fun takePhoto(liveWindow: NvsLiveWindowExt) = takeScreenshot(liveWindow)
    fun savePhoto() = saveResultBitmap()
    fun setResult(bitmap: Bitmap?) = setResultBitmap(bitmap)
    /** Saves the photo and cuts the portrait out of it for the matting page. */
    fun pickImage() = saveResultBitmapForMatting()
    fun startRecord() = startRecording()
    fun stopRecord() = stopRecording()
    fun pauseRecord() = pauseRecording()
    fun resumeRecord() = resumeRecordingIfNeeded()
    fun resumeCamera() = resumeCapture()
    fun clearAll() = clearAllEffects()
    fun clearMaterial() = deleteCurrentEffect()

    /**
     * The JVM name keeps this function from clashing with isFlashOn(), the getter the property
     * isFlashOn already compiles to.
     */
    @JvmName("flashOnValue")
    fun isFlashOn(): Boolean = isFlashOn

    /** The engine was started before, so coming back is a hot start. */
    fun isHotStart(): Boolean = streamingContextStarted
    /**
     * True only while recording, by the same engine state check as isRecording.
     */
    fun isInForeground(): Boolean = isRecording()

    /** Focuses on a square of 100 px around the touch point. */
    fun focusAt(point: PointF) {
        // The rect is in the coordinates of the given point and is not clamped, so a touch within
        // 50 px of an edge reaches past it.
        streamingContext?.startAutoFocus(RectF(point.x - 50, point.y - 50, point.x + 50, point.y + 50))
    }

    fun toggleStickerMute() = stickerHelper.toggleMute()
    fun deleteSticker() = removeCurrentSticker()
    fun flipSticker() = flipCurrentSticker()
    fun touchDown(point: PointF) = onStickerTouchDown(point)
    /**
     * A null point is ignored.
     */
    fun touchUp(point: PointF?) {
        point?.let { stickerHelper.onTouchUp(it) }
    }
    fun drag(prePointF: PointF, nowPointF: PointF) = moveSticker(prePointF, nowPointF)
    fun scaleAndRotate(scale: Float, anchor: PointF?, degree: Float, liveWindow: NvsLiveWindowExt, drawRect: DrawRect) =
        scaleAndRotateSticker(scale, anchor, degree, liveWindow, drawRect)
    fun clearDrawRect() = clearStickerSelection()

    fun search(keyword: String, funcState: EffectType) = searchMaterials(keyword, funcState)
    fun setContrastActive(active: Boolean) = toggleIntensityDefault(active)
    fun loadMaterials(classifyId: String) = getMaterial(classifyId)
    /** Applies the effect package of a material. */
    fun loadMaterial(materialUrl: String) = useEffect(materialUrl)
    fun setSelectedIndex(index: Int) = updateCurClassifyIndex(index)
    /**
     * Both wrappers copy the map before emitting, unlike updateMaterial and updateClassifyList
     * called directly.
     */
    fun updateMaterialMap(materials: Map<String, VideoListResponse>) = updateMaterial(HashMap(materials))
    fun updateClassifyMap(classifyMap: Map<Int, CameraClassifyList>) = updateClassifyList(HashMap(classifyMap))
    fun onMaterialLoaded() = refresh()

    // The names the helper files of this view model use
    val TAG: String get() = tag
    /**
     * Internal accessors to mutable state; changing the set directly skips the snapshot emission
     * that addApplyingEffect does.
     */
    internal val applyingEffects: HashSet<EffectType> get() = classifyId
    internal val applyingEffectsFlow: MutableSharedFlow<Set<EffectType>> get() = applyingFlow
    internal val segmentPortraitPicResultLiveData: MutableLiveData<String> get() = textLiveData
    internal val isMattingStatusDialogShow: MutableLiveData<Boolean> get() = loadingLiveData
}
