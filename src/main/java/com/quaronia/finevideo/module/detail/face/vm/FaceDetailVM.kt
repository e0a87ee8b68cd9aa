/*
 * Loads a template's detail by id and, when that detail has a videoId, its play auth, exposing
 * each through LiveData. The detail also supplies a face template list parsed from its extra JSON;
 * more than one entry means a pair of faces is needed, otherwise one selected material.
 * refreshTemplate must run after the detail, faces and video size are set, and only then do
 * isTemplateDataReady and getMakeInfoJson give a result. Collect state and the cached local faces
 * are kept alongside; the faces are read from the database on the IO dispatcher.
 */
package com.quaronia.finevideo.module.detail.face.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.PlayRequest
import com.quaronia.finevideo.http.bean.PlayResponse
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.module.fuseface.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.CacheEntity
import unnamed.EventTracker
import unnamed.FaceMakingInfo
import unnamed.ResultConsumer
import unnamed.TextUtils2

/**
 * One face-swap template: its detail, play auth, collect state, the cached local faces and the
 * making info handed to TemplateMakingActivity. FaceDetailActivity uses the paging fields.
 */
class FaceDetailVM : ViewModel() {

    var currentPosition = -1
    var categoryName = ""
        /**
         * Renames the property's JVM setter, because it and setCategoryName(String?) below would
         * otherwise share one JVM signature and clash.
         */
        @JvmName("assignCategoryName") set
    var templateIds = ArrayList<String>()
    var currentTemplateId = ""

    /** Sent with event 20002: the page whose template id matches resumes playing. */
    val trackInfo: String get() = currentTemplateId

    val detailLiveData = MutableLiveData<VideoDetailResponse?>()
    /**
     * Declared read-only but constructed as MutableLiveData; the methods here cast back to post,
     * so that cast depends on this construction.
     */
    val playLiveData: LiveData<PlayResponse> = MutableLiveData()
    val collectLiveData: LiveData<Boolean> = MutableLiveData()
    val materialsLiveData: LiveData<List<CacheEntity>> = MutableLiveData()
    val dualFaceLiveData: LiveData<Boolean> = MutableLiveData()
    val exampleImagesLiveData: LiveData<List<String>> = MutableLiveData()

    /**
     * Set only by a successful loadDetail. While it is null, setPageVisible skips the reload and
     * refreshTemplate sets makingInfo to null.
     */
    var videoDetail: VideoDetailResponse? = null
        private set
    private var id: String? = null
    val templateId: String? get() = id
    private var collected = false
    private var pageVisible = false
    private var selectedMaterial: CacheEntity? = null
    /**
     * First and second face for a two-face template; each stays null until picked, and localFaces
     * needs both.
     */
    private var facePair: Pair<String?, String?> = null to null
    val dualFacePair: Pair<String?, String?> get() = facePair
    private var videoSize = 0 to 0
    /**
     * Parsed from the detail's extra JSON. It is empty when that JSON is missing or malformed,
     * which keeps refreshTemplate from building a making info.
     */
    private var templateInfoList: List<FuseFaceTemplateInfoItem> = emptyList()
    private var makingInfo: FaceMakingInfo? = null

    fun setTemplateId(templateId: String?) {
        id = templateId
    }

    fun setCategoryName(name: String?) {
        categoryName = name ?: ""
    }

    fun setPageVisible(visible: Boolean) {
        pageVisible = visible
        // Back from the picker: the cache may hold a newly checked face.
        if (visible && videoDetail != null) loadMaterials()
    }

    fun shouldAutoPlay(): Boolean = pageVisible

    fun isCollected(): Boolean = collected

    /**
     * A video template (templateType 1), as the fragment reads it: it sets up the player for it and hands it on as
     * the preview's isFaceTemplate (a video to play and save).
     */
    fun isDualFace(): Boolean = videoDetail?.templateType == 1

    /** The template takes two faces: its extra JSON lists two face ids. */
    private fun isTwoFaces(): Boolean = templateInfoList.size > 1

    fun setVideoSize(size: Pair<Int, Int>) {
        videoSize = size
    }

    fun setSelectedMaterial(material: CacheEntity?) {
        selectedMaterial = material
    }

    fun setDualFacePair(pair: Pair<String?, String?>) {
        facePair = pair
    }

    fun onDualFaceEnabled() {
        // Single-face templates post nothing; only a template with more than one face id posts
        // true, and this class never posts false.
        if (isTwoFaces()) (dualFaceLiveData as MutableLiveData).value = true
    }

    fun trackEvent(name: String) {
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo)
    }

    fun loadDetail() {
        val templateId = id ?: return
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/app/detail",
            VideoDetailRequest(templateId, 0),
            object : ResultConsumer<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    val detail = data.data
                    // These fields are set before detailLiveData fires, so its observers already
                    // see videoDetail, collected and the parsed template list.
                    videoDetail = detail
                    collected = detail.isCollect
                    templateInfoList = parseTemplateInfo(detail.extraJsonUrl)
                    detailLiveData.value = detail
                    // Play auth is fetched only when videoId is non-empty; loadPlayAuth's !! on
                    // videoId relies on this check.
                    if (TextUtils2.isNotEmpty(detail.videoId)) loadPlayAuth(detail)
                }
            })
    }

    private fun parseTemplateInfo(json: String?): List<FuseFaceTemplateInfoItem> = try {
        // fromJson gives null for null or empty input, hence the elvis operator; malformed JSON
        // throws and is caught, so it also becomes an empty list.
        Gson().fromJson(json, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type) ?: emptyList()
    } catch (e: Exception) {
        emptyList()
    }

    private fun loadPlayAuth(detail: VideoDetailResponse) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/alivod/play_auth/get",
            PlayRequest(detail.videoId!!, detail.id, 1),
            object : ResultConsumer<HttpResult<PlayResponse>>() {
                override fun onSuccess(data: HttpResult<PlayResponse>) {
                    if (TextUtils2.isNotEmpty(data.data.playAuth)) {
                        (playLiveData as MutableLiveData).value = data.data
                    }
                }
            })
    }

    fun toggleCollect() {
        val templateId = id ?: return
        // Captures the state at send time so the callback flips from that state, even if collected
        // changes while the request is in flight. The request sends 1 when the template was
        // collected and 0 otherwise.
        val wasCollected = collected
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/collect/add_or_cancel",
            CollectRequest(templateId, if (wasCollected) 1 else 0),
            object : ResultConsumer<HttpResult<Any>>() {
                override fun onSuccess(data: HttpResult<Any>) {
                    collected = !wasCollected
                    (collectLiveData as MutableLiveData).value = true
                }
            })
    }

    fun loadMaterials() {
        // Reads on the IO dispatcher and hands the list back with postValue, because setValue may
        // only be called on the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            (materialsLiveData as MutableLiveData).postValue(NiceDatabase.getInstance().getDao().getAll())
        }
    }

    fun deleteMaterial(material: CacheEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            val dao = NiceDatabase.getInstance().getDao()
            dao.delete(listOf(material))
            (materialsLiveData as MutableLiveData).postValue(dao.getAll())
        }
    }

    /** A dual-face template with only one of its two faces picked. */
    fun isMaterialPending(): Boolean = isTwoFaces() && (facePair.first != null || facePair.second != null)

    /**
     * Two-face templates return both faces only when both are picked, and an empty list otherwise.
     * Single-face templates return the selected material if its path is non-empty. Example:
     * facePair (a, null) gives an empty list, so refreshTemplate leaves makingInfo null.
     */
    private fun localFaces(): List<CacheEntity> = if (isTwoFaces()) {
        val first = facePair.first
        val second = facePair.second
        if (first == null || second == null) emptyList()
        else listOf(CacheEntity(path = first, time = 0), CacheEntity(path = second, time = 0))
    } else {
        listOfNotNull(selectedMaterial?.takeIf { TextUtils2.isNotEmpty(it.path) })
    }

    /**
     * Rebuilds the making info from the current detail and the picked faces; it stays null while
     * either is incomplete.
     */
    fun refreshTemplate() {
        val detail = videoDetail
        val faces = localFaces()
        // Example: a loaded detail, two template infos and facePair (a, b) give localFaceList [a,
        // b] and the first info's faceId; any missing piece gives null. modelId and projectId take
        // the detail's uiJsonUrl and configJsonUrl. hasWatermark is fixed at this call, so a later
        // VIP change needs another refresh.
        makingInfo = if (detail == null || templateInfoList.isEmpty() || faces.isEmpty()) null else FaceMakingInfo(
            templateName = detail.name ?: "",
            templateId = detail.id,
            templateType = detail.templateType,
            lockType = detail.templateLockType,
            videoType = detail.videoType,
            modelId = detail.uiJsonUrl ?: "",
            projectId = detail.configJsonUrl ?: "",
            coverImg = detail.coverUrl ?: "",
            coverGifImg = detail.coverGifUrl ?: "",
            videoId = detail.videoId ?: "",
            id = detail.id,
            templateFaceId = templateInfoList[0].faceId,
            templateInfoList = templateInfoList,
            templateWidthHeightPair = videoSize,
            localFaceList = faces,
            isVideo = detail.templateType == 1,
            hasWatermark = !AppContext.instance.isVipUser()
        )
    }

    fun isTemplateDataReady(): Boolean = makingInfo != null

    /** The making info as JSON, which TemplateMakingActivity reads back. */
    fun getMakeInfoJson(): String = makingInfo?.let { Gson().toJson(it) } ?: ""
}
