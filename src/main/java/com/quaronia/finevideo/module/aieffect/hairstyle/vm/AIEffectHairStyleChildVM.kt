/*
 * Drives one category tab of the hairstyle effect screen: it loads that category's templates,
 * tracks the picked one, and turns a pick into a fused preview image through a face-fusion
 * request. A parent AIEffectHairStyleVM holds the shared state: the selected (category, item)
 * pair, the loading flag, cached base64 results and the preview. This class writes to that state
 * and also observes the parent's pair to set or clear its own selection. Calls are expected in the
 * order bindParent, setArguments, fetchStyleList; the loaded list then triggers onListLoaded. A
 * locked pick stops at a lock event until confirmSelectedItem marks it unlocked and retries.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.drake.net.scope.AndroidScope
import com.drake.net.scope.NetCoroutineScope
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.VideoListRequest
import com.quaronia.finevideo.http.bean.VideoListResponse
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.module.fuseface.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.mvp.model.bean.HttpResultList
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import unnamed.AppLog
import unnamed.EventTracker
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo
import unnamed.TextUtils2
import kotlinx.coroutines.Dispatchers

class AIEffectHairStyleChildVM : ViewModel() {

    companion object {
        const val TAG = "AIEffectHairStyleChildVM"
    }

    private val videoListLiveData = UnPeekLiveData<List<VideoItem>>()
    /**
     * Carries the lockType of an item that was picked but failed checkUnlocked; it starts at 4 and
     * is only posted from checkUnlocked.
     */
    private val lockTypeLiveData = UnPeekLiveData(4)
    /**
     * Position of selectedItem in videoList, or -1 when the parent's selected pair belongs to
     * another category.
     */
    private val selectedIndexLiveData = UnPeekLiveData(0)

    val videoList: ProtectedUnPeekLiveData<List<VideoItem>>
        get() = videoListLiveData
    val lockTypeEvent: ProtectedUnPeekLiveData<Int>
        get() = lockTypeLiveData
    val selectedIndex: ProtectedUnPeekLiveData<Int>
        get() = selectedIndexLiveData

    private lateinit var parentVM: AIEffectHairStyleVM
    /**
     * This tab's category; it is matched against the parent pair's first value and against
     * specifyClassifyId.
     */
    private var classifyId: String = ""
    var categoryName: String = ""
    private var pageNumber = 1
    var needsRefresh = false

    private var selectedItem: VideoItem? = null
    /**
     * The template to jump to once the list loads; both ids must be non-empty, and
     * specifyClassifyId must equal classifyId.
     */
    private var specifyClassifyId: String = ""
    private var specifyTemplateId: String = ""
    private var isFirstTab = false
    /**
     * Sent as the last argument of VideoListRequest; defaults to 2 unless setArguments passes a
     * position.
     */
    private var selectedTabIndex: Int = 2
    /**
     * Item ids confirmed through confirmSelectedItem; they pass checkUnlocked for the rest of this
     * ViewModel's life.
     */
    private val unlockedItems = HashMap<String, Boolean>(6)

    // Entry that restores the original hairstyle
    private val originItem = VideoItem(
        "ORIGIN_ITEM_ID", "原发型", "", null, null, null, null, 0, 0f, 0, null, 0, 0, null, null,
        extraJsonUrl = "ORIGIN_ITEM_ID"
    )
    private var requestScope: AndroidScope? = null
    /**
     * Kept in a field so that onCleared can remove the same instance that bindParent registered.
     */
    private val parentSelectionObserver = Observer<Pair<String, VideoItem>> { onParentSelectionChanged(it) }

    private fun reportResult(result: Boolean, template: String,failedTips: String? = null) {
        // No event is sent while the parent has no selected item, because its lockType is part of
        // the report.
        parentVM.selectedItem?.let { selectedItem ->
            EventTracker.instance.trackTemplateStatus(
                "玩法特效切换" + if (result) "成功" else "失败",
                "换发型-${template}"
                , failedTips,
                selectedItem.lockType, ""
            )
        }

    }

    fun isSelected(item: VideoItem): Boolean {
        return item.id == selectedItem?.id
    }

    private fun indexOfItem(item: VideoItem): Int {
        // Uses equals against the current list and returns -1 when the item is absent or no list
        // has loaded yet.
        return videoListLiveData.value.orEmpty().indexOf(item)
    }

    /**
     * VIP batch users always pass. Anyone else passes if the id was confirmed or lockType is 0.
     * For example, lockType 3 with an unconfirmed id posts 3 and returns false.
     */
    private fun checkUnlocked(item: VideoItem): Boolean {
        if (AppContext.instance.isVipBatchUser()) {
            return true
        }
        val isUnlocked = unlockedItems[item.id] == true
        if (!isUnlocked && item.lockType != 0) {
            lockTypeLiveData.postValue(item.lockType)
            return false
        }
        return true
    }

    private fun markUnlocked(item: VideoItem) {
        unlockedItems[item.id.orEmpty()] = true
    }

    private fun updateParentSelection(item: VideoItem) {
        parentVM.selectItem(classifyId, item)
    }

    fun finishRequest() {
        parentVM.reselectCurrentPair()
    }

    fun isParentLoading(): Boolean {
        return parentVM.isLoading
    }

    fun bindParent(parentVM: AIEffectHairStyleVM) {
        this.parentVM = parentVM
        // observeForever is not tied to a lifecycle, so onCleared must remove this observer.
        parentVM.selectedPairLive.observeForever(parentSelectionObserver)
    }

    /**
     * For example, the pair ("A", item) on tab "A" selects item and posts its index, while tab "B"
     * posts -1 and clears its selection.
     */
    private fun onParentSelectionChanged(pair: Pair<String, VideoItem>) {
        if (pair.first == classifyId) {
            selectedItem = pair.second
            selectedIndexLiveData.postValue(indexOfItem(pair.second))
        } else {
            selectedIndexLiveData.postValue(-1)
            selectedItem = null
        }
    }

    override fun onCleared() {
        super.onCleared()
        requestScope?.cancel()
        // Guards against onCleared running before bindParent, when parentVM was never set.
        if (::parentVM.isInitialized) parentVM.selectedPairLive.removeObserver(parentSelectionObserver)
    }

    fun fetchStyleList(): NetCoroutineScope = scopeNetLife {
        // Always asks for page 1 with a page size of 100, so a category's full list comes from
        // this single call.
        val param = VideoListRequest(1, 100, classifyId, false, selectedTabIndex)
        RetrofitHelper.post(
            "nice-finevideo-service/api/video/list",
            param,
            VideoListCallback(this@AIEffectHairStyleChildVM)
        ) {
            // Posts an empty list from this trailing block, so videoList observers still get a
            // value.
            videoListLiveData.postValue(emptyList())
        }
    }

    fun setArguments(classifyId: String, categoryName: String, specifyClassifyId: String, specifyTemplateId: String, position: Int = 2, isFirstTab: Boolean = false) {
        this.classifyId = classifyId
        this.categoryName = categoryName
        this.specifyClassifyId = specifyClassifyId
        this.specifyTemplateId = specifyTemplateId
        this.selectedTabIndex = position
        this.isFirstTab = isFirstTab
        Logger2.info(
            TAG,
            "classifyId = $classifyId, specifyTemplateId = $specifyTemplateId, isFirstTab = $isFirstTab"
        )
    }

    fun onListLoaded(list: List<VideoItem>) {
        Logger2.info(
            TAG,
            "checkFirstSelect, specifyClassifyId = $specifyClassifyId, specifyTemplateId = $specifyTemplateId"
        )
        // The first tab picks the original hairstyle by default; a matching specified template
        // found below then replaces that pick.
        if (isFirstTab) {
            updateParentSelection(originItem)
            selectedItem = originItem
        }
        if (TextUtils2.isEmpty(specifyClassifyId) || TextUtils2.isEmpty(specifyTemplateId)) {
            return
        }
        if (specifyClassifyId != classifyId) return

        // Only the first item whose id matches is selected.
        for (item in list) {
            if (item.id != specifyTemplateId) continue
            Logger2.info(
                TAG,
                "筛选到有匹配的指定TemplateFaceId = $specifyTemplateId, 执行跳转${item.name}"
            )
            selectItem(item)
            break
        }

    }

    fun selectItem(item: VideoItem) {
        // The cache key is the faceId parsed from extraJsonUrl, so the original item reads the
        // photo cached under ORIGIN_ITEM_ID. A hit shows the result at once and skips the lock
        // check and the network call.
        val cacheResult = parentVM.getResultBase64(parseFaceId(item.extraJsonUrl.orEmpty()))
        //如果有缓存结果，则直接展示缓存结果
        if (cacheResult.isNotEmpty()) {
            Logger2.info(TAG, "缓存中有结果, 直接展示结果. name = ${item.name}")
            parentVM.updatePreviewBase64(cacheResult)
            updateParentSelection(item)
            return
        }

        selectedItem = item
        if (!checkUnlocked(item)) {
            Logger2.error(TAG, "需要权限执行, name = ${item.name}")
            return
        }
        // The scope is kept so that onCleared can cancel a request still in flight.
        requestScope = requestConvert(item)
    }

    private fun requestConvert(item: VideoItem) = scopeNetLife(Dispatchers.Main) {
        Logger2.info(TAG, "开始请求接口")
        parentVM.isLoading = true
        // The source photo is the base64 the parent caches under ORIGIN_ITEM_ID; one MergeInfo
        // pairs it with the template's face id.
        val originImageBase64 = parentVM.getResultBase64("ORIGIN_ITEM_ID")
        val templateId = parseFaceId(item.extraJsonUrl.orEmpty())

        val response = TCNetHelper.requestImageFaceFusionService(
            mutableListOf(MergeInfo(templateId, originImageBase64)),
            item.uiJsonUrl.orEmpty(),
            item.configJsonUrl.orEmpty()
        ).response
        val fusedImage = response.fusedImage
        val error = response.error
        if (fusedImage != null) {

            Logger2.info(TAG, "成功返回结果, name = ${item.name}")
            // Caching under templateId lets a later selectItem of this template hit the cache and
            // skip the request.
            parentVM.cacheResultBase64(templateId, fusedImage)
            parentVM.updatePreviewBase64(fusedImage)
            updateParentSelection(item)
            reportResult(true, item.name.orEmpty())
        } else error?.let {
            handleVisualError(it)
        }
        parentVM.isLoading = false
    }.catch {
        handleException(it)
        parentVM.isLoading = false
    }.finally {
        requestScope = null
    }

    /**
     * For example, the JSON array [{"faceId":"abc"}] gives "abc". Empty input, a non-array,
     * malformed JSON or an empty array gives "", because any exception, including the index-0
     * access, is caught.
     */
    private fun parseFaceId(extraJsonUrl: String): String {
        return if (TextUtils2.isEmpty(extraJsonUrl)) {
            ""
        } else if (extraJsonUrl == "ORIGIN_ITEM_ID") {
            "ORIGIN_ITEM_ID"
        } else {
            try {
                val jsonElement: JsonElement = JsonParser.parseString(extraJsonUrl)
                val fuseFaceTemplateInfoItemObjects = Gson().fromJson<List<FuseFaceTemplateInfoItem>>(
                    jsonElement.asJsonArray,
                    object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
                )
                fuseFaceTemplateInfoItemObjects[0].faceId
            } catch (e: Exception) {
                Logger2.error(TAG, "parseTemplateFaceId failed, extraJsonUrl = $extraJsonUrl")
                ""
            }
        }
    }

    /**
     * Network failures and service-reported errors both become a ServerErrorInfo with the same
     * fallback text, and both end in handleRequestError.
     */
    protected fun handleException(e: Throwable) {
        handleRequestError(
            TCNetHelper.toNetworkErrorResult(
                e,
                "转换失败，请尝试使用其他图片"
            )
        )
    }

    protected fun handleVisualError(e: TCVisualError) {
        handleRequestError(
            TCNetHelper.toVisualErrorResult(
                e,
                "转换失败，请尝试使用其他图片"
            )
        )
    }

    private fun handleRequestError(info: ServerErrorInfo) {
        AppLog.log(6, "handleRequestError", "serverMsg = ${info.serverText}", null)
        parentVM.showError(info.toastText)
        // selectedItem?.name.toString() yields the text "null" when nothing is selected, so the
        // failure event is still sent.
        reportResult(false, selectedItem?.name.toString(), info.serverText)
        // Asks the parent to reselect its current pair after the failure.
        finishRequest()
    }

    /**
     * Call this after the user unlocks the pending item: it records the id and reruns selectItem,
     * which now passes checkUnlocked.
     */
    fun confirmSelectedItem() {
        selectedItem?.let {
            markUnlocked(it)
            selectItem(it)
        }
    }

    fun reportClick(template: String) {
        parentVM.selectedItem?.let {
            EventTracker.instance.trackTemplateStatus(
                "玩法特效点击切换",
                template
                , null,
                it.lockType, ""
            )

        }
    }

    /**
     * Flattens each video group's videoTemplates, skipping null or empty groups, and puts
     * originItem first on the first tab. It posts the list and then runs onListLoaded on that same
     * list.
     */
    private class VideoListCallback(
        private val vm: AIEffectHairStyleChildVM
    ) : ResultConsumer<HttpResultList<VideoListResponse>>() {
        override fun onSuccess(data: HttpResultList<VideoListResponse>) {
            val list = mutableListOf<VideoItem>()
            if (vm.isFirstTab) {
                list.add(vm.originItem)
            }
            for (item in data.data.videos) {
                if (item.videoTemplates.isNullOrEmpty()) {
                    continue
                }
                list.addAll(item.videoTemplates)
            }
            vm.videoListLiveData.postValue(list)

            vm.onListLoaded(list)
        }
    }
}
