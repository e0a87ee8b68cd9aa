/*
 * Previews one picture through a streaming-SDK timeline, applies a downloaded filter package to
 * it, and saves the shown frame as a JPEG. On construction the view model requests classify
 * categories and keeps those without a classifyUrl. Each time that list becomes non-empty, it
 * loads the materials for the first category into a cache, which it republishes through
 * materialFlow. Callers set the origin picture and call initStreamingContext before
 * connectPreview, because the timeline's resolution and its clip come from originPath. Most later
 * steps go through the nullable streaming context and the single clip held in videoClip.
 */
package com.quaronia.finevideo.module.imagefilter.vm

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.PathUtils
import com.drake.net.Get
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.meicam.sdk.NvsAudioResolution
import com.meicam.sdk.NvsLiveWindow
import com.meicam.sdk.NvsRational
import com.meicam.sdk.NvsStreamingContext
import com.meicam.sdk.NvsTimeline
import com.meicam.sdk.NvsVideoClip
import com.meicam.sdk.NvsVideoResolution
import com.meicam.sdk.NvsVideoTrack
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyList
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyRequest
import com.quaronia.finevideo.module.shoot.bean.CameraClassifyResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import unnamed.ABTestHelper
import unnamed.ArrowAnimator
import unnamed.FaceMakingInfo
import unnamed.FilterHelper
import unnamed.ResultConsumer
import unnamed.ScreenUtils3
import unnamed.UrlCipher
import unnamed.ZipUtils

class ImageFilterVM : ViewModel(), NvsStreamingContext.CompileCallback,
    NvsStreamingContext.PlaybackCallback {
    private var videoClip: NvsVideoClip? = null
    private var videoTrack: NvsVideoTrack? = null
    private var timeline: NvsTimeline? = null
    private val tag = "ImageFilterVM"
    var originPath = ""
    private var originBitmap: Bitmap? = null
    /**
     * Lazy and built with mStreamingContext!!, so the first applyFilter must come after
     * initStreamingContext; the helper keeps the context it was first built with even after
     * release clears the field.
     */
    private val filterHelper by lazy { FilterHelper(mStreamingContext!!) }
    private var mStreamingContext: NvsStreamingContext? = null

    /**
     * Exposed both as a field and through getClassifyFlow; the init block reacts to every
     * non-null, non-empty value emitted here.
     */
    @JvmField val classifyFlow = MutableStateFlow<CameraClassifyList?>(null)
    private val classifyState = classifyFlow.asStateFlow()
    fun getClassifyFlow(): StateFlow<CameraClassifyList?> {
        return classifyState
    }

    /**
     * Keyed by classify id and written only by loadMaterial's success path; emitMaterials
     * publishes a copy of it, never the map itself.
     */
    val materialCache = HashMap<String, VideoListResponse>()
    @JvmField val materialFlow = MutableStateFlow<Map<String, VideoListResponse>?>(null)
    private val materialState = materialFlow.asStateFlow()
    fun getMaterialFlow(): StateFlow<Map<String, VideoListResponse>?> {
        return materialState
    }

    /**
     * Used directly as a list index by getCurrentClassify, so it must stay within the range of the
     * current classify list.
     */
    private val classifySelect = MutableStateFlow(0)
    private val classifySelectState = classifySelect.asStateFlow()
    fun getClassifySelectFlow(): StateFlow<Int> {
        return classifySelectState
    }

    @JvmField val loadingFlow = MutableStateFlow(false)
    private val loadingState = loadingFlow.asStateFlow()
    fun getLoadingFlow(): StateFlow<Boolean> {
        return loadingState
    }

    var lastIndex = -1
    var pendingIndex = -1
    private val durationUs = 1000000L

    /**
     * A shared flow with no replay: each signal from refreshMaterials reaches only collectors that
     * are active when it is emitted.
     */
    private val materialMaxFlow = MutableSharedFlow<Unit>()
    private val materialMaxState = materialMaxFlow.asSharedFlow()
    fun getMaterialMaxFlow(): SharedFlow<Unit> {
        return materialMaxState
    }

    /**
     * Collects for the view model's lifetime; a new non-empty list triggers loadMaterial for its
     * first id, which returns early if that id is already cached with videos.
     */
    init {
        getClassifies()
        viewModelScope.launch {
            getClassifyFlow().collect {
                if (it != null && it.isNotEmpty()) {
                    loadMaterial(it.first().id)
                }
            }
        }
    }

    /**
     * Stops playback and detaches both callbacks before dropping the reference; afterwards the ?.
     * calls are skipped, but getCurrentPosition uses !! and throws.
     */
    fun release() {
        mStreamingContext?.stop()
        mStreamingContext?.setCompileCallback(null)
        mStreamingContext?.setPlaybackCallback(null)
        mStreamingContext = null
    }

    /**
     * Width is the device's real width and height follows the picture's aspect ratio: for w=1080
     * and a 3000x4000 picture, f=0.75 and h=1440; 1440%4=0 keeps 1440, while h=1441 would become
     * 1442.
     */
    private fun createVideoResolution(): NvsVideoResolution {
        val nvsVideoResolution = NvsVideoResolution()
        // Decodes here only if setOriginPic has not already stored a bitmap; an unreadable file
        // leaves it null, giving f=1 and a square frame.
        if (originBitmap == null) {
            originBitmap = BitmapFactory.decodeFile(originPath)
        }
        val w = ScreenUtils3.getRealWidth()
        val f: Float = (originBitmap?.width?.toFloat() ?: 1f) / (originBitmap?.height ?: 1)
        // Covers a decoded width of 0, which would otherwise make h a division by zero.
        val k: Float = if (f == 0f) 1f else f
        val h = (w / k).toInt()
        nvsVideoResolution.imageHeight = h + h % 4
        nvsVideoResolution.imageWidth = w
        nvsVideoResolution.imagePAR =
            NvsRational(1, 1) /* pixel aspect ratio */
        nvsVideoResolution.bitDepth = 0
        return nvsVideoResolution
    }

    private fun createAudioResolution(): NvsAudioResolution {
        val nvsAudioResolution = NvsAudioResolution()
        nvsAudioResolution.sampleRate = 44100
        nvsAudioResolution.channelCount = 2
        return nvsAudioResolution
    }

    /**
     * Builds a fresh 30 fps timeline from the picture-derived resolution, adds the picture at
     * originPath as its only clip, binds it to the live window, then seeks and starts playback at
     * the current position. Without initStreamingContext every ?. call is skipped and timeline
     * stays null.
     */
    fun connectPreview(liveWindow: NvsLiveWindow) {
        timeline = mStreamingContext?.createTimeline(
            createVideoResolution(),
            NvsRational(30, 1),
            createAudioResolution()
        )
        mStreamingContext?.setCompileCallback(this)
        mStreamingContext?.setPlaybackCallback(this)
        videoTrack = timeline?.appendVideoTrack()
        videoClip = videoTrack?.appendClip(originPath)
        mStreamingContext?.connectTimelineWithLiveWindow(timeline, liveWindow);
        mStreamingContext?.apply {
            seekTimeline(
                timeline,
                getCurrentPosition(),
                1,
                0
            )
            playbackTimeline(
                timeline,
                getCurrentPosition(),
                0,
                1,
                true,
                0
            )
        }
    }

    /**
     * Creates the context only once; after release sets it to null, this must be called again
     * before connectPreview.
     */
    fun initStreamingContext(activity: Activity) {
        if (mStreamingContext == null) {
            mStreamingContext = NvsStreamingContext.init(
                activity,
                "assets:/1410803_meicam.lic",
                327681
            )
        }
    }

    /**
     * Reuses the cached folder only when it exists and has at least one entry; listFiles returns
     * null for a missing folder, which isNullOrEmpty treats as empty, so the package is downloaded
     * instead.
     */
    fun loadEffect(videoUrl: String) {
        val cachePath = ABTestHelper.getCachePath(videoUrl)
        val file = File(cachePath)
        if (file.exists() && !file.listFiles().isNullOrEmpty()) {
            applyFilter(cachePath)
        } else {
            downloadVideoToCache(videoUrl) {
                applyFilter(it)
            }
        }
    }

    /**
     * Removing all effects first keeps at most one filter on the clip; the package is appended at
     * full intensity and playback restarts from the current position so the change shows.
     */
    private fun applyFilter(cachePath: String) {
        videoClip?.removeAllVideoFx()
        val resourcePath = filterHelper.getFxPath(cachePath)
        val videoEffect = videoClip?.appendPackagedFx(resourcePath)
        videoEffect?.setFilterIntensity(1.0f)
        mStreamingContext?.apply {
            seekTimeline(
                timeline,
                getCurrentPosition(),
                1,
                0
            )
            playbackTimeline(
                timeline,
                getCurrentPosition(),
                0,
                1,
                true,
                0
            )
        }
    }

    /**
     * The archive is saved to the cache folder and unzipped into a sibling folder named without
     * its last extension (for example abc.zip becomes abc). The archive is then deleted, the
     * folder is recorded under videoUrl, the filter is applied and a refresh is signalled. Any
     * exception is only logged, and the callback is then skipped.
     */
    private fun downloadVideoToCache(
        videoUrl: String,
        callback: (String) -> Unit
    ): AndroidScope {
        return scopeNetLife {
            // 非http开头的地址需先解密
            val url = if (videoUrl.startsWith("http")) {
                videoUrl
            } else {
                UrlCipher.decrypt(videoUrl, "84%1>6t@)0Wc#,t3")
            }
            val response = Get<File>(url) {
                setDownloadDir(FileUtils.getCacheDir())
            }.await()
            val unzipPath = "${FileUtils.getCacheDir()}${File.separator}${
                response.name.substringBeforeLast(".")
            }"
            ZipUtils.unzip(response.absolutePath, unzipPath)
            FileUtils.deleteFile(response.absolutePath)
            // The key is videoUrl as given, encrypted or not, which matches the lookup in
            // loadEffect.
            ABTestHelper.putCachePath(videoUrl, unzipPath)
            callback(unzipPath)
            refreshMaterials()
        }.catch {
            Log.e(tag, "downloadVideoToCache: $it")
        }
    }

    private fun updateClassifies(data: CameraClassifyList) {
        viewModelScope.launch {
            classifyFlow.emit(data)
        }
    }

    fun emitMaterials(materials: Map<String, VideoListResponse>) {
        viewModelScope.launch {
            // A copy is emitted because the state flow drops a value equal to the current one;
            // emitting the same mutated cache instance a second time would reach no collector.
            materialFlow.emit(HashMap(materials))
        }
    }

    private fun refreshMaterials() {
        viewModelScope.launch {
            materialMaxFlow.emit(Unit)
        }
    }

    /**
     * Uses !!, so calling it before initStreamingContext or after release throws.
     */
    private fun getCurrentPosition(): Long {
        return mStreamingContext!!.getTimelineCurrentPosition(timeline)
    }

    /**
     * Runs on the IO dispatcher and returns silently without a context. It grabs the frame at the
     * current timeline position and writes it under DCIM/diy, then calls onSaveSuc and shows the
     * path, both still off the main thread; a null frame is only logged.
     */
    fun saveImage(onSaveSuc: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val timestampUs = mStreamingContext?.getTimelineCurrentPosition(timeline) ?: return@launch
            val ratio = NvsRational(1, 1)
            val bitmap = mStreamingContext?.grabImageFromTimeline(timeline, timestampUs, ratio)
            val path = createOutputPath(".jpg")
            if (bitmap != null) {
                FileUtils.saveBitmap(bitmap, path)
                onSaveSuc(path)
                showToast(path)
            } else {
                Log.e(tag, "saveBitmap: 保存失败，bitmap不存在")
            }
        }
    }

    private fun showToast(s: String) {
        ArrowAnimator.show(s)
    }

    /**
     * The name is the current epoch milliseconds plus the suffix, such as diy/<millis>.jpg; the
     * result of mkdirs is not checked.
     */
    private fun createOutputPath(suffix: String): String {
        val sep = File.separator
        val dir = File(PathUtils.getExternalDcimPath() + sep + "diy")
        dir.mkdirs()
        return dir.absolutePath + sep + System.currentTimeMillis() + suffix
    }

    /**
     * Requests page 1 with 25 entries for the given actionType and publishes, in server order,
     * only the entries whose classifyUrl is null; a failure is only logged.
     */
    private fun getClassifies(actionType: Int = 1) {
        viewModelScope.launch(Dispatchers.IO) {
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/classify/getClassifyInfo",
                CameraClassifyRequest(1, 25, actionType),
                object :
                    ResultConsumer<HttpResult<CameraClassifyList>>() {
                    override fun onSuccess(data: HttpResult<CameraClassifyList>) {
                        val tmp = data.data
                        val classifyList = CameraClassifyList()
                        tmp.forEach { a ->
                            if (a.classifyUrl == null) {
                                classifyList.add(a)
                            }
                        }
                        updateClassifies(classifyList)
                    }
                },
                consumer = {
                    Log.e(tag, "getMaterial failed: $it")
                })
        }
    }

    /**
     * Returns null while the list is missing or empty; otherwise it indexes by the selected index,
     * which throws if the index is outside the list.
     */
    fun getCurrentClassify(): CameraClassifyResponse? {
        if (classifyState.value.isNullOrEmpty()) {
            return null
        }
        return classifyState.value?.get(classifySelectState.value)
    }

    /**
     * Null when there is no current classify or its materials have not arrived yet.
     */
    fun getCurrentMaterial(): VideoListResponse? {
        val classify = getCurrentClassify()
        return materialState.value?.get(classify?.id)
    }

    /**
     * Serializes a FaceMakingInfo with fixed values and filePath passed twice, adding a watermark
     * only for non-VIP users; any exception returns an empty string.
     */
    fun buildMakingInfo(filePath: String, lockType: Int): String {
        return try {
            val isVip = AppContext.getInstance().isVipUser()
            val makingInfo = FaceMakingInfo(
                "",
                "1661557957919285250",
                3,
                lockType,
                0,
                "",
                "",
                "",
                "",
                "",
                "",
                "",
                ArrayList(),
                Pair(0, 0),
                ArrayList(),
                false,
                filePath,
                filePath,
                hasWatermark = !isVip
            )
            Gson().toJson(makingInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            ""
        }
    }


    /**
     * The callback bodies for both interfaces are all empty, so compile and playback events are
     * ignored.
     */
    override fun onCompileFailed(timeline: NvsTimeline?) {

    }

    override fun onCompileFinished(timeline: NvsTimeline?) {

    }

    override fun onCompileProgress(timeline: NvsTimeline?, progress: Int) {

    }

    override fun onPlaybackEOF(timeline: NvsTimeline?) {

    }

    override fun onPlaybackPreloadingCompletion(timeline: NvsTimeline?) {

    }

    override fun onPlaybackStopped(timeline: NvsTimeline?) {

    }


    /**
     * 缓存中已有对应id的material时直接返回，
     * 否则去获取，获取到之后存入缓存并发到materialFlow中
     */
    fun loadMaterial(id: String) {
        // An id whose cached entry has null videos is fetched again; two calls for the same id
        // before a response arrives both send requests.
        if (materialCache.containsKey(id) && materialCache[id]?.videos != null) {
            return
        }
        viewModelScope.launch(Dispatchers.IO) {
            // Loading is set true before the request and cleared on both the success and failure
            // paths.
            updateLoading(true)
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/list",
                VideoListRequest(
                    page = 1,
                    pageSize = 100,
                    categoryId = id,
                    isDynamic = false,
                    businessId = 0
                ),
                object : ResultConsumer<HttpResultList<VideoListResponse>>() {
                    override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                        materialCache[id] = data.data
                        emitMaterials(materialCache)
                        updateLoading(false)
                    }

                },
                consumer = {
                    updateLoading(false)
                })
        }
    }

    /**
     * Changes only the index; loadMaterial is not called here for the newly selected classify.
     */
    fun setCurClassifyIndex(index: Int) {
        viewModelScope.launch {
            classifySelect.emit(index)
        }
    }

    /**
     * viewModelScope uses the immediate main dispatcher, so on the main thread the path and bitmap
     * update before this returns; from another thread the update is posted and runs later.
     */
    fun setOriginPic(path: String) {
        viewModelScope.launch {
            originPath = path
            originBitmap = BitmapFactory.decodeFile(originPath)
        }
    }

    fun updateLoading(loading: Boolean) {
        viewModelScope.launch {
            loadingFlow.emit(loading)
        }
    }

    /**
     * The new clip goes after the existing one on the same track and becomes the target of later
     * applyFilter calls, while the earlier clip keeps its effects.
     */
    fun appendClip(path: String) {
        videoClip = videoTrack?.appendClip(path)
    }



    // The property forms ImageFilterActivity uses
    @get:JvmName("currentClassifyValue")
    val currentClassify: CameraClassifyResponse? get() = getCurrentClassify()
    @get:JvmName("currentMaterialValue")
    val currentMaterial: VideoListResponse? get() = getCurrentMaterial()
    val classifyIndexFlow: StateFlow<Int> get() = classifySelectState
    val refreshFlow: SharedFlow<Unit> get() = materialMaxState
    /**
     * Assignment goes through setOriginPic, so the path and bitmap change with that method's
     * timing, while reading returns originPath directly.
     */
    var originPic: String
        get() = originPath
        @JvmName("assignOriginPic") set(value) = setOriginPic(value)
}
