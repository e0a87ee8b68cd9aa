/*
 * Holds the effects list for a tab page and exposes it through LiveData. The list is either loaded
 * once over the network on the IO dispatcher or handed in by the parent page. A tab selection that
 * arrives before the list exists is parked in pendingTabEvent. The network callback replays it
 * through dispatchPendingEvent. A first-launch flag is read from preferences once per instance.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.specialeffects.bean.SpecialEffectsResponse
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PreferenceStore

class VideoShowVM : ViewModel() {
    internal val effectsLiveData = UnPeekLiveData<SpecialEffectsResponse?>()
    /**
     * Starts at -1, a value that selectTab never posts because a missing id posts nothing.
     */
    val tabPositionLiveData = UnPeekLiveData(-1)
    private var firstLaunch: Boolean? = null

    var effectsResponse: SpecialEffectsResponse? = null

    var classifyNames: List<String> = emptyList()

    var selectedIndex: Int = 0

    // Reads the stored first-launch flag once, caches it and clears it in storage
    fun consumeFirstLaunch(): Boolean {
        // Later calls return the cached value, so one instance keeps reporting true even after
        // storage holds false.
        firstLaunch?.let { return it }
        val result = PreferenceStore.getBoolean("key_video_show_first_launch_app", true)
        firstLaunch = result
        PreferenceStore.putBoolean("key_video_show_first_launch_app", false)
        return result
    }

    var pendingTabEvent: TabSelectEvent? = null

    fun selectTab(event: TabSelectEvent) {
        // With no list yet, only the latest event is kept, and dispatchPendingEvent replays it
        // after loading.
        val response = effectsResponse ?: run {
            pendingTabEvent = event
            return
        }
        // Maps the event's tab id to a list position. With ids [3, 7] and tabListId 7 it posts 1,
        // and an unknown id gives -1 and posts nothing.
        val position = response.classifyList.indexOfFirst { it.id == event.tabListId }
        if (position != -1) {
            tabPositionLiveData.postValue(position)
        }
        pendingTabEvent = null
    }

    internal fun dispatchPendingEvent() {
        pendingTabEvent?.let {
            selectTab(it)
            pendingTabEvent = null
        }
    }

    fun loadVideoShowList(refresh: Boolean = false): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Without refresh, a cached list is re-posted instead of being requested again.
            if (!refresh && effectsResponse != null) {
                effectsLiveData.postValue(effectsResponse)
                return@launch
            }
            val requestData = BaseRequestData()
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/app/home/effectIndexInfo",
                requestData,
                VideoShowListCallback(this@VideoShowVM)
            ) {
                // The failure handler clears the cache so that the next load without refresh sends
                // a new request, and it posts null to observers.
                effectsResponse = null
                classifyNames = emptyList()
                effectsLiveData.postValue(null)
            }
        }
    }

    val effectsDataLiveData: ProtectedUnPeekLiveData<SpecialEffectsResponse?>
        get() = effectsLiveData

    val tabPositionChannelLiveData: UnPeekLiveData<Int>
        get() = tabPositionLiveData

    // The names VideoShowFragment uses
    @JvmName("effectsLiveDataValue")
    fun getEffectsLiveData(): ProtectedUnPeekLiveData<SpecialEffectsResponse?> = effectsLiveData

    @JvmName("classifyNamesValue")
    fun getClassifyNames(): List<String> = classifyNames

    fun checkFirstLaunchAndMarkAsLaunched(): Boolean = consumeFirstLaunch()

    /** Data handed over by the parent page counts as a loaded list; null keeps the list to load. */
    fun setLocalVideoShowData(response: SpecialEffectsResponse?) {
        response ?: return
        effectsResponse = response
        classifyNames = response.classifyList.map { it.name }
        effectsLiveData.postValue(response)
    }
}
