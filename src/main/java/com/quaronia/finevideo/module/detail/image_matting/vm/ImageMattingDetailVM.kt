/*
 * Keeps the cut-out editor's launch options as plain fields and runs the requests behind them:
 * category tabs, a page of templates per category, the current template's detail and toggling its
 * collect state. Results reach the screen through LiveData that is declared read-only but written
 * here through casts. Picking a photo Base64-encodes it and sends it for segmentation. The
 * returned image is written to a cache file whose path is posted; otherwise an error is posted and
 * the failure is tracked.
 */
package com.quaronia.finevideo.module.detail.image_matting.vm

import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.PathUtils
import com.google.gson.Gson
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.CollectRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.FaceMakingInfo
import unnamed.ResultConsumer
import unnamed.TextUtils2

/**
 * The cut-out editor: launch extras, category tabs and their template pages, the current
 * template's detail and collect state, and the portrait cut out of a picked photo (Tencent
 * SegmentPortraitPic).
 */
class ImageMattingDetailVM : ViewModel() {
    /**
     * Posted true when a cut-out starts and set false only on failure; this class leaves it true
     * on success.
     */
    val loadingLiveData: LiveData<Boolean> = MutableLiveData()
    val tabsLiveData: LiveData<List<ImageMattingTabItem>> = MutableLiveData()
    val imagesLiveData: LiveData<List<VideoItem>> = MutableLiveData()
    val templateLiveData: LiveData<VideoDetailResponse?> = MutableLiveData()
    /**
     * Carries a fixed user-facing message, while the failure reason goes only to tracking.
     */
    val errorLiveData: LiveData<String> = MutableLiveData()
    /** The file of the cut-out portrait. */
    val resultLiveData: LiveData<String?> = MutableLiveData()
    val collectLiveData: LiveData<Boolean> = MutableLiveData()

    private var customSticker = false
    private var fromChangeBg = false
    private var categoryName: String? = null
    private var templateId: String? = null
    private var classifyId: String? = null
    private var from = ""
    private var sourceId: String? = null
    private var coverUrl: String? = null
    private var backgroundUrl: String? = null
    private var foregroundUrl: String? = null
    private var stickerUrl: String? = null
    private var tabItem: ImageMattingTabItem? = null
    private var tabName: String? = null
    private var tabPosition = 0
    private var tabChanged = false
    /**
     * Starts at 1 and is never advanced in this class, so moving to a later page is up to the
     * caller through setPage.
     */
    private var page = 1
    private val pageSize = 20
    /**
     * Sent as the second field of the detail request, so it has to be set before setTemplateId
     * triggers a load.
     */
    private var selectedIndex = 0
    private var selectedItem: VideoItem? = null
    private var needVip = false
    private var changeMode = false
    private var needMatting = true
    /**
     * Turns false only after a cut-out succeeds; a failure leaves it true.
     */
    private var firstSetup = true
    private var loadingState = false
    private var collected = false

    fun setCustomSticker(sticker: Boolean) { customSticker = sticker }
    fun isSticker(): Boolean = customSticker
    fun setFromChangeBg(changeBg: Boolean) { fromChangeBg = changeBg }
    fun isFromChangeBg(): Boolean = fromChangeBg
    fun setCategoryName(name: String?) { categoryName = name }
    fun getCategoryName(): String? = categoryName
    fun setClassifyId(id: String?) { classifyId = id }
    fun getClassifyId(): String? = classifyId
    fun setFrom(from: String) { this.from = from }
    fun getFromSource(): String = from
    fun getTrackSource(): String = from
    fun setSourceId(id: String?) { sourceId = id }
    fun getSourceId(): String? = sourceId
    fun setCoverUrl(url: String?) { coverUrl = url }
    fun setBackgroundUrl(url: String?) { backgroundUrl = url }
    fun getBackgroundUrl(): String? = backgroundUrl
    fun setForegroundUrl(url: String?) { foregroundUrl = url }
    fun getForegroundUrl(): String? = foregroundUrl
    fun setStickerUrl(url: String?) { stickerUrl = url }
    fun getStickerUrl(): String? = stickerUrl
    fun setTabItem(item: ImageMattingTabItem) { tabItem = item }
    fun setTabName(name: String?) { tabName = name }
    fun setTabPosition(position: Int) { tabPosition = position }
    fun getTabPosition(): Int = tabPosition
    fun setTabChanged(changed: Boolean) { tabChanged = changed }
    fun setPage(page: Int) { this.page = page }
    fun getPage(): Int = page
    fun getPageSize(): Int = pageSize
    fun setSelectedIndex(index: Int) { selectedIndex = index }
    fun getSelectedIndex(): Int = selectedIndex
    fun setSelectedItem(item: VideoItem?) { selectedItem = item }
    fun getSelectedItem(): VideoItem? = selectedItem
    fun setNeedVip(need: Boolean) { needVip = need }
    /** The tapped template is locked for this user (lock type 2 or 4). */
    fun isVipTemplate(): Boolean = needVip
    fun setChangeMode(change: Boolean) { changeMode = change }
    fun isReplaceMode(): Boolean = changeMode
    fun setNeedMatting(need: Boolean) { needMatting = need }
    fun isFirstSetup(): Boolean = firstSetup
    fun setLoadingState(loaded: Boolean) { loadingState = loaded }
    fun getLoadingState(): Boolean = loadingState
    fun isCollected(): Boolean = collected
    fun getPageId(): String = "抠图编辑页"

    /** The template on screen; the first one and every switch load its detail. */
    fun getSelectedItemId(): String? = templateId
    /**
     * Stores the id without loading anything, unlike setTemplateId, which also fetches the detail.
     */
    fun setSelectedItemId(id: String?) { templateId = id }

    fun setTemplateId(id: String?) {
        // Skips the reload when the same id already has a loaded detail. Any load that reaches the
        // trailing lambda posts null, so asking again for that id loads it again.
        if (id == templateId && templateLiveData.value != null) return
        templateId = id
        // A null or empty id is still stored but loads nothing, so templateLiveData keeps its
        // previous detail.
        if (TextUtils2.isNotEmpty(id)) loadTemplateDetail(id!!)
    }

    fun loadInitialData() {
        val item = tabItem
        // A tab item given at launch skips the request and becomes the only tab.
        if (item != null) {
            (tabsLiveData as MutableLiveData).value = listOf(item)
            return
        }
        // The trailing lambda passed to postObjectAsJson posts an empty tab list, so observers
        // have to treat an empty list as having no tabs.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            ImageMattingTabRequest(),
            object : ResultConsumer<HttpResult<ImageMattingTabResponse>>() {
                override fun onSuccess(data: HttpResult<ImageMattingTabResponse>) {
                    (tabsLiveData as MutableLiveData).value = data.data
                }
            }) { (tabsLiveData as MutableLiveData).value = emptyList() }
    }

    fun loadTemplateList(classifyId: String) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/list",
            VideoListRequest(page, pageSize, classifyId, false, 0),
            object : ResultConsumer<HttpResultList<VideoListResponse>>() {
                override fun onSuccess(data: HttpResultList<VideoListResponse>) {
                    (imagesLiveData as MutableLiveData).value = data.data.videos.flatMap { it.videoTemplates }
                }
            }) { (imagesLiveData as MutableLiveData).value = emptyList() }
    }

    private fun loadTemplateDetail(id: String) {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/app/detail",
            VideoDetailRequest(id, selectedIndex),
            object : ResultConsumer<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    // collected is updated before templateLiveData fires, so observers calling
                    // isCollected() already see the new template's state.
                    collected = data.data.isCollect
                    (templateLiveData as MutableLiveData).value = data.data
                }
            }) { (templateLiveData as MutableLiveData).value = null }
    }

    fun toggleCollect() {
        val id = templateId ?: return
        // The value is captured before sending so the callback flips from it; 1 is sent when the
        // template was collected, 0 otherwise, and collectLiveData always gets true.
        val wasCollected = collected
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/collect/add_or_cancel",
            CollectRequest(id, if (wasCollected) 1 else 0),
            object : ResultConsumer<HttpResult<Any>>() {
                override fun onSuccess(data: HttpResult<Any>) {
                    collected = !wasCollected
                    (collectLiveData as MutableLiveData).value = true
                }
            })
    }

    /** Cuts the portrait out of the picked photo and posts the file of the cut-out. */
    fun loadLocalImage(path: String) {
        (loadingLiveData as MutableLiveData).value = true
        scopeNetLife {
            // Reads and encodes the whole file on the IO dispatcher; NO_WRAP keeps the Base64 free
            // of line breaks.
            val image = withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
            // A null reply leaves body null, which falls through to the failure branch with no
            // reason attached.
            val body = TCNetHelper.detectSegmentPortraitPic(image)?.response
            val result = body?.resultImage
            if (result != null) {
                // The timestamp gives each cut-out its own file in the app cache, so earlier
                // results are not overwritten.
                val file = File(PathUtils.getInternalAppCachePath(), "CacheImageMatting_${System.currentTimeMillis()}.png")
                withContext(Dispatchers.IO) { file.writeBytes(Base64.decode(result, Base64.NO_WRAP)) }
                firstSetup = false
                (resultLiveData as MutableLiveData).value = file.absolutePath
            } else {
                onMattingFailed(body?.error?.message)
            }
        }.catch {
            // Any exception in the block, such as the file failing to read or the result failing
            // to decode or write, ends in the same failure path with its message.
            onMattingFailed(it.message)
        }
    }

    private fun onMattingFailed(reason: String?) {
        (loadingLiveData as MutableLiveData).value = false
        (errorLiveData as MutableLiveData).value = "抠图失败，请尝试使用其他图片"
        // The reason is appended to the event name, and it is empty when none is known.
        trackAction("抠图失败:${reason ?: ""}")
    }

    /** The saved picture as the making info the completed page reads. */
    fun getSavedResultPath(result: String): String {
        // Without a selected item, the name falls back to categoryName and the cover to the launch
        // coverUrl. Example: item null and categoryName X give templateName X. The result file
        // goes into both output paths.
        val item = selectedItem
        return Gson().toJson(FaceMakingInfo(
            templateName = item?.name ?: categoryName ?: "",
            templateId = templateId ?: "",
            templateType = item?.templateType ?: 0,
            lockType = item?.lockType ?: 0,
            videoType = item?.videoType ?: 0,
            modelId = "",
            projectId = "",
            coverImg = item?.coverUrl ?: coverUrl ?: "",
            coverGifImg = item?.coverGifUrl ?: "",
            videoId = "",
            id = templateId ?: "",
            templateFaceId = "",
            templateInfoList = emptyList(),
            templateWidthHeightPair = 0 to 0,
            localFaceList = emptyList(),
            isVideo = false,
            privateOutputFilePath = result,
            publicOutputFilePath = result
        ))
    }

    fun trackAdError(title: String, message: String?) {
        val info = EventTracker.currentTrackInfo
        // Event code 20003 is fixed; templateType and template come from the current track info
        // and are null when none is set.
        EventTracker.trackAdEvent(title, info?.templateType, info?.template, "20003", message)
    }

    fun trackClick(name: String, sourceId: String? = null) {
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo, sourceId)
    }

    fun trackAction(name: String) {
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo)
    }
}
