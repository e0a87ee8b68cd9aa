/*
 * Loads photo-show tabs over HTTP and maps tab-selection events to positions in those tabs.
 * loadTabs fills tabs and tabNames and posts the list. onTabSelected matches an event's tabListId
 * to an index and posts it on tabIndexLiveData. A selection that arrives before any tabs exist is
 * stored in pendingTabEvent and replayed by applyPendingEvent once a fetch succeeds. So selection
 * can come either before or after loading.
 */
package com.quaronia.finevideo.module.main.specialeffects.vm

import androidx.lifecycle.ViewModel
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.TemplatePhotoStudioTabListRequest
import com.quaronia.finevideo.module.main.template.bean.PhotoStudioTabItem
import com.quaronia.finevideo.module.main.template.bean.TemplatePhotoStudioTabResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import unnamed.ResultConsumer

class PhotoShowVM : ViewModel() {
    private val _tabsLiveData: UnPeekLiveData<List<PhotoStudioTabItem>> = UnPeekLiveData(emptyList())
    val tabsLiveData: ProtectedUnPeekLiveData<List<PhotoStudioTabItem>>
        get() = _tabsLiveData
    var tabs: List<PhotoStudioTabItem> = emptyList()

    /**
     * Starts at -1, a value onTabSelected never posts because it skips ids that are not found.
     */
    val tabIndexLiveData: UnPeekLiveData<Int> = UnPeekLiveData(-1)
    var tabNames: List<String> = emptyList()
    var selectedIndex: Int = 0
    var pendingTabEvent: TabSelectEvent? = null
        set(value) {
            field = value
        }

    /**
     * 加载“照片秀”标签数据。
     */
    fun loadTabs(forceRefresh: Boolean = false) {
        // Cached tabs are reposted without a request unless forceRefresh is set; an empty cache
        // always triggers a fetch.
        if (!forceRefresh && tabs.isNotEmpty()) {
            _tabsLiveData.postValue(tabs)
            return
        }
        val request = TemplatePhotoStudioTabListRequest()
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            request,
            object : ResultConsumer<HttpResult<TemplatePhotoStudioTabResponse>>() {
                override fun onSuccess(data: HttpResult<TemplatePhotoStudioTabResponse>) {
                    val fetched = data.data
                    // tabs and tabNames are assigned before applyPendingEvent runs, so the
                    // replayed event is matched against the new list.
                    tabs = fetched
                    tabNames = tabs.map { it.name }
                    _tabsLiveData.postValue(fetched)
                    applyPendingEvent()
                }
            },
            { onLoadError(it) }
        )
    }

    private fun onLoadError(throwable: Throwable) {
        // A failed load clears all state and posts an empty list, so observers see no tabs rather
        // than stale ones.
        tabs = emptyList()
        tabNames = emptyList()
        _tabsLiveData.postValue(emptyList())
    }

    /**
     * 当外界选中某个 Tab 时调用，若数据尚未就绪则缓存等待。
     */
    fun onTabSelected(event: TabSelectEvent) {
        if (tabs.isEmpty()) {
            pendingTabEvent = event
            return
        }
        // Example: with tab ids A, B and C and tabListId B, index 1 is posted. An unknown id posts
        // nothing but still clears the pending event.
        val index = tabs.indexOfFirst { it.id == event.tabListId }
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

    /**
     * JvmName gives this function a separate JVM name so it does not clash with the getter
     * generated for the tabNames property.
     */
    @JvmName("tabNamesValue")
    fun getTabNames(): List<String> = tabNames
}
