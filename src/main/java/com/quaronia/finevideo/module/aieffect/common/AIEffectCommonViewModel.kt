/*
 * Base view model for image-effect screens: it keeps an original picture in Base64, converts it
 * once per chosen item through the subclass's convertImage, and reports loading, errors, results,
 * selection, lock prompts and save states through UnPeek live data. Per-item state is keyed by
 * classifyUrl in three maps (results, save states, clicks), with the original picture stored under
 * ORIGIN_CLASSIFY_URL. The list comes from handleIntent or fetchClassifyList with a default item
 * inserted at index 0, and setOriginImage must run before any request because requestConvert reads
 * the original from the result cache. convertSelectedItem leads to convertItem, which serves
 * cached results, throttles, checks locks and then launches requestConvert. Failures go through
 * handleRequestError, and saving writes the shown item's cached Base64 to a file.
 */
package com.quaronia.finevideo.module.aieffect.common

import android.content.Intent
import android.util.Base64
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfo
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoItem
import com.quaronia.finevideo.http.bean.AIEffectClassifyInfoRequest
import com.quaronia.finevideo.module.aieffect.consts.VolcEngineSaveState
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import java.io.FileOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.LogUtils
import unnamed.Logger2
import unnamed.Mediakit
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo
import unnamed.isEmptyString
import unnamed.isNotEmptyString

abstract class AIEffectCommonViewModel : ViewModel() {
    /**
     * cancelRequest only cancels when this flag reads true.
     */
    val loadingLiveData = UnPeekLiveData<Boolean>(false)
    val errorMsgLiveData = UnPeekLiveData<String>("")
    /**
     * Holds the item list shown by the UI, with the default item always at index 0 once filled by
     * this class.
     */
    private var classifyInfoData = UnPeekLiveData(AIEffectClassifyInfo())
    val classifyInfoLiveData: ProtectedUnPeekLiveData<AIEffectClassifyInfo>
        get() = classifyInfoData
    /**
     * Starts as FAILED; updated by postSaveState for each save attempt.
     */
    private val saveStateData = UnPeekLiveData(VolcEngineSaveState.FAILED)
    val saveStateLiveData: ProtectedUnPeekLiveData<VolcEngineSaveState>
        get() = saveStateData
    val resultLiveData = UnPeekLiveData<String>("")
    /**
     * Base64 results keyed by classifyUrl; also holds the original picture under
     * ORIGIN_CLASSIFY_URL. Cleared, together with saveStateMap, in onCleared.
     */
    private val resultCache = HashMap<String, String>(6)
    private val saveStateMap = HashMap<String, VolcEngineSaveState>(6)
    /**
     * Items marked here bypass the lock check in checkPermission for the life of this view model.
     */
    private val clickedMap = HashMap<String, Boolean>(6)
    /**
     * Receives an item's lockType when checkPermission blocks it, so the UI can react to that
     * lock.
     */
    private val lockTypeData = UnPeekLiveData(4)
    val lockTypeLiveData: ProtectedUnPeekLiveData<Int>
        get() = lockTypeData

    /**
     * Receives the index from indexOfItem, which is -1 when the item is not in the list.
     */
    private val selectedIndexData = UnPeekLiveData(DEFAULT_INDEX)
    val selectedIndexLiveData: ProtectedUnPeekLiveData<Int>
        get() = selectedIndexData
    open val tag: String = "AIEffectCommonViewModel"
    open fun getLogTag(): String = tag
    /**
     * The JvmName keeps this getter from clashing with the explicit getLogTag() function on the
     * JVM.
     */
    @get:JvmName("logTagValue")
    val logTag: String get() = getLogTag()
    /**
     * createDefaultItem runs while this base class initializes, before subclass properties are
     * assigned, so implementations must not read them.
     */
    private val defaultItem = createDefaultItem()
    /**
     * The item whose result is on screen; saving and tracking labels use it, while targetItem is
     * the item last requested or selected.
     */
    private var currentItem = defaultItem

    /**
     * Placeholder tracking values used until setTrackInfo receives a non-null object.
     */
    @JvmField var trackInfo = AIEffectTrackInfo(
        -1, "undefined", "undefined"
    )

    var isMarked = false

    abstract fun createDefaultItem(): AIEffectClassifyInfoItem


    var targetItem = defaultItem

    /**
     * Returns -1 when the list is null or empty or when no element equals the item.
     */
    private fun indexOfItem(item: AIEffectClassifyInfoItem): Int {
        val classifyList = classifyInfoLiveData.value
        if (classifyList.isNullOrEmpty()) return -1
        return classifyList.indexOf(item)
    }

    /**
     * Non-VIP users pass only for clicked items or items with lockType 0. Example: an unclicked
     * item with lockType 2 posts 2 to lockTypeData and returns false. convertSelectedItem marks
     * the item clicked first, so only other callers of convertItem can be blocked here.
     */
    private fun checkPermission(targetItem: AIEffectClassifyInfoItem): Boolean {
        //用户会员，不需要校验
        if (AppContext.getInstance().isVipUser()) return true
        val hadClicked = clickedMap[targetItem.classifyUrl] == true
        //已经点击过了，相当于解锁这个item，不需要再拦截处理了
        if (hadClicked) return true
        if (targetItem.lockType != 0) {
            lockTypeData.postValue(targetItem.lockType)
            return false
        }
        return true
    }

    /**
     * Reruns convertItem on the shown item; when its result is cached this re-posts it and
     * restores the selection.
     */
    fun resendTargetItem() {
        convertItem(currentItem)
    }

    /**
     * Each handler below turns its error source into a ServerErrorInfo, using getDefaultErrorMsg
     * as the fallback text.
     */
    protected fun handleErrorMsg(errorMsg: String) {
        val errorInfo = ServerErrorInfo(getDefaultErrorMsg(), errorMsg)
        handleRequestError(errorInfo)
    }

    protected fun handleTCError(throwable: Throwable) {
        val errorInfo = TCNetHelper.toNetworkErrorResult(throwable, getDefaultErrorMsg())
        handleRequestError(errorInfo)
    }

    protected fun handleTCVisualError(error: TCVisualError) {
        val errorInfo = TCNetHelper.toVisualErrorResult(error, getDefaultErrorMsg())
        handleRequestError(errorInfo)
    }

    protected fun handleVolcError(throwable: Throwable) {
        val errorInfo = VolcNetHelper.handleError(throwable, getDefaultErrorMsg())
        handleRequestError(errorInfo)
    }

    /**
     * Logs the server text, posts the toast text, restores the shown item and records the failure
     * for tracking.
     */
    private fun handleRequestError(errorInfo: ServerErrorInfo) {
        LogUtils.log(
            Log.ERROR,
            "handleRequestError",
            "serverMsg = " + errorInfo.serverText,
            null
        )
        errorMsgLiveData.postValue(errorInfo.toastText)
        resendTargetItem()
        // 跟踪变换结果(错误)
        trackConvertResult(false, errorInfo.serverText)
    }

    fun convertSelectedItem() {
        markClicked(targetItem)
        convertItem(targetItem)
    }

    /**
     * A cached result wins over the throttle: it cancels any running request, shows the cache and
     * selects the item. Otherwise a request started within the last 3000 ms is refused. Example: a
     * request started at 10000 ms refuses a call at 12000 ms (2000 is not > 3000) but allows one
     * at 13001 ms.
     */
    fun convertItem(targetItem: AIEffectClassifyInfoItem) {
        val cacheRes = getCachedResult(targetItem.classifyUrl)
        if (cacheRes.isNotEmptyString()) {
            cancelRequest()
            Logger2.d(
                logTag,
                "缓存中有结果, 直接展示结果. name = " + targetItem.name
            )
            resultLiveData.postValue(cacheRes)
            selectItem(targetItem)
            return
        } else if (!canRequest()) {
            Logger2.w(logTag, "请求太频繁啦~请稍后再试")
            errorMsgLiveData.postValue("请求太频繁啦~请稍后再试")
            return
        }
        // The running request is cancelled and targetItem updated before the lock check, so a
        // blocked item still becomes the target.
        cancelRequest()
        this.targetItem = targetItem
        if (!checkPermission(targetItem)) {
            Logger2.w(
                logTag,
                "需要权限执行, name = " + targetItem.name
            )
            return
        }
        requestScope = requestConvert(targetItem)
    }

    /**
     * Resetting lastRequestTime to 0 lets the next uncached item request at once after a result is
     * shown.
     */
    fun selectItem(targetItem: AIEffectClassifyInfoItem) {
        currentItem = targetItem
        selectedIndexData.postValue(indexOfItem(targetItem))
        this.targetItem = targetItem
        this.lastRequestTime = 0
    }

    /**
     *  网络请求调用过于频繁的问题，下面对网络请求做限制
     *  1、取消上次请求
     *  2、检查请求调用时间，时间间隔太短不让调用请求
     */
    protected var requestScope: AndroidScope? = null
    protected var lastRequestTime = 0L
    private fun canRequest(): Boolean {
        return System.currentTimeMillis() - lastRequestTime > REQUEST_INTERVAL_MS
    }

    /**
     * Needs both the loading flag and an active scope; it resets the loading flag itself after
     * cancelling.
     */
    fun cancelRequest() {
        if (isLoading()) {
            requestScope?.let {
                if (it.isActive) {
                    Logger2.w(logTag, "cancelWork")
                    it.cancel()
                    loadingLiveData.postValue(false)
                }
            }
        }
    }

    /**
     * postValue updates the value later, so this can briefly lag behind setLoading.
     */
    fun isLoading(): Boolean {
        return loadingLiveData.value == true
    }

    protected fun setLoading(loading: Boolean) {
        loadingLiveData.postValue(loading)
    }

    /**
     * 开始请求
     */
    protected open fun requestConvert(targetItem: AIEffectClassifyInfoItem): AndroidScope {
        // Runs on the IO dispatcher and records the start time used by canRequest. The original
        // picture is read from the cache and is empty if setOriginImage never stored one.
        return scopeNetLife(Dispatchers.IO) {
            Logger2.d(logTag, "开始请求接口")
            lastRequestTime = System.currentTimeMillis()
            setLoading(true)
            val originImg = getCachedResult(ORIGIN_CLASSIFY_URL)
            // A null result is thrown so it follows the same catch path as network errors.
            val result = convertImage(originImg, targetItem) ?: throw IllegalStateException("empty result")
            // With no active scope stored, the result is dropped without caching or posting.
            if (requestScope?.isActive != true) {
                Logger2.w(logTag, "任务被取消, 不再执行结果回调")
                return@scopeNetLife
            }
            Logger2.d(
                logTag,
                "成功返回结果, name = " + targetItem.name
            )
            // Caching before posting lets a later convertItem for this item hit the cache.
            // selectItem then updates currentItem, so the success event is tracked with the new
            // item.
            cacheResult(targetItem.classifyUrl, result)
            getMutableResultData().postValue(result)
            selectItem(targetItem)
            // 跟踪变换结果(成功)
            trackConvertResult(true)
            setLoading(false)
        }.catch {
            handleVolcError(it)
            setLoading(false)
        }.finally {
            // Clears the field only if it still holds this scope, so a newer request's scope is
            // kept.
            if (requestScope === this) requestScope = null
        }
    }

    /**
     * Receives the original picture in Base64, possibly empty, and returns the converted Base64;
     * null counts as failure.
     */
    abstract suspend fun convertImage(
        originImgBase64: String,
        targetItem: AIEffectClassifyInfoItem
    ): String?

    fun setTrackInfo(trackInfo: AIEffectTrackInfo?) {
        if (trackInfo == null) return
        this.trackInfo = trackInfo
    }

    fun getTrackInfo(): AIEffectTrackInfo = trackInfo

    protected open fun getDefaultErrorMsg(): String {
        return "转换失败，请尝试使用其他图片"
    }

    /**
     * 保存当前的图片
     */
    fun saveCurrentImage() {
        // Items already SUCCESS or SAVED report SAVED and are tracked as a failed save. An item
        // with no cached result records FAILED. Only otherwise is a file written. Because
        // setOriginImage stores SAVED for ORIGIN_CLASSIFY_URL, an item with that key always
        // reports SAVED.
        val type: String = currentItem.classifyUrl
        val saveState: VolcEngineSaveState = getSaveState(type)
        // 图片已经保存过啦
        if (saveState == VolcEngineSaveState.SUCCESS
            || saveState == VolcEngineSaveState.SAVED
        ) {
            postSaveState(VolcEngineSaveState.SAVED)
            trackSaveResult(false, "图片已经保存过")
        } else {
            val imageBase64 = getCachedResult(type)
            if (imageBase64.isEmptyString()) {
                val failedState = VolcEngineSaveState.FAILED
                postSaveState(failedState)
                trackSaveResult(false, "转换失败")
                cacheSaveState(type, failedState)
            } else {
                viewModelScope.launch {
                    val saveFileSuccess = writeBase64ToFile(getSaveFileExtension(), imageBase64)
                    val newSaveState: VolcEngineSaveState =
                        if (saveFileSuccess) VolcEngineSaveState.SUCCESS else VolcEngineSaveState.FAILED
                    postSaveState(newSaveState)
                    cacheSaveState(type, newSaveState)
                    trackSaveResult(saveFileSuccess, if (!saveFileSuccess) "存储文件失败" else null)
                }
            }
        }
    }

    /**
     * 保存图片到本地
     *
     * [fileExtension] 文件扩展名
     * [base64Str] 图片内容Base64
     */
    private suspend fun writeBase64ToFile(fileExtension: String, base64Str: String): Boolean =
        withContext(Dispatchers.IO) {
            FileUtils.createOrExistsDir(baseDir)
            val targetFilePath =
                baseDir + getAppName() + "_" + System.currentTimeMillis() + fileExtension
            // 通过指定文件路径、文件名创建保存图片的文件
            val imageFile = File(targetFilePath)
            // Decode and write errors, including invalid Base64, are caught and give false; the
            // media scan only runs after a successful write.
            val saveFileSuccess = try {
                FileOutputStream(imageFile).use { fos ->
                    fos.write(Base64.decode(base64Str, Base64.NO_WRAP))
                    fos.flush()
                }
                Mediakit.scanFile(imageFile.absolutePath)
                true
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            saveFileSuccess
        }

    /**
     * Runs on the caller's dispatcher and returns the written file path. The directory is not
     * created here, and a failure in createNewFile is thrown rather than passed through
     * resumeWithException, so callers see both as exceptions.
     */
    protected suspend fun writeBase64ToCache(fileExtension: String, base64Str: String): String =
        suspendCoroutine { continuation ->
            val targetFilePath =
                baseDirWithSeparator + getAppName() + "_" + System.currentTimeMillis() + fileExtension
            // 通过指定文件路径、文件名创建保存图片的文件
            val imageFile = File(targetFilePath)
            imageFile.createNewFile()
            try {
                FileOutputStream(imageFile).use { fos ->
                    fos.write(Base64.decode(base64Str, Base64.NO_WRAP))
                    fos.flush()
                }
                continuation.resume(targetFilePath)
            } catch (e: Exception) {
                e.printStackTrace()
                continuation.resumeWithException(e)
            }
        }

    /**
     * Unknown keys count as FAILED, so an item never saved can be saved.
     */
    private fun getSaveState(type: String): VolcEngineSaveState {
        return saveStateMap[type] ?: VolcEngineSaveState.FAILED
    }

    /**
     * Compares with targetItem, not with the item currently on screen.
     */
    fun isCurrentItem(item: AIEffectClassifyInfoItem): Boolean {
        return item.classifyUrl == targetItem.classifyUrl
    }

    protected fun postSaveState(state: VolcEngineSaveState) {
        saveStateData.postValue(state)
    }

    protected fun cacheResult(type: String, resultBase64: String) {
        resultCache[type] = resultBase64
    }

    /**
     * 获取转换好的图片（Base64）
     */
    protected fun getCachedResult(type: String): String {
        return resultCache[type] ?: ""
    }

    /**
     * Exposes the same object as resultLiveData and getMutableResultData.
     */
    val resultData: UnPeekLiveData<String>
        get() = resultLiveData

    /**
     * 获取转换结果的实时数据
     */
    protected fun getMutableResultData(): UnPeekLiveData<String> {
        return resultLiveData
    }

    protected fun cacheSaveState(type: String, status: VolcEngineSaveState) {
        saveStateMap[type] = status
    }

    private fun markClicked(targetItem: AIEffectClassifyInfoItem) {
        clickedMap[targetItem.classifyUrl] = true
    }

    protected open fun getAppName(): String {
        return APP_NAME
    }

    override fun onCleared() {
        super.onCleared()
        resultCache.clear()
        saveStateMap.clear()
    }

    companion object {
        const val DEFAULT_INDEX = 0
        /**
         * Cache key for the original picture, stored by setOriginImage and read by requestConvert.
         */
        const val ORIGIN_CLASSIFY_URL = "-1"
        private const val APP_NAME = "FineVideo"
        /**
         * Minimum gap in milliseconds between request starts; canRequest requires the gap to be
         * strictly greater.
         */
        private const val REQUEST_INTERVAL_MS = 3000
        // 基础存储路径
        private val baseDir = FileUtils.getAICacheFileDir()
        private val baseDirWithSeparator = FileUtils.getAICacheDir() + File.separator
        const val IMAGE_EXTENSION = ".jpg"
        const val VIDEO_EXTENSION = ".mp4"

        /**
         * Display names for tracking labels; unknown types give an empty string, so the label then
         * starts with "-".
         */
        fun getActionName(actionType: Int): String {
            return when (actionType) {
                7 -> "换发型"
                4 -> "老照片修复"
                5 -> "活照片"
                1 -> "照片漫画风"
                6 -> "异性的你"
                9 -> "名画滤镜"
                2 -> "智能变美"
                3 -> "年龄变换"
                10 -> "照相馆"
                else -> ""
            }
        }
    }

    /**
     * 获取当前转换类型
     */
    abstract fun getActionType(): Int

    /**
     * Asynchronous; on failure only a warning is logged and the current list stays.
     */
    fun fetchClassifyList() {
        RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/classify/getClassifyInfo",
            AIEffectClassifyInfoRequest(actionType = getActionType()),
            object : ResultConsumer<HttpResult<AIEffectClassifyInfo>>() {
                override fun onSuccess(data: HttpResult<AIEffectClassifyInfo>) {
                    Logger2.d(
                        logTag,
                        "fetchTypeItemList data size = " + data.data.size
                    )
                    val classifyList = data.data
                    //列表首位插入默认选项数据，相当于原图，不进行转换
                    classifyList.add(0, createDefaultItem())
                    // setValue is used, so this callback must arrive on the main thread.
                    classifyInfoData.value = classifyList
                }
            },
            { e ->
                Logger2.w(logTag, "fetchTypeItemList error, e = $e")
            }
        )
    }

    /**
     * 跟踪特效切换点击
     */
    fun trackTargetClick(target: String) {
        EventTracker.trackPopupClick(
            "玩法特效点击切换", target,
            lockType = trackInfo.lockType, materialShow = trackInfo.materialShow
        )
    }

    /**
     * 跟踪变换结果
     */
    fun trackConvertResult(isSuccess: Boolean, desc: String? = null) {
        // The label is "<action name>-<item name>" built from currentItem.
        EventTracker.trackTemplateStatus(
            "玩法特效切换" + (if (isSuccess) "成功" else "失败"),
            "${getActionName(currentItem.actionType)}-${currentItem.name}",
            desc, trackInfo.lockType, trackInfo.materialShow
        )
    }

    /**
     * 跟踪图片保存结果
     */
    fun trackSaveResult(isSuccess: Boolean, desc: String? = null) {
        EventTracker.trackTemplateStatus(
            "玩法特效保存" + (if (isSuccess) "成功" else "失败"),
            "${getActionName(currentItem.actionType)}-${currentItem.name}",
            desc, trackInfo.lockType, trackInfo.materialShow
        )
    }

    /**
     * 是否可以保存图片
     */
    fun canSave(): Boolean {
        // Returns the inverse of the already-saved check in saveCurrentImage.
        val saveState = getSaveState(currentItem.classifyUrl)
        return saveState != VolcEngineSaveState.SUCCESS
                && saveState != VolcEngineSaveState.SAVED
    }

    /**
     * 跟踪图片保存点击
     */
    fun trackSaveClick() {
        EventTracker.trackPopupClick(
            "玩法特效点击保存",
            "${getActionName(currentItem.actionType)}-${currentItem.name}",
            lockType = trackInfo.lockType, materialShow = trackInfo.materialShow
        )
    }

    /**
     * 跟踪进入编辑页面
     */
    fun trackEnterEdit() {
        EventTracker.trackPopupClick(
            "进入玩法功能编辑页面",
            trackInfo.templateType, lockType = trackInfo.lockType, materialShow = trackInfo.materialShow
        )
    }

    abstract fun getSaveFileExtension(): String

    /**
     * 设置原始图片
     */
    fun setOriginImage(originImgBase64: String) {
        // Empty input is ignored. Storing SAVED under ORIGIN_CLASSIFY_URL keeps the original from
        // being saved again, and setValue requires the main thread.
        if (originImgBase64.isEmptyString()) return
        cacheResult(ORIGIN_CLASSIFY_URL, originImgBase64)
        cacheSaveState(ORIGIN_CLASSIFY_URL, VolcEngineSaveState.SAVED)
        resultLiveData.value = originImgBase64
    }

    /**
     * 检索特定的界面参数
     */
    fun handleIntent(intent: Intent) {
        // Without a list in the extras, the list is fetched from the server and any specified URL
        // is ignored.
        val classifyList =
            intent.getParcelableArrayListExtra<AIEffectClassifyInfoItem>("key_classify_info")
        if (classifyList.isNullOrEmpty()) {
            Logger2.w(
                logTag,
                "未解析出入参有列表数据, 请求接口获取"
            )
            fetchClassifyList()
            return
        }
        // The default item is inserted first to match the layout from fetchClassifyList.
        val list = AIEffectClassifyInfo()
        list.add(0, createDefaultItem())
        list.addAll(classifyList)
        classifyInfoData.postValue(list)
        val specifyClassifyUrl = intent.getStringExtra("key_specify_classify_url")
        if (specifyClassifyUrl.isNotEmptyString()) {
            // A matching item is converted at once; a URL with no match is ignored.
            val targetItem = list.find { it.classifyUrl == specifyClassifyUrl }
            if (targetItem != null) {
                Logger2.d(
                    logTag,
                    "specifyClassifyUrl = $specifyClassifyUrl, 直接执行指定类型转换"
                )
                this.targetItem = targetItem
                convertSelectedItem()
            }
        }
    }

    // Used by the subclasses that run their own requests
    @JvmName("currentRequestScope")
    protected fun getRequestScope(): AndroidScope? = requestScope

    /**
     * Lets subclasses that run their own requests set the start time that canRequest compares
     * against.
     */
    protected fun setRequestTime(time: Long) {
        lastRequestTime = time
    }

    protected fun notifyConvertResult(isSuccess: Boolean) = trackConvertResult(isSuccess)

    protected fun onConvertFinished(isSuccess: Boolean) = trackConvertResult(isSuccess)
}
