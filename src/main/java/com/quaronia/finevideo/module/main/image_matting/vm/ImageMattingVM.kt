/*
 * Holds the image matting screen's state and starts loading it on creation. Five IO coroutines
 * send requests whose callbacks write back into this view model, so results arrive in no fixed
 * order. Tab, top and center lists go out through observable fields, and the remaining state sits
 * in plain fields with getters and setters. A tab selection that comes before the tab list is
 * parked in pendingTabEvent and replayed by the tab callback once tabResponse is set.
 */
package com.quaronia.finevideo.module.main.image_matting.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.common.TabSelectEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingCenterRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingGuidePosition
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingOptionItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabItem
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabRequest
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTabResponse
import com.quaronia.finevideo.module.main.image_matting.bean.ImageMattingTopRequest
import com.quaronia.finevideo.module.main.image_matting.bean.MaskInfoResponse
import com.quaronia.finevideo.module.main.play_ways.bean.FaceIcon
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.AgreementUrls
import unnamed.EventTracker
import unnamed.UserSessionManager

class ImageMattingVM : ViewModel() {
    @JvmField var maskInfo: MaskInfoResponse? = null
    @JvmField var guidePosition: ImageMattingGuidePosition? = null
    /**
     * Null until the tab callback stores a response, and reset to null when the tab request fails;
     * selectTab treats null as not loaded yet.
     */
    private var tabResponse: ImageMattingTabResponse? = null
    @JvmField var selectedIndex: Int = 0
    @JvmField var isTabInitialized = false
    @JvmField var isMattingEnabled = false
    private var pendingTabEvent: TabSelectEvent? = null
    /**
     * Refilled in place by the tab callback, so a reference obtained earlier sees the new names.
     */
    @JvmField val tabNames = ArrayList<String>()


    @JvmField val tabItems = UnPeekLiveData<List<ImageMattingTabItem>>(emptyList())
    @JvmField val topItems = UnPeekLiveData<List<ImageMattingOptionItem>>(emptyList())
    @JvmField val centerItems = UnPeekLiveData<List<ImageMattingOptionItem>>(emptyList())
    @JvmField val tabPosition = UnPeekLiveData<Int>(-1)
    private val faceIconsLiveData = MutableLiveData<List<FaceIcon>>()

    fun getTabNames(): ArrayList<String> = tabNames

    // 处理待处理的 Tab 事件
    internal fun handlePendingTabEvent() {
        // Runs once tabResponse is set; the event is cleared even if no tab matches, so an unknown
        // id is dropped, not retried.
        pendingTabEvent?.let { event ->
            selectTab(event)
            pendingTabEvent = null
        }
    }

    fun setPendingTabEvent(event: TabSelectEvent?) {
        pendingTabEvent = event
    }


    /**
     * Finds the event's tabListId among the loaded tabs and posts its position, e.g. ids 5, 9, 12
     * with tabListId 9 post index 1; with no match nothing is posted and the pending event stays
     * as it was.
     */
    fun selectTab(event: TabSelectEvent) {
        // 如果 tabResponse 为空，保存事件并等待数据初始化
        val tabResponse = tabResponse ?: run {
            pendingTabEvent = event
            return
        }

        val index = tabResponse.indexOfFirst { it.id == event.tabListId }
        if (index != -1) {
            tabPosition.postValue(index)
            pendingTabEvent = null // 清除待处理事件
        }
    }

    /**
     * The five requests are launched in this order but run concurrently, so no callback can assume
     * another has finished.
     */
    init {
        fetchMaskInfo()
        fetchTopicList()
        fetchTabList()
        fetchTopList()
        fetchBannerList()
    }


    private fun fetchMaskInfo(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // The request is sent only when isAgreed() returns false; otherwise maskInfo stays
            // null.
            if (AgreementUrls.isAgreed()) return@launch
            val baseRequestData = BaseRequestData()
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/camera/app/getMaskInfo",
                baseRequestData,
                MaskInfoCallback(this@ImageMattingVM)
            )
        }
    }

    private fun fetchTopicList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            // Builds four fixed entries locally without a network call; only the first number and
            // the label are set, and the other fields are empty or zero.
            val tempList = ArrayList<FaceIcon>()
            tempList.add(
                FaceIcon(7, "", "", "", "", 0, "换发型", "", "", 0, 0, "")
            )
            tempList.add(
                FaceIcon(3, "", "", "", "", 0, "时光相机", "", "", 0, 0, "")

            )
            tempList.add(
                FaceIcon(6, "", "", "", "", 0, "异性的你", "", "", 0, 0, "")
            )
            tempList.add(
                FaceIcon(1, "", "", "", "", 0, "卡通漫画", "", "", 0, 0, "")
            )
            // postValue is used because this runs on an IO thread, where LiveData's setValue is
            // not allowed.
            faceIconsLiveData.postValue(tempList)

        }
    }

    fun getFaceIcons(): LiveData<List<FaceIcon>> {
        return faceIconsLiveData
    }

    fun isTabInitialized(): Boolean = isTabInitialized
    fun setTabInitialized(initialized: Boolean) {
        isTabInitialized = initialized
    }

    fun getTabItems(): UnPeekLiveData<List<ImageMattingTabItem>> = tabItems
    fun getTopItems(): UnPeekLiveData<List<ImageMattingOptionItem>> = topItems
    fun getCenterItems(): UnPeekLiveData<List<ImageMattingOptionItem>> = centerItems

    fun fetchTabList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val request = ImageMattingTabRequest()
            // On failure the lambda clears tabResponse so later selectTab calls park their event,
            // and posts an empty list so observers drop stale tabs.
            RetrofitHelper.postObjectAsJson("nice-finevideo-service/api/classify/getClassifyInfo",
                request,
                ImageMattingTabCallback(this@ImageMattingVM),
                {
                    tabResponse = null
                    tabItems.postValue(ArrayList())
                })
        }
    }

    /**
     * Shares its endpoint with fetchBannerList; only the request type and the callback differ, and
     * the callback decides that the result lands in topItems.
     */
    fun fetchTopList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val request = ImageMattingTopRequest()
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/ad/bannerConfig",
                request,
                ImageMattingTopCallback(this@ImageMattingVM),
                {
                    getTopItems().postValue(ArrayList())
                }
            )
        }
    }

    fun fetchBannerList(): Job {
        return viewModelScope.launch(Dispatchers.IO) {
            val request = ImageMattingCenterRequest()
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/video/ad/bannerConfig",
                request,
                ImageMattingCenterCallback(this@ImageMattingVM),
                {
                    getCenterItems().postValue(ArrayList())
                }
            )
        }
    }

    fun getTabResponse(): ImageMattingTabResponse? = tabResponse

    fun setTabResponse(response: ImageMattingTabResponse?) {
        tabResponse = response
    }

    fun getTabPosition(): UnPeekLiveData<Int> = tabPosition

    fun getSelectedIndex(): Int = selectedIndex

    fun setSelectedIndex(index: Int) {
        selectedIndex = index
    }

    // 埋点上报方法
    fun reportTarget(target: String) {
        EventTracker.trackElementClick("抠图-$target")
    }

    fun setGuidePosition(position: ImageMattingGuidePosition?) {
        guidePosition = position
    }

    fun getMaskInfo(): MaskInfoResponse? = maskInfo

    fun setMaskInfo(info: MaskInfoResponse?) {
        maskInfo = info
    }

    fun getGuidePosition(): ImageMattingGuidePosition? = guidePosition

    fun getPendingTabEvent(): TabSelectEvent? = pendingTabEvent

    /**
     * True whenever the session's register type is not the default one.
     */
    fun isOffline(): Boolean = !UserSessionManager.isDefaultRegisterType()

    fun isMattingEnabled(): Boolean = isMattingEnabled

    fun setMattingEnabled(enabled: Boolean) {
        isMattingEnabled = enabled
    }

    // The name VideoShowFragment uses
    var tabInitialized: Boolean
        get() = isTabInitialized
        /**
         * A JVM name is needed because the default setter name would clash with the
         * setTabInitialized function above; both paths write the same isTabInitialized field.
         */
        @JvmName("assignTabInitialized") set(value) {
            isTabInitialized = value
        }
}
