/*
 * Drives a camera screen on top of the streaming SDK: initContext creates the streaming context,
 * connectPreview registers this instance as its device, recording, picture and engine callbacks,
 * and releaseContext tears it all down. Material categories and lists come from the network into
 * classifyMap and materialMap. useEffect turns a material URL into a local folder, and applyEffect
 * hands that folder to the helper matching uiState's current funcState. Photos go from a
 * screenshot or a captured frame into resultBitmap, then to a saved file and, for matting, through
 * moderation and portrait segmentation. UI-facing state is published through StateFlow, SharedFlow
 * and LiveData, and initContext must run before any effect helper is used.
 */
package com.quaronia.finevideo.module.subtitute.shoot.vm

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.PointF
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
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import java.io.File
import java.nio.ByteBuffer
import kotlin.math.abs
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.ABTestHelper
import unnamed.AppConfig
import unnamed.AppConstants
import unnamed.ArrowAnimator
import unnamed.BeautyHelper
import unnamed.CaptureConfig
import unnamed.CaptureStickerController
import unnamed.EffectType
import unnamed.EventTracker
import unnamed.FilterHelper
import unnamed.Logger2
import unnamed.MakeupHelper
import unnamed.MaterialInfo
import unnamed.PropHelper
import unnamed.SearchResult
import unnamed.ServerErrorInfo
import unnamed.TextUtils2
import unnamed.CameraState

/**
 * Implements the engine's callback interfaces so setCallbacks can pass this instance directly;
 * most of the callback bodies are empty.
 */
class SubCameraVM : ViewModel(), NvsStreamingContext.CaptureDeviceCallback,
    NvsStreamingContext.CaptureRecordingDurationCallback,
    NvsStreamingContext.CaptureRecordingStartedCallback,
    NvsStreamingContext.StreamingEngineCallback,
    NvsStreamingContext.CapturedPictureCallback {

    val TAG = "CameraVM"
    /**
     * Null until initContext runs and again after releaseContext; most engine calls go through ?.
     * so they do nothing while it is null.
     */
    private var streamingContext: NvsStreamingContext? = null
    /**
     * Each helper is built on first use from the current context, so touching any of them before
     * initContext throws on the !! operator.
     */
    private val makeupHelper by lazy { MakeupHelper(streamingContext!!) }
    private val filterHelper by lazy { FilterHelper(streamingContext!!) }
    private val beautyHelper by lazy { BeautyHelper(streamingContext!!) }
    private val propHelper by lazy { PropHelper(streamingContext!!) }
    private val stickerHelper by lazy { CaptureStickerController(streamingContext!!) }

    private val recordedTimestamps = mutableListOf<Long>()
    private val segmentPaths = mutableListOf<String>()
    private var isStopRequested = false
    private var isRecordingCanceled = false
    private val minDurationUs = 15000000L
    private val maxDurationUs = 36000000000L
    /**
     * Holds the last duration value passed to onCaptureRecordingDuration.
     */
    private var recordingDuration = 0L

    //录制时长Flow
    private val durationText = MutableStateFlow("00:00")
    val durationTextState = durationText.asStateFlow()

    //UiState的Flow流（状态包装）
    @JvmField val uiState = MutableStateFlow(UiState())
    val uiStateFlow = uiState.asStateFlow()

    //结果Bitmap
    private val resultBitmap = MutableStateFlow<Bitmap?>(null)
    val resultBitmapState = resultBitmap.asStateFlow()

    /**
     * Mirrors the last value given to setFlash; it is not read back from the device.
     */
    var isFlashOn = false

    //对比原图时暂存的特效强度
    var savedIntensity = 0f

    //选取素材类别id
    private val curClassifyIndex = MutableStateFlow<Int?>(null)
    val curClassifyIndexState = curClassifyIndex.asStateFlow()

    /**
     * This flow has no replay, so refresh() emissions made while nothing collects refreshEvents
     * are dropped; shareIn with WhileSubscribed collects it only while refreshEvents has
     * subscribers.
     */
    private val refreshFlow = MutableSharedFlow<Unit>()
    val refreshEvents = refreshFlow.shareIn(viewModelScope, SharingStarted.WhileSubscribed())


    /**
     * 素材类别
     */
    @JvmField val classifyMap = HashMap<Int, CameraClassifyList>()
    val classifyMapFlow = MutableStateFlow<Map<Int, CameraClassifyList>?>(null)
    val classifyMapState = classifyMapFlow.asStateFlow()

    //已获取的素材
    val materialMap = HashMap<String, VideoListResponse>()
    val materialMapFlow = MutableStateFlow<Map<String, VideoListResponse>?>(null)
    val materialMapState = materialMapFlow.asStateFlow()

    //特效强度
    private val progress = MutableStateFlow(50)
    val progressState = progress.asStateFlow()

    private val effectLabelFlow = MutableStateFlow("")
    val effectLabelState = effectLabelFlow.asStateFlow()

    /**
     * A null value means no search result is shown; clearSearchResult resets it to null.
     */
    val searchResultFlow = MutableStateFlow<SearchResult?>(null)
    val searchResultState = searchResultFlow.asStateFlow()

    //正在应用的特效类别
    val applyingEffectSet = HashSet<EffectType>()
    /**
     * Has no replay and no buffer: with no collector an emission is lost, and with collectors emit
     * waits until they take it.
     */
    val applyingEffectFlow = MutableSharedFlow<Set<EffectType>>()
    val applyingEffects = applyingEffectFlow.asSharedFlow()
    /**
     * The initial value is a snapshot of the set; every add and remove emits a fresh snapshot.
     */
    val applyingEffectsState = applyingEffectFlow.stateIn(
        viewModelScope,
        SharingStarted.WhileSubscribed(),
        applyingEffectSet.toSet()
    )

    //当前特效类型
    var funcState: EffectType = EffectType.NONE


    //录像时长偏移
    private var recordStartOffset = 0L

    //toast消息
    val errorMessage = UnPeekLiveData("")
    val errorMessageLiveData: ProtectedUnPeekLiveData<String> get() = errorMessage
    val loadingLiveData = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = loadingLiveData
    val durationLiveData = MutableLiveData<String>()
    val duration: LiveData<String> get() = durationLiveData

    //结果保存路径
    private val resultPathFlow = MutableStateFlow<String?>(null)
    val resultPathState = resultPathFlow.asStateFlow()
    /**
     * Path of the last photo written by either save method; saveResultBitmapForMatting reads it
     * back for moderation and segmentation.
     */
    var resultImagePath: String? = null

    /**
     * Set by pauseRecording and cleared by both resume methods; resumeOrPreview uses it to choose
     * between resuming and starting a preview.
     */
    private var isPaused = false
    /**
     * Set by startRecording; onCaptureRecordingFinished hands it to the media scan.
     */
    private var recordedFilePath: String? = null

    //已经应用的美妆
    private val makeupMap = HashMap<String, MakeupBean>()
    private var captureFx: NvsCaptureVideoFx? = null

    private var isRecordingSaving = false
    /**
     * Toggled between 0 and 1 by switchCamera, and index 0 is reported to the UI as the back
     * camera.
     */
    private var captureDeviceIndex = 0
    /**
     * Becomes true as soon as connectPreview is called, even if that call then returns without
     * connecting.
     */
    var isLiveWindowConnected = false

    //当前应用的美妆
    var curMakeup = MakeupBean()

    //已经应用的美颜
    val beautyMap = HashMap<String, BeautyBean>()
    var curBeauty = BeautyBean()

    //模型文件名
    val faceModelName = "ms_face240_v2.0.8.model"
    val eyeContourModelName = "ms_eyecontour_v1.0.2.model"
    val segModelName = "ms_humanseg_v1.0.13.model"

    /**
     * Entries 0 and 1 become the numerator and denominator of the preview aspect ratio in
     * startCapturePreview.
     */
    private var previewScaleArray: IntArray = AppConstants.ratioPairTwo

    //初始化
    init {
        //加载所有分类
        for (i in 0..4) {
            // Five requests, for types 0 to 4, each in its own IO coroutine.
            getClassifies(i)
        }
        //监听素材类别
        viewModelScope.launch {
            // Collects for the ViewModel's whole lifetime, so ClassifyMapCollector sees every map
            // published to classifyMapFlow, starting with the initial null.
            classifyMapState.collect(ClassifyMapCollector(this@SubCameraVM))
        }
    }


    //人像分割
    private fun requestSegmentPortraitPic(filePath: String): AndroidScope = scopeNetLife(Dispatchers.IO) {
        // Runs on IO in a net scope; any failure goes to handleNetworkError, and finally hides the
        // loading flag on every outcome. That is why saveResultBitmapForMatting does not hide it
        // itself after a passed check.
        requestSegmentPortraitPicTask(filePath, this@SubCameraVM)
    }.catch {
        handleNetworkError(it)
    }.finally {
        loadingLiveData.postValue(false)
    }

    //格式化时长
    private fun formatDuration(us: Long): String {
        // Rounds to the nearest whole second: 1,499,999 µs gives 1.999999 and truncates to 1,
        // while 1,500,000 µs gives 2.0 and becomes 2.
        val totalSeconds = (us / 1_000_000.0 + 0.5).toInt()
        val hours = totalSeconds / 3600
        val minutes = totalSeconds % 3600 / 60
        val seconds = totalSeconds % 60
        // The general path would give the same text, since 400,000 µs also rounds to 0 seconds and
        // prints 00:00.
        if (us == 0L) return "00:00"
        // Hours appear only when non-zero: 3,725,400,000 µs rounds to 3725 s, printed as 01:02:05,
        // while 65,000,000 µs prints as 01:05.
        return if (hours > 0) String.format("%02d:%02d:%02d", hours, minutes, seconds)
        else String.format("%02d:%02d", minutes, seconds)
    }

    //下载远程视频文件到本地缓存目录
    private fun downloadVideoToCache(urlString: String, callback: ((String) -> Unit)): AndroidScope =
        scopeNetLife {
            downloadVideoToCacheTask(urlString, callback)
        }.catch {
            // Failures here are only logged, so no toast or loading change comes from this path.
            Log.e(TAG, "downloadVideoToCache: $it")
        }

    private fun handleNetworkError(e: Throwable) {
        // Converts the throwable into a ServerErrorInfo with the generic conversion-failure text
        // as the fallback, then shows and tracks it.
        reportServerError(
            TCNetHelper.toNetworkErrorResult(
                e,
                getConvertFailMessage()
            )
        )
    }

    /**
     * 返回图片是否合规
     */
    private suspend fun detectImageModeration(filePath: String): Boolean {
        val file = FileUtils.getFileByPath(filePath)
        // Any read or network exception is not caught here and propagates to the caller;
        // saveResultBitmapForMatting catches it.
        val bytes = file.readBytes()
        //图片审核
        val base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP)
        val moderationResponse = TCNetHelper.detectImageModeration(base64Str).response
        // There are three outcomes: an error object hides loading, reports it and returns false; a
        // rejected suggestion hides loading, shows the non-compliant toast and returns false;
        // otherwise the method returns true.
        return moderationResponse.error?.let {
            loadingLiveData.postValue(false)
            handleVisualError(it)
            false
        } ?: if (!TextUtils2.isNotEmpty(moderationResponse.suggestion) || moderationResponse.suggestion != "Pass") {
            loadingLiveData.postValue(false)
            reportServerError(
                ServerErrorInfo(
                    "图片不合规，请换一张试试噢~",
                    "图片不合规，请换一张试试噢~"
                )
            )
            false
        } else {
            true
        }
    }

    private fun setCallbacks(clear: Boolean) {
        // With clear true all five registrations are set to null; with false each points back to
        // this instance.
        streamingContext?.setCaptureDeviceCallback(if (clear) null else this)
        streamingContext?.setCaptureRecordingDurationCallback(if (clear) null else this)
        streamingContext?.setCaptureRecordingStartedCallback(if (clear) null else this)
        streamingContext?.setStreamingEngineCallback(if (clear) null else this)
        streamingContext?.setCapturedPictureCallback(if (clear) null else this)
    }

    fun handleVisualError(e: TCVisualError) {
        reportServerError(
            TCNetHelper.toVisualErrorResult(
                e,
                getConvertFailMessage()
            )
        )
    }

    //重新开启预览
    private fun startCapturePreview(deviceChanged: Boolean): Boolean {
        val videoResolutionGrade = CaptureConfig.getInstance().resolutionGrade
        OSSLog.logError("*** mPreviewScaleArray = $previewScaleArray")
        // Built before the state check, so previewScaleArray must hold at least two entries even
        // when no restart follows.
        val resRatio = NvsRational(previewScaleArray[0], previewScaleArray[1])
        // 引擎状态为 1（采集预览）时无需重新开启
        if (!deviceChanged && getStreamingEngineState() == 1) {
            return true
        }
        val res = streamingContext!!.startCapturePreview(
            captureDeviceIndex,
            videoResolutionGrade,
            8236,
            resRatio
        )
        if (!res) {
            OSSLog.logError("Failed to start capture preview!")
            return false
        }
        return true
    }

    private fun applyEffect(folderPath: String) {
        // The category is read when this method runs, so for a downloaded material it is the
        // funcState current when the download completes.
        addApplyingEffect(uiStateFlow.value.funcState)
        when (uiStateFlow.value.funcState) {
            EffectType.FILTER -> {
                val filterId = filterHelper.installFilter(folderPath)
                filterHelper.applyFilter(filterId)
            }

            EffectType.MAKEUP -> {
                makeupHelper.installMakeup(folderPath)
                val makeup = makeupHelper.currentMakeup()
                // Copies the selected material's index into the bean so the list can mark which
                // item is applied.
                makeup.index = uiStateFlow.value.usingMaterial.index
                makeupMap[makeup.realMakeupType] = makeup
                curMakeup = makeup
            }

            EffectType.BEAUTY -> {
                val beautyId = beautyHelper.installBeauty(folderPath)
                val beauty = beautyHelper.createBeautyBean(beautyId)
                beauty.index = uiStateFlow.value.usingMaterial.index
                // Reuses the intensity stored for the same key; a first application starts at 1.0.
                beauty.intensity = beautyMap[beauty.key]?.intensity ?: 1.0
                beautyMap[beauty.key] = beauty
                curBeauty = beauty
            }

            EffectType.PROP -> {
                val propId = propHelper.installProp(folderPath)
                propHelper.applyProp(propId)
            }

            EffectType.STICKER -> {
                // Installing a sticker suspends, so it runs in a coroutine and the UiState
                // re-emission below can happen before the sticker is on screen.
                viewModelScope.launch {
                    val stickerId = stickerHelper.installSticker(folderPath)
                    stickerHelper.applySticker(stickerId)
                    // The sticker id is published on effectLabelFlow, which the activity reads
                    // through mSearchState.
                    effectLabelFlow.emit(stickerId)
                }
            }

            else -> {
                // Do Nothing
            }
        }
        // A fresh copy is emitted because StateFlow drops a value equal to its current one, and
        // UiState keeps identity equality, so each copy counts as a change.
        updateCurUIState(UiState(uiStateFlow.value))
    }

    //服务端报错
    private fun showError(serverMsg: ServerErrorInfo) {
        // Each error is both tracked as a matting failure carrying the server text and shown as a
        // toast through errorMessage.
        reportActivityStatus(
            "抠图图片人脸检测或人像分割失败",
            serverMsg.serverText
        )
        // postValue lets this run from IO coroutines as well as the main thread.
        errorMessage.postValue(serverMsg.toastText)
    }

    /**
     * 创建输出文件路径
     */
    private fun createOutputPath(suffix: String): String {
        val fileSep = File.separator
        val baseDir =
            File(PathUtils.getExternalDcimPath() + fileSep + "diy")
        baseDir.mkdirs()
        // Produces a path like DCIM/diy/<current millis>.mp4; mkdirs creates the folder on first
        // use.
        return baseDir.absolutePath + fileSep + System.currentTimeMillis() + suffix
    }


    private fun reportServerError(serverMsg: ServerErrorInfo) {
        // Logs the server text and then both tracks and toasts it through showError.
        Logger2.logInfo(TAG, "serverMsg = ${serverMsg.serverText}")
        showError(serverMsg)
    }

    private fun initArSceneEffect(context: Context, stLicenseFilePath: String?): Boolean {
        val faceModelDir = "/facemode/ms/240/$faceModelName"
        val faceModelPath = faceModelName
        val copied =
            AppFileUtils.copyModelFile(context, faceModelPath, "facemode/ms/240")
        Log.e(TAG, "initArSceneEffect: copy success -> $copied")
        val extFilesDir = context.applicationContext.getExternalFilesDir("")
        // The base folder is the internal files dir from API 29 onward and the external files dir
        // below that; the model path is that folder plus /facemode/ms/240/ and the face model
        // name.
        val assetPath = if (Build.VERSION.SDK_INT >= 29) {
            context.applicationContext.filesDir
        } else {
            extFilesDir
        }
        val faceModelFilePath = "$assetPath$faceModelDir"

        // Each step's result only goes to the log, and later steps run whatever earlier ones
        // returned.
        var success: Boolean = NvsStreamingContext.initHumanDetection(
            context,
            faceModelFilePath,
            stLicenseFilePath,
            32771
        )
        Log.e(TAG, "initArSceneEffect: face point success-> $success")
        success =
            NvsStreamingContext.setupHumanDetectionData(
                0,
                "assets:/facemode/common/fakeface.dat"
            )
        Log.e(TAG, "fakefaceSuccess-->$success")
        success = NvsStreamingContext.setupHumanDetectionData(
            6,
            "assets:/facemode/common/makeup2_240_v2.1.0.dat"
        )
        Log.e(TAG, "initArSceneEffect: makeup2 success -> $success")
        success = NvsStreamingContext.initHumanDetectionExt(
            context,
            "assets:/facemode/ms/$eyeContourModelName",
            null,
            36864
        )
        Log.e(TAG, "ms eyeBallSuccess-->$success")

        success = NvsStreamingContext.initHumanDetectionExt(
            context,
            "assets:/facemode/ms/$segModelName",
            null,
            256
        )
        Log.e(TAG, "ms segSuccess-->$success")
        // Returns true whatever the detection setup calls returned.
        return true
    }

    /**
     * 继续录制
     */
    fun resumeRecording() {
        // 引擎状态为 0 时不处理
        if (getStreamingEngineState() == 0)
            return
        streamingContext?.resumeRecording()
        isPaused = false
    }

    fun getMaterial(id: String) {
        // Skips the request only when a cached entry exists and its videos list is non-null; an
        // entry with null videos is fetched again.
        if (materialMap.containsKey(id)) {
            val list = materialMap[id]
            if (list?.videos != null) {
                return
            }
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is shown before the request; MaterialDownloadCallback receives the response
            // for this id.
            updateCurUIState(isShowLoading = true)
            val request = VideoListRequest(1, 100, id, false, 0)
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/list",
                request,
                MaterialDownloadCallback(this@SubCameraVM, id)
            ) {
                // The trailing lambda hides loading, sends a refresh event and tracks a
                // material-download-failed event.
                updateCurUIState(isShowLoading = false)
                refresh()
                EventTracker.run {
                    trackEvent("相机模块特效素材下载失败", currentTrackInfo)
                }
            }
        }
    }

    //录制按钮
    fun getRecordButtonIcon(): Int {
        // Chooses the drawable for one fixed app id and the substitute mipmap for every other id;
        // the other icon getters follow the same rule.
        return if (AppConfig.appId == "1410801") {
            R.drawable.ic_camera_record_default
        } else {
            R.mipmap.ic_camera_record_default_substitute
        }
    }

    //下载按钮
    fun getDownloadIcon(): Int {
        return if (AppConfig.appId == "1410801") {
            R.drawable.ic_camera_download
        } else {
            R.mipmap.ic_camera_download_substitute
        }
    }

    /**
     * 设置不同类型特效的强度
     */
    fun setEffectIntensity(@FloatRange(from = 0.0, to = 1.0) intensity: Float) {
        // Only makeup, beauty and filter react; other categories ignore the value.
        when (uiStateFlow.value.funcState) {
            EffectType.MAKEUP -> {
                val v = intensity.toDouble()
                curMakeup.intensity = v
                // Writes the bean back into makeupMap under its type so a later applyEffect or
                // lookup sees the new value; beauty does the same with beautyMap.
                makeupMap[curMakeup.realMakeupType] = curMakeup
                makeupHelper.updateIntensity(curMakeup, v)
            }

            EffectType.BEAUTY -> {
                val v = intensity.toDouble()
                curBeauty.intensity = v
                beautyMap[curBeauty.key] = curBeauty
                beautyHelper.updateIntensity(curBeauty.fxName, v)
            }

            EffectType.FILTER -> {
                // Filter intensity goes straight to the helper and is not kept in any map here.
                filterHelper.changeIntensity(intensity)
            }

            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * 对比原图：为 true 时暂存当前强度并置为 0，为 false 时恢复暂存的强度
     */
    fun compareOriginal(hideEffect: Boolean) {
        // savedIntensity is one slot shared by all three types, so press and release must happen
        // under the same funcState, or the restored value belongs to another type.
        when (uiStateFlow.value.funcState) {
            EffectType.FILTER -> {
                if (hideEffect) {
                    savedIntensity = filterHelper.currentIntensity()
                    filterHelper.changeIntensity(0f)
                } else {
                    filterHelper.changeIntensity(savedIntensity)
                }
            }

            EffectType.MAKEUP -> {
                if (hideEffect) {
                    savedIntensity = makeupHelper.currentIntensity()
                    makeupHelper.changeIntensity(0f)
                } else {
                    makeupHelper.changeIntensity(savedIntensity)
                }
            }

            EffectType.BEAUTY -> {
                if (hideEffect) {
                    savedIntensity = beautyHelper.currentIntensity()
                    beautyHelper.changeIntensity(0f)
                } else {
                    beautyHelper.changeIntensity(savedIntensity)
                }
            }

            else -> {
                // Do Nothing
            }
        }
    }

    //拍照按钮
    fun getTakePhotoIcon(): Int {
        return if (AppConfig.appId == "1410801") {
            R.drawable.ic_camera_take_photo
        } else {
            R.mipmap.ic_camera_take_photo_substitute
        }
    }

    /**
     * 继续录制或开启预览
     */
    fun resumeOrPreview() {
        if (isPaused) {
            isPaused = false
            streamingContext?.resumeRecording()
        } else {
            // With false this does nothing when the engine is already in preview state 1.
            startCapturePreview(false)
        }
    }

    /**
     * 切换摄像头
     */
    fun switchCamera() {
        // Toggles the index: 0 becomes 1 and 1 becomes 0.
        captureDeviceIndex = abs(captureDeviceIndex - 1)
        startCapturePreview(true)
        updateCurUIState(isBackCamera = captureDeviceIndex == 0)
    }

    /**
     * 开始录制
     */
    fun startRecording() {
        isStopRequested = false
        isRecordingCanceled = false
        isRecordingSaving = false
        // Acts as a toggle: a call while the engine reports state 2 stops recording instead of
        // starting a new file.
        if (isRecording()) {
            stopRecording()
            return
        }
        val path = createOutputPath(".mp4")
        // Kept so onCaptureRecordingFinished can hand the finished file to the media scan.
        recordedFilePath = path
        streamingContext?.startRecording(
            path, 32
        )
    }

    /**
     * 停止录制
     */
    fun stopRecording() {
        // 引擎状态为 0 时不处理
        if (getStreamingEngineState() == 0)
            return
        streamingContext?.stopRecording()
        // The flag is set only after a stop call was issued.
        isStopRequested = true
    }

    /**
     * 截取预览画面作为照片
     */
    fun captureScreenshot(nvsLiveWindow: NvsLiveWindowExt) {
        // Takes the bitmap straight from the live window instead of waiting for
        // onCapturedPictureArrived, then follows the same state, bitmap and flash steps.
        val bitmap = nvsLiveWindow.takeScreenshot()
        // 更新 cameraState 状态
        updateCurUIState(cameraState = CameraState.PhotoCaptured)
        setResultBitmap(bitmap)
        setFlash(false)
    }

    /**
     * 开关闪光灯
     */
    fun setFlash(open: Boolean) {
        streamingContext?.toggleFlash(open)
        isFlashOn = open
    }

    //录制中按钮
    fun getRecordingIcon(): Int {
        return if (AppConfig.appId == "1410801") {
            R.drawable.ic_camera_recording
        } else {
            R.mipmap.ic_camera_recording_substitute
        }
    }

    /**
     * 清除所有应用的特效
     */
    fun clearEffects() {
        // Filter and sticker helpers are not called here; stickers have clearStickers for that.
        removeApplyingEffect(null)
        streamingContext?.removeAllCaptureVideoFx()
        propHelper.clearAll(null)
        beautyHelper.clearAll(null)
        makeupHelper.clearAll(null)
    }

    /**
     * 清除当前特效
     */
    fun removeCurrentEffect() {
        removeApplyingEffect(uiStateFlow.value.funcState)
        when (uiStateFlow.value.funcState) {
            // Only the last applied makeup or beauty is removed, and makeupMap and beautyMap keep
            // their entries.
            EffectType.MAKEUP -> makeupHelper.removeMakeup(curMakeup)
            EffectType.BEAUTY -> beautyHelper.removeBeauty(curBeauty)
            EffectType.FILTER -> filterHelper.removeFilter()
            EffectType.PROP -> propHelper.removeProp()
            EffectType.STICKER -> stickerHelper.removeSticker()
            else -> {
                // Do Nothing
            }
        }
    }

    /**
     * 上报
     */
    fun reportActivityStatus(
        activityStatus: String,
        failReason: String = "",
        styleId: String? = null
    ) {
        EventTracker.run {
            // Nothing is tracked when currentTrackInfo is null.
            currentTrackInfo?.also {
                trackTemplateEvent(activityStatus, it, failReason, styleId)
            }
        }
    }

    /**
     * 使用特效
     */
    fun useEffect(videoUrl: String) {
        val localPath = ABTestHelper.cachePathOf(videoUrl)
        val localDir = File(localPath)
        // A cached folder is used only if it exists and lists at least one file; an empty folder
        // triggers a new download.
        if (localDir.exists()) {
            val localFiles = localDir.listFiles()
            if (localFiles != null && localFiles.isNotEmpty()) {
                applyEffect(localPath)
                return
            }
        }
        downloadVideoToCache(videoUrl) {
            // The callback receives the local folder path that applyEffect installs from.
            applyEffect(it)
        }
    }

    //保存按钮
    fun getDoneIcon(): Int {
        return if (AppConfig.appId == "1410801") {
            R.drawable.ic_camera_done
        } else {
            R.mipmap.ic_camera_done_substitute
        }
    }

    /**
     * 相机预览
     */
    fun connectPreview(view: NvsLiveWindowExt) {
        // Set before any check, so it reads true even when the context is null or there is no
        // capture device.
        isLiveWindowConnected = true
        if (streamingContext == null)
            return
        setCallbacks(false)
        // Callbacks are already registered when this check returns on a device-less phone.
        if (streamingContext?.captureDeviceCount == 0) {
            OSSLog.logError("没有采集设备！")
            return
        }
        val res = streamingContext!!.connectCapturePreviewWithLiveWindowExt(view)
        if (!res) {
            OSSLog.logError("Failed to connect capture preview with livewindow!")
        }
    }

    fun initContext(activity: Activity) {
        // Runs only once; later calls do nothing until releaseContext sets the context back to
        // null.
        if (streamingContext == null) {
            streamingContext = NvsStreamingContext.init(
                activity,
                "assets:/1410803_meicam.lic",
                327681
            )
            // Starts on index 1 when more than one capture device exists and on 0 otherwise.
            captureDeviceIndex = if (streamingContext!!.captureDeviceCount <= 1) 0 else 1
            initArSceneEffect(activity, "assets:/1410803_meicam.lic")
        }

    }


    /**
     * 相机预览控制
     */

    override fun onCaptureDeviceCapsReady(index: Int) {
        // Do Nothing
    }

    override fun onCaptureDevicePreviewResolutionReady(index: Int) {
        // Do Nothing
    }

    override fun onCaptureDevicePreviewStarted(index: Int) {
        // Do Nothing
    }

    override fun onCaptureDeviceStopped(index: Int) {
        // Do Nothing
    }

    override fun onCaptureDeviceError(index: Int, errorCode: Int) {
        // Do Nothing
    }

    override fun onCaptureDeviceAutoFocusComplete(index: Int, isFocusLocked: Boolean) {
        // Do Nothing
    }

    /**
     * 录制 or 拍照回调函数
     */

    override fun onCaptureRecordingStarted(index: Int) {
        // Do Nothing
    }

    override fun onCaptureRecordingError(index: Int) {
        EventTracker.run {
            // The index argument is sent as the error code in the tracked failure event.
            trackEvent("相机界面点击保存视频失败", currentTrackInfo, "错误码：$index")
        }
    }

    override fun onCaptureRecordingDuration(index: Int, durationMS: Long) {
        recordingDuration = durationMS
        // The sum is formatted by formatDuration and emitted on the main scope, so the callback
        // thread does not touch the flow directly.
        val totalTime = formatDuration(recordStartOffset + durationMS)
        viewModelScope.launch {
            durationText.emit(totalTime)
        }
    }

    override fun onCaptureRecordingFinished(index: Int) {
        // The path stored by startRecording is passed to the media scan; nothing happens if no
        // recording path was set.
        recordedFilePath?.let { recordSavedPath(it) }
        setFlash(false)
        EventTracker.run {
            trackEvent("相机界面点击保存视频成功", currentTrackInfo)
        }
    }

    /**
     * 将抓拍得到的像素数据按 ARGB_8888 转为位图
     */
    override fun onCapturedPictureArrived(buffer: ByteBuffer, info: NvsVideoFrameInfo) {
        val bitmap = Bitmap.createBitmap(
            info.frameWidth,
            info.frameHeight,
            Bitmap.Config.ARGB_8888
        )
        // The buffer must hold at least width × height × 4 bytes; a 720 × 1280 frame needs
        // 3,686,400, and a shorter buffer makes copyPixelsFromBuffer throw.
        bitmap.copyPixelsFromBuffer(buffer)
        // Same steps as captureScreenshot: photo state, result bitmap, then flash off.
        updateCurUIState(cameraState = CameraState.PhotoCaptured)
        setResultBitmap(bitmap)
        setFlash(false)
    }

    /**
     * 暂停录制
     */
    fun pauseRecording() {
        streamingContext?.pauseRecording()
        isPaused = true
    }

    override fun onFirstVideoFramePresented(timeline: NvsTimeline?) {
        // Do Nothing
    }

    override fun onStreamingEngineStateChanged(streamingEngineState: Int) {
        // Do Nothing
    }

    fun releaseContext() {
        streamingContext?.also {
            // Captured content is removed and the engine stopped before the callbacks are
            // unregistered.
            it.removeCurrentCaptureScene()
            it.removeAllCaptureCompoundCaption()
            it.removeAllCaptureAnimatedSticker()
            it.removeAllCaptureVideoFx()
            it.stop()
            it.setCaptureDeviceCallback(null)
            it.setCaptureRecordingDurationCallback(null)
            it.setCaptureRecordingStartedCallback(null)
            it.setCapturedPictureCallback(null)
            it.setStreamingEngineCallback(null)

        }
        // A null context lets the next initContext build a new one.
        streamingContext = null
    }

    private fun removeApplyingEffect(type: EffectType?) {
        viewModelScope.launch {
            // The removal runs inside a viewModelScope coroutine, after this call returns.
            removeApplyingEffectTask(type, this@SubCameraVM)
        }
    }

    private fun addApplyingEffect(state: EffectType) {
        viewModelScope.launch {
            // Adding a type already in the set produces an equal snapshot: applyingEffectsState
            // then keeps its value, while applyingEffects subscribers still receive the emission.
            applyingEffectSet.add(state)
            applyingEffectFlow.emit(applyingEffectSet.toSet())
        }
    }

    private suspend fun saveFileFromBase64(base64Str: String): String =
        withContext(Dispatchers.IO) {
            // The decoding and file write run on the IO dispatcher.
            saveFileFromBase64Task(base64Str)
        }

    private fun getConvertFailMessage(): String {
        return "转换失败，请尝试使用其他图片"
    }

    private fun getClassifies(type: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // Each type is loaded in its own IO coroutine, so the five init requests can finish in
            // any order.
            getClassifiesTask(type, this@SubCameraVM)
        }
    }

    /**
     * The emit runs in a launched coroutine, so the new state is published after this call
     * returns.
     */
    private fun updateCurUIState(state: UiState) {
        viewModelScope.launch {
            uiState.emit(state)
        }
    }

    /**
     * Returns null when there is no context, so equality checks against 0, 1 or 2 are all false
     * then.
     */
    private fun getStreamingEngineState(): Int? = streamingContext?.streamingEngineState

    // 检查是否正在录制（引擎状态为 2）
    fun isRecording() =
        getStreamingEngineState() == 2

    private fun recordSavedPath(path: String) {
        ArrowAnimator.scanFile(path)
    }

    private fun getProgressFraction(): Float {
        // The default 50 gives 0.5.
        return progressState.value.toFloat() * 1.0f / 100
    }

    /**
     * 保存结果Bitmap
     */
    fun saveResultBitmap() {
        viewModelScope.launch(Dispatchers.IO) {
            // The folder and path are created even when there is no bitmap to save.
            val outputPath = createOutputPath(".jpg")
            resultBitmapState.value?.also {
                AppFileUtils.saveBitmap(it, outputPath)
                // The bitmap is cleared only after the file is written, and the path is then
                // scanned, stored and emitted.
                setResultBitmap(null)
                recordSavedPath(outputPath)
                resultImagePath = outputPath
                resultPathFlow.emit(outputPath)
                EventTracker.run {
                    trackEvent("相机界面点击保存照片成功", currentTrackInfo)
                }
            } ?: run {
                // Without a bitmap only a log entry and a failed-save event are produced;
                // resultPathFlow is left unchanged.
                Log.e(TAG, "saveBitmap: 保存失败，bitmap不存在")
                EventTracker.run {
                    trackEvent("相机界面点击保存照片失败", currentTrackInfo, "图片为空")
                }
            }
        }
    }

    /**
     * 保存结果Bitmap，审核通过后进行人像分割
     */
    fun saveResultBitmapForMatting(): Job = viewModelScope.launch(Dispatchers.IO) {
        // Loading stays on through save and moderation; every early exit below turns it off.
        loadingLiveData.postValue(true)
        val outputPath = createOutputPath(".jpg")
        resultBitmapState.value?.also {
            AppFileUtils.saveBitmap(it, outputPath)
            setResultBitmap(null)
            recordSavedPath(outputPath)
            resultImagePath = outputPath
        } ?: run {
            Log.e(TAG, "saveBitmap: 保存失败，bitmap不存在")
            loadingLiveData.postValue(false)
            // return@launch ends the coroutine without moderation or segmentation.
            return@launch
        }
        //图片审核
        val passed = try {
            detectImageModeration(resultImagePath!!)
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the job actually stops instead of being reported as a
            // network error.
            throw e
        } catch (e: Exception) {
            loadingLiveData.postValue(false)
            handleNetworkError(e)
            false
        }
        if (passed) {
            // The segmentation scope's finally hides the loading flag.
            requestSegmentPortraitPic(resultImagePath!!)
        }
    }

    fun clearStickers() {
        stickerHelper.clearAll()
    }

    fun updateStickers() {
        stickerHelper.update()
    }

    /**
     * 搜索素材
     */
    fun searchMaterials(keyword: String, funcState: EffectType) {
        viewModelScope.launch(Dispatchers.IO) {
            // Stored on the ViewModel field read by getSearchFuncState; uiState's funcState is not
            // changed by this method.
            this@SubCameraVM.funcState = funcState
            updateCurUIState(isShowLoading = true)
            RetrofitHelper.postObjectAsJson(
                "/nice-finevideo-service/api/video/getAllListByType",
                CameraMaterialSearchRequest(
                    funcState.code,
                    keyword
                ),
                SearchMaterialsCallback(this@SubCameraVM, funcState)
            ) {
                // The trailing lambda sets the classify index to -2 and hides loading.
                updateCurClassifyIndex(-2)
                updateCurUIState(isShowLoading = false)
            }
        }
    }

    /**
     * 更新结果Bitmap
     */
    fun setResultBitmap(bitmap: Bitmap?) {
        viewModelScope.launch {
            // Emitting null clears the shown result.
            resultBitmap.emit(bitmap)
        }
    }

    fun clearSearchResult() {
        viewModelScope.launch {
            searchResultFlow.emit(null)
        }
    }

    fun updateClassifyList(classifyMap: Map<Int, CameraClassifyList>) {
        viewModelScope.launch {
            updateClassifyListTask(classifyMap, this@SubCameraVM)
        }
    }

    fun updateCurClassifyIndex(index: Int) {
        viewModelScope.launch {
            curClassifyIndex.emit(index)
        }
    }


    //更新 UiState 状态
    fun updateCurUIState(
        cameraState: CameraState? = null,
        funcState: EffectType? = null,
        isBackCamera: Boolean? = null,
        curClassify: Int? = null,
        isShowLoading: Boolean? = null,
        usingMaterial: MaterialInfo? = null
    ) {
        viewModelScope.launch {
            // The copy is taken when this coroutine runs, not at call time, so only the non-null
            // arguments are laid over whatever state is current then.
            val g = UiState(uiState.value).apply {
                cameraState?.also {
                    this.cameraState = it
                }
                funcState?.also { this.funcState = it }
                isBackCamera?.also { this.isBackCamera = it }
                curClassify?.also { this.curClassify = it }
                isShowLoading?.also { this.isShowLoading = it }
                usingMaterial?.also { this.usingMaterial = it }
            }
            updateCurUIState(g)
        }
    }

    fun focusAt(curPoint: PointF?) = stickerHelper.hitTest(curPoint)

    fun updateMaterial(materials: Map<String, VideoListResponse>) {
        viewModelScope.launch {
            updateMaterialTask(materials, this@SubCameraVM)
        }
    }

    fun updateSearchResult(searchResult: SearchResult) {
        viewModelScope.launch {
            searchResultFlow.emit(searchResult)
        }
    }

    fun bindStickerRect(captureLiveWindow: NvsLiveWindowExt, captureDrawRect: DrawRect) {
        stickerHelper.bind(
            captureDrawRect,
            captureLiveWindow
        )
    }

    fun selectSticker(f: PointF?) {
        stickerHelper.select(f)
    }

    fun removeStickerSelection() {
        stickerHelper.clearSelection()
    }

    fun dragSticker(prePointF: PointF, nowPointF: PointF) {
        stickerHelper.drag(prePointF, nowPointF)
    }

    fun resetStickerDrag() {
        stickerHelper.endDrag()
    }

    fun scaleSticker(
        scaleFactor: Float,
        stickerRotation: PointF?,
        rotationAngle: Float,
        captureLiveWindow: NvsLiveWindowExt,
        captureDrawRect: DrawRect
    ) {
        // Only the scale, the pivot point and the angle are passed to the sticker helper.
        stickerHelper.scaleAndRotate(scaleFactor, stickerRotation, rotationAngle)
    }

    fun tapSticker(pointF: PointF) {
        stickerHelper.tap(pointF)
    }

    /**
     * 发送刷新事件
     */
    fun refresh() {
        viewModelScope.launch {
            refreshFlow.emit(Unit)
        }
    }

    companion object {
        /**
         * Engine state codes; 0, 1 and 2 have the same values as the literals the methods above
         * compare against.
         */
        const val STATE_UNKNOWN = -1
        const val STATE_IDLE = 0
        const val STATE_PREVIEW = 1
        const val STATE_RECORDING = 2
        const val STATE_PAUSED = 3
        const val STATE_STOPPED = 4
        const val STATE_FAILED = -2
    }

    /**
     * Mutable fields with default identity equality; every change is published as a new instance
     * so StateFlow treats it as different.
     */
    class UiState {
        var cameraState = CameraState.Default

        var funcState = EffectType.NONE

        var usingMaterial = MaterialInfo()

        var isBackCamera = false

        var curClassify = 0

        var isShowLoading = false

        constructor()

        /**
         * A shallow copy: usingMaterial is the same object in both states, so mutating it through
         * one state also changes the other.
         */
        constructor(state: UiState) {
            this.cameraState = state.cameraState
            this.isBackCamera = state.isBackCamera
            this.funcState = state.funcState
            this.curClassify = state.curClassify
            this.isShowLoading = state.isShowLoading
            this.usingMaterial = state.usingMaterial
        }
    }


    // The names SubShootCaptureActivity, SubEffectListDialog and the helpers use
    // The four flows the activity collects besides uiState: photo, record time, sticker label, applied effects
    val resultPath: StateFlow<Bitmap?> get() = resultBitmapState
    val refreshState: StateFlow<String> get() = durationTextState
    val mSearchState: StateFlow<String> get() = effectLabelState
    val mMaterialMap: StateFlow<Set<EffectType>> get() = applyingEffectsState
    /**
     * The property getter of an is-prefixed Boolean would be named isRecording on the JVM and
     * clash with the isRecording() function, so the getter is given another JVM name.
     */
    @get:JvmName("recordingValue")
    val isRecording: Boolean get() = isRecording()

    /**
     * isLoading takes precedence, and showLoadingFlag applies only when isLoading is null; with
     * isLoading = false and showLoadingFlag = true, loading is hidden.
     */
    fun updateUiState(
        cameraState: CameraState? = null,
        funcState: EffectType? = null,
        isLoading: Boolean? = null,
        showLoadingFlag: Boolean? = null
    ) = updateCurUIState(cameraState = cameraState, funcState = funcState, isShowLoading = isLoading ?: showLoadingFlag)

    /**
     * The var isFlashOn already has a JVM getter named isFlashOn, so this function needs a
     * different JVM name.
     */
    @JvmName("flashOnValue")
    fun isFlashOn(): Boolean = isFlashOn
    fun resetStickers() = resetStickerDrag()
    fun resetAllState() = clearEffects()
    fun saveMattingBitmap() = saveResultBitmapForMatting()
    fun updateIntensity(intensity: Float) = setEffectIntensity(intensity)
    fun setContrastPressed(pressed: Boolean) = compareOriginal(pressed)
    fun clearEffect() = removeCurrentEffect()
    fun loadMaterialList(classifyId: String) = getMaterial(classifyId)
    /**
     * Behaves exactly like loadMaterialList; both call getMaterial.
     */
    fun loadMaterial(classifyId: String) = getMaterial(classifyId)
    fun applyMaterial(materialUrl: String) = useEffect(materialUrl)
    fun onEffectPanelShow() = refresh()
    fun setPanelMode(index: Int) = updateCurClassifyIndex(index)
    fun updateMaterials(materials: Map<String, VideoListResponse>) = updateMaterial(materials)
    fun getUiState(): StateFlow<UiState> = uiStateFlow
    fun getSearchFuncState(): EffectType = funcState
    fun getIntensityStates(): StateFlow<Set<EffectType>> = applyingEffectsState
    fun getCurrentBeauty(): BeautyBean = curBeauty
    fun getClassifyMap(): StateFlow<Map<Int, CameraClassifyList>?> = classifyMapState
    fun getClassifyIndexFlow(): StateFlow<Int?> = curClassifyIndexState
    /**
     * refreshEvents, searchResultState, beautyMap and materialMap each already have a JVM getter
     * with this get-name, so these functions are renamed on the JVM; uiState and classifyMap are
     * JvmField, so their getters need no rename.
     */
    @JvmName("refreshEventsValue")
    fun getRefreshEvents(): SharedFlow<Unit> = refreshEvents
    @JvmName("searchResultStateValue")
    fun getSearchResultState(): StateFlow<SearchResult?> = searchResultState
    @JvmName("beautyMapValue")
    fun getBeautyMap(): HashMap<String, BeautyBean> = beautyMap
    @JvmName("materialMapValue")
    fun getMaterialMap(): HashMap<String, VideoListResponse> = materialMap
}
