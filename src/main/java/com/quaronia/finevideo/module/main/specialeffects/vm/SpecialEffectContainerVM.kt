/*
 * Loads the data for the special-effects screen and turns tab selections into events for
 * observers. fetchAllTabListInfo fills specialEffectsResponse, tabItems and faceIcons one after
 * another, then posts the activity list. selectTab later searches those same fields, so a
 * selection made before loading finishes finds no match unless it already carries a second tab id.
 * Each network call is wrapped in suspendCoroutine and resumes with a fallback value on error
 * instead of throwing.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import com.quaronia.finevideo.module.main.play_ways.bean.HomeResponse
import com.quaronia.finevideo.module.main.specialeffects.bean.ActivityInfo
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.module.main.template.bean.TemplateTabRequest
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import unnamed.ResultConsumer
import unnamed.UserSessionManager

class SpecialEffectContainerVM : ViewModel() {

    /**
     * Each LiveData pairs a private UnPeekLiveData, which this class posts to, with a public
     * property typed as ProtectedUnPeekLiveData for observers.
     */
    private val _activityListLiveData = UnPeekLiveData<List<ActivityInfo>>()
    val activityListLiveData: ProtectedUnPeekLiveData<List<ActivityInfo>>
        get() = _activityListLiveData
    private val _tabSelectLiveData = UnPeekLiveData<TabSelectEvent>()
    val tabSelectLiveData: ProtectedUnPeekLiveData<TabSelectEvent>
        get() = _tabSelectLiveData
    /**
     * Starts at 0, a value refreshViewMode never posts, so 0 is seen only before the first
     * refreshViewMode call.
     */
    private val _viewModeLiveData = UnPeekLiveData<Int>(0)
    val viewModeLiveData: ProtectedUnPeekLiveData<Int>
        get() = _viewModeLiveData

    var specialEffectsResponse: SpecialEffectsResponse? = null
    var tabItems: List<PhotoStudioTabItem> = emptyList()
    var faceIcons: List<FaceIcon> = emptyList()
    /**
     * Raw mode that refreshViewMode translates; it does not reach _viewModeLiveData until that
     * method runs.
     */
    var viewMode: Int = 0
    var selectedEvent: TabSelectEvent? = null

    fun refreshViewMode() {
        // Stored modes 0, 1, 2 are posted as 1, 2, 3; any other value falls back to 1
        val mode = when (viewMode) {
            0 -> 1
            1 -> 2
            2 -> 3
            else -> 1
        }
        _viewModeLiveData.postValue(mode)
    }

    // Without a second tab id, the tab type is resolved from the loaded lists:
    // 2 for template tabs, 3 for face icons, 1 for classify entries
    fun selectTab(event: TabSelectEvent) {
        // An event that already names a second tab is stored and posted unchanged, and the list
        // lookups below are skipped.
        if (event.secondTabId != -1) {
            selectedEvent = event
            _tabSelectLiveData.postValue(event)
            return
        }

        // Lists are checked in the order template tabs, face icons, classify list, so an id
        // present in more than one list takes the first match; for example, tabListId 7 found only
        // in faceIcons yields TabSelectEvent(mainTabId, 3, 7).
        val secondTabIndex = tabItems.indexOfFirst { item -> item.id == event.tabListId }
        if (secondTabIndex != -1) {
            val updateEvent = TabSelectEvent(
                event.mainTabId,
                2,
                event.tabListId
            )
            _tabSelectLiveData.postValue(updateEvent)
            selectedEvent = updateEvent
            return
        }

        val faceIconIndex = faceIcons.indexOfFirst { it.id == event.tabListId }
        if (faceIconIndex != -1) {
            val updateEvent = TabSelectEvent(
                event.mainTabId,
                3,
                event.tabListId
            )
            _tabSelectLiveData.postValue(updateEvent)
            selectedEvent = updateEvent
            return
        }

        // A null response or a null classifyList counts as not found; with no match in any list
        // nothing is posted and selectedEvent keeps its old value.
        val classifyIndex = specialEffectsResponse?.classifyList
            ?.indexOfFirst { classify -> classify.id == event.tabListId } ?: -1
        if (classifyIndex != -1) {
            val updateEvent = TabSelectEvent(
                event.mainTabId,
                1,
                event.tabListId
            )
            _tabSelectLiveData.postValue(updateEvent)
            selectedEvent = updateEvent
        }
    }

    fun fetchAllTabListInfo() {
        // The three requests run one after another because each fetch suspends until its callback
        // resumes it; a failed one leaves its field null or empty without stopping the rest.
        viewModelScope.launch {
            specialEffectsResponse = fetchEffectInfo()
            tabItems = fetchTabList()
            faceIcons = fetchFaceIcons()
            // Activities are posted only when the effect info loaded; a null activityList is
            // posted as an empty list.
            specialEffectsResponse?.let { response ->
                _activityListLiveData.postValue(response.activityList ?: emptyList())
            }
        }
    }

    /**
     * Bridges the callback API to a suspend function: success resumes with the payload, and the
     * error Consumer resumes with null.
     */
    private suspend fun fetchEffectInfo(): SpecialEffectsResponse? = suspendCoroutine { continuation ->
        RetrofitHelper.postObjectAsJson(
            apiPath = "nice-finevideo-service/api/app/home/effectIndexInfo",
            requestJsonData = BaseRequestData(),
            resultConsumer = object : ResultConsumer<HttpResult<SpecialEffectsResponse>>() {
                override fun onSuccess(data: HttpResult<SpecialEffectsResponse>) {
                    continuation.resume(data.data)
                }
            },
            consumer = Consumer {
                continuation.resume(null)
            }
        )
    }

    /**
     * Keeps only faceIconList from the home response; an error gives an empty list, which makes
     * selectTab skip the face-icon branch.
     */
    private suspend fun fetchFaceIcons(): List<FaceIcon> = suspendCoroutine { continuation ->
        RetrofitHelper.postObjectAsJson(
            apiPath = "nice-finevideo-service/api/app/home/playIndexInfo",
            requestJsonData = TemplateTabRequest(),
            resultConsumer = object : ResultConsumer<HttpResult<HomeResponse>>() {
                override fun onSuccess(data: HttpResult<HomeResponse>) {
                    continuation.resume(data.data.faceIconList)
                }
            },
            consumer = Consumer {
                continuation.resume(emptyList())
            }
        )
    }

    /**
     * An error resumes with an empty list, so the template-tab lookup in selectTab simply finds
     * nothing.
     */
    private suspend fun fetchTabList(): List<PhotoStudioTabItem> = suspendCoroutine { continuation ->
        RetrofitHelper.postObjectAsJson(
            apiPath = "nice-finevideo-service/api/classify/getClassifyInfo",
            requestJsonData = TemplatePhotoStudioTabListRequest(),
            resultConsumer = object : ResultConsumer<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(data: HttpResult<TemplatePhotoStudioTabResponse>) {
                    continuation.resume(data.data)
                }
            },
            consumer = Consumer {
                continuation.resume(emptyList())
            }
        )
    }

    /**
     * True whenever the session is not the default register type; no network state is checked
     * here.
     */
    fun isNetworkUnavailable() = !UserSessionManager.isDefaultRegisterType()
}
