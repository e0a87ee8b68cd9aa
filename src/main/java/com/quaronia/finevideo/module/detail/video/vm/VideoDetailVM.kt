/*
 * Holds the templates paged through on the detail screen, one cached detail slot per template, and
 * the current index, source, category and the ids and details of the current and neighbouring
 * entries, all set by the caller through plain setters. setVideoList must come first, because it
 * sizes the slot array to the list; a new list resets every cached detail to null.
 * loadTemplateDetail posts a detail request and publishes the reply, or null on failure, to
 * detailLiveData. prefetchTemplate goes the same way, so a neighbour's reply replaces the current
 * one's value there.
 */
package com.quaronia.finevideo.module.detail.video.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.mvp.model.VideoTemplateItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.NiceTemplateTypeHelper
import unnamed.ResultConsumer
import unnamed.TextUtils2

/**
 * The templates paged through on VideoDetailActivity, the current one and its two neighbours, and
 * the details loaded so far, one slot per template.
 */
class VideoDetailVM : ViewModel() {
    /**
     * Holds the latest reply of any load, whether current or prefetched; it is set to null when a
     * request fails.
     */
    val detailLiveData = MutableLiveData<VideoDetailResponse?>()

    private var templateList: List<VideoTemplateItem> = emptyList()
    /**
     * Parallel to templateList: slot i caches the detail of template i and stays null until
     * updateDetailAt fills it.
     */
    private var details: Array<VideoDetailResponse?> = emptyArray()
    /**
     * Stays -1 until setCurrentIndex is called, and it is also sent with every detail request.
     */
    private var currentIndex = -1
    private var templateSource = -1
    private var categoryName = ""
    private var currentTemplateId: String? = null
    private var previousTemplateId: String? = null
    private var nextTemplateId: String? = null
    private var currentDetail: VideoDetailResponse? = null
    private var previousDetail: VideoDetailResponse? = null
    private var nextDetail: VideoDetailResponse? = null

    fun setVideoList(list: ArrayList<VideoTemplateItem>) {
        templateList = list
        details = arrayOfNulls(list.size)
    }

    fun getTemplateList(): List<VideoTemplateItem> = templateList
    /**
     * getOrNull returns null for an index outside the slots, for example -1 or the list size,
     * instead of throwing.
     */
    fun getDetailAt(index: Int): VideoDetailResponse? = details.getOrNull(index)
    fun updateDetailAt(index: Int, detail: VideoDetailResponse) {
        // Out-of-range indices are ignored silently, so a detail arriving after the list was
        // replaced by a shorter one is dropped.
        if (index in details.indices) details[index] = detail
    }

    fun setCurrentIndex(index: Int) { currentIndex = index }
    fun getCurrentIndex(): Int = currentIndex
    /**
     * Returns the same value as getCurrentIndex.
     */
    fun getCurrentPosition(): Int = currentIndex
    fun setTemplateSource(source: Int) { templateSource = source }
    fun getTemplateSource(): Int = templateSource
    fun setCategoryName(name: String) { categoryName = name }
    fun getCategoryName(): String = categoryName

    fun setCurrentTemplateId(id: String?) { currentTemplateId = id }
    fun getCurrentTemplateId(): String? = currentTemplateId
    fun setPreviousTemplateId(id: String?) { previousTemplateId = id }
    fun getPreviousTemplateId(): String? = previousTemplateId
    fun setNextTemplateId(id: String?) { nextTemplateId = id }
    fun getNextTemplateId(): String? = nextTemplateId
    fun setCurrentDetail(detail: VideoDetailResponse?) { currentDetail = detail }
    fun getCurrentDetail(): VideoDetailResponse? = currentDetail
    fun setPreviousDetail(detail: VideoDetailResponse?) { previousDetail = detail }
    fun getPreviousDetail(): VideoDetailResponse? = previousDetail
    fun setNextDetail(detail: VideoDetailResponse?) { nextDetail = detail }
    fun getNextDetail(): VideoDetailResponse? = nextDetail

    fun isValidDetail(detail: VideoDetailResponse?): Boolean =
        detail != null && TextUtils2.isNotEmpty(detail.videoTemplateId)

    fun isAiMaterial(detail: VideoDetailResponse?): Boolean =
        detail != null && NiceTemplateTypeHelper.isTemplatePlayAction(detail.templateType, detail.videoType)

    fun loadTemplateDetail(templateId: String?) {
        // A null or empty id sends no request and leaves detailLiveData untouched.
        if (TextUtils2.isEmpty(templateId)) return
        // templateId!! holds because the check above returns on null. The current index is sent
        // whichever template is loaded, and the trailing lambda publishes null on failure.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/app/detail",
            VideoDetailRequest(templateId!!, currentIndex),
            object : ResultConsumer<HttpResult<VideoDetailResponse>>() {
                override fun onSuccess(data: HttpResult<VideoDetailResponse>) {
                    detailLiveData.value = data.data
                }
            }) { detailLiveData.value = null }
    }

    /** Loads a neighbour's detail; the reply comes through detailLiveData like the current one. */
    fun prefetchTemplate(templateId: String?) = loadTemplateDetail(templateId)
}
