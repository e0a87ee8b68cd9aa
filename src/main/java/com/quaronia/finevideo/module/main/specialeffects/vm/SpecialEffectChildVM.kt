/*
 * Maps tab-selection events to positions in faceIcons and posts them on tabIndexLiveData. An event
 * that arrives while faceIcons is empty is stored in pendingTabEvent, and applyPendingEvent
 * replays it through onTabSelected.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon

class SpecialEffectChildVM : ViewModel() {
    private val _faceIconsLiveData: UnPeekLiveData<List<FaceIcon>> = UnPeekLiveData(emptyList())
    val faceIconsLiveData: ProtectedUnPeekLiveData<List<FaceIcon>>
        get() = _faceIconsLiveData
    var faceIcons: List<FaceIcon> = emptyList()
    val tabIndexLiveData: UnPeekLiveData<Int> = UnPeekLiveData(-1)
    var tabNames: List<String> = emptyList()
    var selectedIndex: Int = 0
    var pendingTabEvent: TabSelectEvent? = null

    fun onTabSelected(event: TabSelectEvent) {
        if (faceIcons.isEmpty()) {
            pendingTabEvent = event
            return
        }
        // Matching compares FaceIcon id with the event's tabListId. With no match,
        // tabIndexLiveData keeps its value but the pending event is still cleared.
        val index = faceIcons.indexOfFirst { it.id == event.tabListId }
        if (index != -1) {
            tabIndexLiveData.postValue(index)
        }
        pendingTabEvent = null
    }

    private fun applyPendingEvent() {
        pendingTabEvent?.let {
            onTabSelected(it)
            pendingTabEvent = null
        }
    }
}
