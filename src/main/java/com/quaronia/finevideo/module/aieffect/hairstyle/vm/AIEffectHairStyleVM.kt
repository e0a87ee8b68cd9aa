/*
 * ViewModel behind a hair-style effect edit screen: it keeps the user's original photo and each
 * template's result as Base64 strings, and it records each template's save state. Both caches are
 * keyed by a face id parsed from the template's JSON. initFromIntent must run first: it caches the
 * original under ORIGIN_ITEM_ID, shows it as the preview and starts the category request, whose
 * reply posts the list and the preselected position. Later, selectItem sets currentPair, results
 * arrive through cacheResultBase64, and saveCurrentResult looks up the selected template's result
 * and writes it to disk on the IO dispatcher. Errors are posted to errorMessage as toast text.
 */
package com.quaronia.finevideo.module.aieffect.hairstyle.vm

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.module.fuseface.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.utils.FileUtils as AppFileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import unnamed.ArrowAnimator
import unnamed.EventTracker
import unnamed.LogPrinter
import unnamed.Logger2
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo
import unnamed.TextUtils2

class AIEffectHairStyleVM : ViewModel() {
    //当前页面的保存状态
    private val _saveStateLive = UnPeekLiveData<VolcEngineSaveState>(VolcEngineSaveState.FAILED)
    /**
     * Read-only view of the save state; it starts as FAILED and is changed only by
     * saveCurrentResult through postSaveState.
     */
    val saveStateLive: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = _saveStateLive
    /**
     * Starts as an empty string; showError and handleRequestError post user-facing text here.
     */
    val errorMessage = UnPeekLiveData<String>("")
    /**
     * cancelWork acts only while this is true, so whoever starts work through androidScope must
     * also set it.
     */
    val loading = UnPeekLiveData<Boolean>(false)
    /**
     * Has no initial value; a failed category request posts an empty list rather than leaving it
     * unset.
     */
    private val _classifyItems = UnPeekLiveData<List<AIEffectClassifyInfoItem>>()
    val classifyItems: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>>
        get() = _classifyItems

    //页面顶部的效果展示
    private val _previewBase64 = UnPeekLiveData<String>("")
    val previewBase64: ProtectedUnPeekLiveData<String>
        get() = _previewBase64

    //当前选中的分类ID和模版
    private val _selectedPairData = UnPeekLiveData<Pair<String, VideoItem>>()
    val selectedPairData: ProtectedUnPeekLiveData<Pair<String, VideoItem>>
        get() = _selectedPairData

    //选中分类的位置
    private val _selectedPosition = UnPeekLiveData<Int>()
    val selectedPosition: ProtectedUnPeekLiveData<Int>
        get() = _selectedPosition

    //处理结果的缓存(TemplateFaceId -> ResultBase64)
    private val resultBase64Cache = HashMap<String, String>(6)

    //因为有查看原图的逻辑，需要对底图进行缓存
    private var originalPreviewBase64: String? = null

    //保存每一个模版的保存状态(TemplateFaceId -> SaveState)
    private val saveStateCache = HashMap<String, VolcEngineSaveState>(6)

    //当前选中的模版数据
    private var currentPair: Pair<String, VideoItem>? = null

    //外部传递的分类ID
    var classifyId: String = ""
    //特定的模板ID
    var templateId: String = ""
    /**
     * Default of 2, replaced in initFromIntent by the LocalFile's faceShape.
     */
    var faceShape: Int = 2
    //当前选中的发型/颜色位置
    var currentPosition = 0
    /**
     * Assigned from outside; cancelWork cancels it only while it is still active.
     */
    var androidScope: AndroidScope? = null

    fun showError(errorMsg: String) {
        errorMessage.postValue(errorMsg)
    }


    /**
     * 解析模板信息中的faceId
     */
    private fun parseTemplateFaceId(extraJsonUrl: String): String {
        // Empty input gives "", which getResultBase64 then treats as having no result.
        if (TextUtils2.isEmpty(extraJsonUrl)) {
            return ""
        }
        // The original-photo marker passes through unchanged so it can key the same caches as real
        // templates.
        if (extraJsonUrl == ORIGIN_ITEM_ID) {
            return ORIGIN_ITEM_ID
        }
        // Reads the text as a JSON array of FuseFaceTemplateInfoItem and takes the first item's
        // faceId; text that is not an array, or an empty array, throws, and the catch logs it and
        // returns "".
        return try {
            JsonParser.parseString(extraJsonUrl).asJsonArray
                .let { jsonArray ->
                    val type = object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
                    Gson().fromJson<List<FuseFaceTemplateInfoItem>>(jsonArray, type)[0].faceId
                }
        } catch (e: Exception) {
            Logger2.log(
                "AIEffectHairStyleChildVM",
                "parseTemplateFaceId failed, extraJsonUrl = $extraJsonUrl"
            )
            ""
        }
    }

    /**
     * 选中 classifyId 对应的分类
     */
    private fun selectClassifyPosition(list: List<AIEffectClassifyInfoItem>) {
        if (list.isEmpty()) return
        // Takes the first item whose id equals classifyId; with no match nothing is posted and
        // selectedPosition keeps its previous value.
        val item = list.firstOrNull { classifyId == it.id } ?: return
        val position = list.indexOf(item)
        _selectedPosition.postValue(position)
    }

    /**
     * Folds the outcome into the event name and tags the label with the template's name.
     */
    private fun reportSaveResult(isSuccess: Boolean, msg: String?, selected: VideoItem) {
        val status = if (isSuccess) "成功" else "失败"
        EventTracker.instance.trackTemplateStatus("玩法特效保存${status}", "换发型-${selected.name}", msg, selected.lockType, "")
    }

    // 保存当前页面的处理结果
    fun saveCurrentResult() {
        // With nothing selected the call does nothing and posts no state.
        val selected = currentPair ?: return
        //特定的模板ID
        val templateFaceId = parseTemplateFaceId(selected.second.extraJsonUrl ?: "")
        // The original photo has no effect applied, so it is refused with a prompt instead of
        // being saved.
        if (templateFaceId == ORIGIN_ITEM_ID) {
            showError("你还没换发型哦～")
            return
        }
        //保存状态
        val preSaveState = getSaveState(templateFaceId)
        //如果已经保存了，就不再重复保存
        if (preSaveState == VolcEngineSaveState.SUCCESS || preSaveState == VolcEngineSaveState.SAVED) {
            // A repeat save posts SAVED and is reported with the failure flag and a "已经保存过"
            // message; the cache entry is left as it was.
            postSaveState(VolcEngineSaveState.SAVED)
            reportSaveResult(false, "图片已经保存过", selected.second)
            return
        }
        // An empty string means no result was cached for this face id; FAILED is recorded so a
        // later call tries again.
        val base64 = getResultBase64(templateFaceId)
        if (TextUtils2.isEmpty(base64)) {
            //没有处理结果， 就不再保存
            val failed = VolcEngineSaveState.FAILED
            postSaveState(failed)
            reportSaveResult(false, "转换失败", selected.second)
            recordSaveState(templateFaceId, failed)
            return
        }
        // The state is posted and recorded only after the write ends, so a second tap before then
        // still sees the old state and starts another write.
        viewModelScope.launch {
            //保存到文件
            val isSave = saveBase64ToFile(".jpg", base64)
            val newSaveState = if (isSave) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
            postSaveState(newSaveState)
            recordSaveState(templateFaceId, newSaveState)
            reportSaveResult(isSave, if (!isSave) "存储文件失败" else null, selected.second)
        }
    }

    fun reportSaveClick() {
        currentPair?.let {
            EventTracker.instance.trackTemplateStatus(
                "玩法特效点击保存",
                "换发型-${it.second.name}",
                lockType = it.second.lockType,
                extra = ""
            )
        }
    }

    /**
     * Runs on the IO dispatcher and returns true only when the decode and the write both finish
     * without throwing. Any exception, including a Base64 decode error, is caught and gives false.
     */
    private suspend fun saveBase64ToFile(fileExtension: String, base64Str: String): Boolean {
        return withContext(Dispatchers.IO) {
            val outDirPath = AppFileUtils.getSavePath()
            AppFileUtils.ensureDir(outDirPath)
            // The name is the save path string followed by "_", the current millisecond time and
            // the extension, for example "<savePath>_1700000000000.jpg".
            val aiEffectResult = "${outDirPath}_${System.currentTimeMillis()}" + fileExtension
            val file = File(aiEffectResult)
            try {
                FileOutputStream(file).use { fos ->
                    val decode = Base64.decode(base64Str, Base64.NO_WRAP)
                    fos.write(decode)
                    fos.flush()
                }
                // Reached only after a successful write, so only saved files are announced.
                ArrowAnimator.notifyFileSaved(file.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }

    /**
     * 新的底图和原图的切换
     * */
    fun toggleOriginalPreview(isShow: Boolean) {
        // Uses setValue, so it must run on the main thread. Showing stores the current preview
        // before swapping in the original. Hiding restores the stored preview, or "" if it was
        // never shown, so a true call should come before a false one.
        if (isShow) {
            originalPreviewBase64 = _previewBase64.value
            _previewBase64.value = getResultBase64(ORIGIN_ITEM_ID)
        } else {
            _previewBase64.value = originalPreviewBase64 ?: ""
        }
    }

    /**
     * 选中新的发型/颜色
     * @param classifyId  分类ID
     * @param item 模版信息
     */
    fun selectItem(classifyId: String, item: VideoItem) {
        // currentPair is set at once, while the LiveData post reaches observers later, so
        // saveCurrentResult can see a new selection before the UI does.
        val pair = classifyId to item
        currentPair = pair
        _selectedPairData.postValue(pair)
    }

    private fun postSaveState(state: VolcEngineSaveState) {
        _saveStateLive.postValue(state)
    }

    /**
     * 重新选中当前Item
     * */
    fun reselectCurrentPair() {
        // Reposts the same pair so observers restore the selection; handleRequestError relies on
        // this after a failed request.
        val current = currentPair
        if (current != null) {
            selectItem(current.first, current.second)
        }
    }

    fun getSelectedItem(): VideoItem? {
        return currentPair?.second
    }

    fun setLoading(isLoading: Boolean) {
        loading.postValue(isLoading)
    }

    fun isLoading(): Boolean {
        // An unset value counts as not loading.
        return loading.value ?: false
    }

    /**
     * @param templateFaceId ：缓存处理结果时，用的是TemplateFaceId
     */
    private fun getSaveState(templateFaceId: String): VolcEngineSaveState {
        // A face id that was never recorded defaults to FAILED, so it passes the already-saved
        // check in saveCurrentResult.
        return saveStateCache[templateFaceId] ?: VolcEngineSaveState.FAILED
    }

    private fun recordSaveState(templateFaceId: String, state: VolcEngineSaveState) {
        saveStateCache[templateFaceId] = state
    }


    /**
     * A new result for the same face id replaces the old one; keys should come from
     * parseTemplateFaceId so that saving finds them.
     */
    fun cacheResultBase64(templateFaceId: String, resultBase64: String) {
        resultBase64Cache[templateFaceId] = resultBase64
    }


    fun reportEnterEditPage() {
        EventTracker.instance.trackTemplateStatus(
            "进入玩法功能编辑页面",
            "换发型",
            lockType = 0,
            extra = ""
        )
    }


    /**
     * 根据templateFaceId获取底图
     * @param templateFaceId ：缓存处理结果时，用的是TemplateFaceId
     * 如果 templateFaceId == ORIGIN_ITEM_ID, 即获取的是原图
     */
    fun getResultBase64(templateFaceId: String): String {
        // A missing key gives "", which saveCurrentResult treats as no result.
        return resultBase64Cache[templateFaceId] ?: ""
    }

    protected fun handleVisualError(error: TCVisualError) {
        // Turns the service error into display text, with a generic conversion-failed message as
        // the fallback.
        val errorInfo = TCNetHelper.toVisualErrorResult(error, "转换失败，请尝试使用其他图片")
        handleRequestError(errorInfo)
    }

    protected fun handleThrowable(throwable: Throwable) {
        // Same as above for exceptions thrown by the request itself.
        val error = TCNetHelper.toNetworkErrorResult(throwable, "转换失败，请尝试使用其他图片")
        handleRequestError(error)
    }

    fun updatePreviewBase64(resultBase64: String) {
        // Uses postValue, so unlike toggleOriginalPreview it can be called from a background
        // thread.
        this._previewBase64.postValue(resultBase64)
    }

    private fun handleRequestError(serverInfo: ServerErrorInfo) {
        // Only serverText is logged; toastText is what the user sees.
        LogPrinter.print(Log.ERROR, "handleRequestError", "serverMsg = ${serverInfo.serverText}", null)
        errorMessage.postValue(serverInfo.toastText)
        reselectCurrentPair()
    }


    fun cancelWork() {
        // Acts only when both the loading flag is set and the scope is still active; it then
        // cancels the scope and clears the flag.
        if (isLoading() && androidScope?.isActive == true) {
            androidScope?.run {
                Logger2.log(TAG, "cancelWork")
                cancel()
                loading.postValue(false)
            }
        }
    }


    companion object {
        const val TAG = "AIEffectHairStyleVM"
        /**
         * Key of the original photo in both caches; initFromIntent marks it SAVED.
         */
        const val ORIGIN_ITEM_ID = "ORIGIN_ITEM_ID"
    }

    private fun onLoadClassifyError(throwable: Throwable) {
        // The throwable is not used; observers simply receive an empty list.
        val emptyList = emptyList<AIEffectClassifyInfoItem>()
        _classifyItems.postValue(emptyList)
    }

    private fun loadClassifyInfo() {
        // Sends a fixed request body; the reply is handled on the ResultConsumer callback, and
        // failures go to onLoadClassifyError.
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            AIEffectClassifyInfoRequest(1, 23, 7),
            object : ResultConsumer<HttpResult<AIEffectClassifyInfo>>() {
                override fun onSuccess(data: HttpResult<AIEffectClassifyInfo>) {
                    // Missing data gives an empty list, and selectClassifyPosition then returns
                    // early.
                    val list: List<AIEffectClassifyInfoItem> = data.data ?: emptyList()
                    _classifyItems.postValue(list)
                    // Depends on classifyId, which initFromIntent sets before starting this
                    // request.
                    selectClassifyPosition(list)
                }
            },
            this::onLoadClassifyError
        )
    }

    fun initFromIntent(intent: Intent) {
        // A missing or differently typed "localFile" extra throws here. The whole file is read and
        // encoded on the calling thread.
        val localFile = intent.getSerializableExtra("localFile") as LocalFile
        val file = FileUtils.getFileByPath(localFile.path)
        val base64 = Base64.encodeToString(file.readBytes(), Base64.NO_WRAP)
        cacheResultBase64(ORIGIN_ITEM_ID, base64)
        recordSaveState(ORIGIN_ITEM_ID, VolcEngineSaveState.SAVED)
        //界面上展示的图片
        _previewBase64.value = base64
        //请求分类接口
        classifyId = intent.getStringExtra("key_specify_classify_id") ?: ""
        // A missing extra gives "".
        templateId = intent.getStringExtra("key_specify_template_id") ?: ""
        faceShape = localFile.faceShape
        // Called last so that classifyId is already set when the reply is matched.
        loadClassifyInfo()
    }



    // The names the edit page and its child pages use
    val loadingState: ProtectedUnPeekLiveData<Boolean> get() = loading
    /**
     * These aliases give the pages a second set of names for the same LiveData and accessors.
     */
    val classifyItemsLive: ProtectedUnPeekLiveData<List<AIEffectClassifyInfoItem>> get() = classifyItems
    val selectedPairLive: ProtectedUnPeekLiveData<Pair<String, VideoItem>> get() = selectedPairData
    val selectedPositionLive: ProtectedUnPeekLiveData<Int> get() = selectedPosition
    /**
     * The JVM name avoids a clash with the getSelectedItem() method.
     */
    @get:JvmName("selectedItemValue")
    val selectedItem: VideoItem? get() = getSelectedItem()
    /**
     * The JVM names avoid clashes with the isLoading() and setLoading() methods, which this
     * property calls.
     */
    var isLoading: Boolean
        @JvmName("loadingValue") get() = isLoading()
        @JvmName("assignLoading") set(value) = setLoading(value)

    /**
     * Renamed because the currentPosition property already produces a setter with this JVM
     * signature.
     */
    @JvmName("assignCurrentPosition")
    fun setCurrentPosition(position: Int) {
        currentPosition = position
    }

    /**
     * Its only effect is to report the page-entry event.
     */
    fun onPageInit() = reportEnterEditPage()
}
