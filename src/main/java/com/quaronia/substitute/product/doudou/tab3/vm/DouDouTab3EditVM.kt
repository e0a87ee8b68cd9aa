/*
 * Holds the state of an edit screen that turns one original image into converted variants and
 * saves them to the gallery. initFromIntent builds the option list and starts the first
 * conversion. requestConvert then shows a cached result, or launches a network conversion if the
 * last request was far enough back, or refuses. Successful conversions land in resultCache keyed
 * by itemName, and the screen observes them through LiveData. saveCurrent writes the shown type's
 * base64 result as a JPEG and records a per-type save state. setOriginImage must run before any
 * conversion, because every request reads the original image from the cache.
 */
package com.quaronia.substitute.product.doudou.tab3.vm

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.drake.net.exception.HttpResponseException
import com.drake.net.scope.AndroidScope
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.substitute.net.TCNetHelper
import com.quaronia.substitute.net.VolcNetHelper
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemSaveState
import com.quaronia.substitute.product.doudou.tab3.bean.DouDouTab3ItemType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import unnamed.Logger3
import unnamed.String3
import java.io.File
import java.io.FileOutputStream

class DouDouTab3EditVM : ViewModel() {

    val TAG = "DuoDuoPlayWayEditVM"

    val loadingLiveData = UnPeekLiveData<Boolean>(false)

    val toastLiveData = UnPeekLiveData<String>("")

    private val _typeListLiveData = UnPeekLiveData<List<DouDouTab3ItemType>>()
    val typeListLiveData: ProtectedUnPeekLiveData<List<DouDouTab3ItemType>> get() = _typeListLiveData

    private val _saveStateLiveData = UnPeekLiveData<DouDouTab3ItemSaveState>()
    val saveStateLiveData: ProtectedUnPeekLiveData<DouDouTab3ItemSaveState> get() = _saveStateLiveData

    private val _resultLiveData = UnPeekLiveData<String>()
    val resultLiveData: ProtectedUnPeekLiveData<String> get() = _resultLiveData

    private val _positionLiveData = UnPeekLiveData<Int>()
    val positionLiveData: ProtectedUnPeekLiveData<Int> get() = _positionLiveData

    /**
     * Maps itemName to a base64 result image. The original image is stored here too, under
     * originType's itemName. Coroutines on the IO dispatcher write to it, so every access goes
     * through synchronized(resultCache).
     */
    private val resultCache: HashMap<String, String> = HashMap(6)

    /**
     * Maps itemName to its last save outcome. A missing key reads as FAILED in getSaveState.
     */
    private val saveStateCache: HashMap<String, DouDouTab3ItemSaveState> = HashMap(6)

    private val originType = DouDouTab3ItemType.ORIGIN

    @Volatile
    private var currentType = originType

    @Volatile
    var selectedType = originType

    /**
     * Handle of the in-flight conversion, used by cancelRequest. The scope clears it in its
     * finally block.
     */
    private var requestScope: AndroidScope? = null

    @Volatile
    private var lastRequestTime = 0L

    private suspend fun requestConvertedImage(
        originImgBase64: String,
        targetItem: DouDouTab3ItemType
    ): String {
        // Dispatches on targetItem.type: 0 and 3 go to VolcNetHelper, and 1 and 2 go to
        // TCNetHelper with option parsed as an Int. A non-numeric option throws, and
        // launchConvertScope's catch handles that. A null resultImage or an unknown type yields
        // "", which the caller treats as a conversion failure.
        val resultImageBase64: String
        when (targetItem.type) {
            0 -> {
                resultImageBase64 =
                    VolcNetHelper.requestJPCartoon(targetItem.option, originImgBase64).image
            }
            1 -> {
                val jsonStr = TCNetHelper.buildSingleAgeRequestJson(
                    originImgBase64,
                    targetItem.option.toInt()
                )
                val result =
                    TCNetHelper.requestFTService("ChangeAgePic", requestBodyJson = jsonStr)
                resultImageBase64 = result.response.resultImage ?: ""
            }
            2 -> {
                val jsonStr = TCNetHelper.buildSwapGenderRequestJson(
                    originImgBase64,
                    targetItem.option.toInt()
                )
                val result =
                    TCNetHelper.requestSwapGender("SwapGenderPic", requestBodyJson = jsonStr)
                resultImageBase64 = result.response.resultImage ?: ""
            }
            3 -> {
                resultImageBase64 = VolcNetHelper.requestEngineSingle(originImgBase64).image
            }
            else -> {
                resultImageBase64 = ""
            }
        }
        return resultImageBase64
    }

    private fun launchConvertScope(targetItem: DouDouTab3ItemType): AndroidScope {
        // Runs on the IO dispatcher, so LiveData updates inside use postValue. Exceptions from the
        // request go to the catch block instead of the empty-result branch.
        return scopeNetLife(Dispatchers.IO) {
            Logger3.i(TAG, "开始请求接口")
            lastRequestTime = System.currentTimeMillis()
            postLoading(true)

            // Reads the original image from the cache; with no setOriginImage call this is "" and
            // is sent as is.
            val originImgBase64 = getCachedResult(originType.itemName)
            val resultImageBase64 = requestConvertedImage(originImgBase64, targetItem)

            // 任务被取消, 不再执行回调
            if (requestScope?.isActive != true) {
                Logger3.w(TAG, "任务被取消, 不再执行结果回调")
                return@scopeNetLife
            }

            if (String3.isEmpty(resultImageBase64)) {
                toastLiveData.postValue("转换失败，请尝试使用其他图片")
                // On an empty result, currentType still moves to the target, and the throttle is
                // reset through setCurrentType.
                setCurrentType(targetItem)
                postLoading(false)
                return@scopeNetLife
            }

            Logger3.i(TAG, "成功返回结果, name = ${targetItem.name}")
            cacheResult(targetItem.itemName, resultImageBase64)
            _resultLiveData.postValue(resultImageBase64)
            setCurrentType(targetItem)
            postLoading(false)

        }.catch { e ->
            handleConvertError(e)
            postLoading(false)

        }.finally {
            // The reference is cleared only if it still points at this scope, so a finishing scope
            // cannot erase the handle of a newer request.
            if (requestScope === this) requestScope = null
        }
    }

    /**
     * Returns (toast, log message). Three codes get their own toast; any other code keeps
     * defaultToast. If the body is not a JSON object or lacks "code" or "message", the exception
     * is caught, the default toast stays and errMsg becomes the exception text.
     */
    private fun parseErrorResponse(bodyStr: String, defaultToast: String): Pair<String, String> {
        // 默认提示语
        var toast = defaultToast
        var errMsg = ""

        try {
            var jsonObj = JsonParser.parseString(bodyStr) as JsonObject
            val errCode: Int = jsonObj.get("code").asInt
            when (errCode) {
                60102 -> {
                    //60102-未检测到人脸
                    toast = "无法检测到人脸，试试其他照片吧~"
                    errMsg = jsonObj.get("message").asString
                }
                60208 -> {
                    //60208-图片包含敏感信息
                    toast = "上传图片包含敏感信息, 试试其他照片吧~"
                    errMsg = jsonObj.get("message").asString
                }
                62600 -> {
                    //62600-检测人脸数量不合适
                    toast = "检测到人脸数量大于3个, 试试其他照片吧~"
                    errMsg = jsonObj.get("message").asString
                }
                else -> {
                    //其他
                    errMsg = "code = $errCode, msg = ${jsonObj.get("message").asString}"
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            errMsg = e.toString()
        }

        return toast to errMsg
    }

    /**
     * 查找item在当前列表中的下标.
     */
    private fun findItemIndex(item: DouDouTab3ItemType): Int {
        // Returns -1 when the list is unset, empty, or lacks the item, and that -1 is posted as
        // the position.
        val list = typeListLiveData.value ?: emptyList()
        if (list.isEmpty()) return -1
        return list.indexOf(item)
    }

    private fun scanMediaFile(path: String) {
        // Broadcasts a media-scan request for the saved file so the gallery picks it up.
        val uri = Uri.parse("file://$path")
        val scanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).apply {
            data = uri
        }
        Utils.getApp().sendBroadcast(scanIntent)
    }

    private fun handleConvertError(e: Throwable) {
        // 默认提示语
        var toast = "转换失败，请尝试使用其他图片"
        var errMsg = ""

        when (e) {
            is HttpException -> {
                errMsg = "code = ${e.code()}, msg = ${e.message}"
                toast = "网络连接有问题，请检查后重试~"
            }
            is HttpResponseException -> {
                // Reading body with string() consumes it, so the body can be parsed only once
                // here.
                val response = e.response
                val bodyString = response.body?.string()
                val code = response.code
                if (bodyString == null) {
                    errMsg = "code = $code, msg = ${response.message}"
                } else {
                    val result = parseErrorResponse(bodyString, "转换失败，请尝试使用其他图片")
                    toast = result.first
                    errMsg = result.second
                }
            }
            else -> {
                errMsg = e.toString()
            }
        }

        // Every error path ends in emitError, so the user always gets a toast and a retry of the
        // current type.
        emitError(toast to errMsg)
    }

    private fun emitError(pair: Pair<String, String>) {
        toastLiveData.postValue(pair.first)
        //失败后重新请求当前展示的类型
        retryConvert()
    }

    /**
     * 保存当前展示的图片
     */
    fun saveCurrent() {
        val type = currentType.itemName
        val state = getSaveState(type)
        // A type already saved (SUCCESS) or never needing a save (SAVED, as the original is) only
        // posts SAVED and writes nothing.
        if (state == DouDouTab3ItemSaveState.SUCCESS || state == DouDouTab3ItemSaveState.SAVED) {
            postSaveState(DouDouTab3ItemSaveState.SAVED)
            return
        }

        val resultImageBase64 = getCachedResult(type)
        // With no cached image, for example a type whose conversion failed, the save fails at once
        // and FAILED is recorded.
        if (String3.isEmpty(resultImageBase64)) {
            val failState = DouDouTab3ItemSaveState.FAILED
            postSaveState(failState)
            putSaveState(type, failState)
            return
        }

        viewModelScope.launch {
            // The write itself runs on IO inside saveBase64ToFile; the state is posted and stored
            // back on the main dispatcher.
            val isSuccess = saveBase64ToFile(JPG_EXTENSION, resultImageBase64)
            val saveState =
                if (isSuccess) DouDouTab3ItemSaveState.SUCCESS
                else DouDouTab3ItemSaveState.FAILED
            postSaveState(saveState)
            putSaveState(type, saveState)
        }
    }

    fun setOriginImage(originImgBase64: String) {
        if (String3.isEmpty(originImgBase64)) return
        cacheResult(originType.itemName, originImgBase64)
        // The original image counts as saved, so saveCurrent never writes it to disk.
        putSaveState(originType.itemName, DouDouTab3ItemSaveState.SAVED)
        // Uses setValue, so this method must be called on the main thread.
        _resultLiveData.value = originImgBase64
    }

    fun cancelRequest() {
        // Cancels only while loading is true. The loading flag is cleared here because a cancelled
        // scope may skip its own postLoading(false).
        if (isLoading()) requestScope?.apply {
            if (!isActive) return
            Logger3.w(TAG, "cancelWork")
            cancel()
            loadingLiveData.postValue(false)
        }
    }

    fun setCurrentType(targetItem: DouDouTab3ItemType) {
        currentType = targetItem
        // Posts the item's index in the current list, or -1 when absent, so the view can scroll to
        // or highlight it.
        _positionLiveData.postValue(findItemIndex(targetItem))
        selectedType = targetItem
        lastRequestTime = 0L
    }

    /**
     * 当前类型是否没有保存成功过
     */
    fun isNotSaved(): Boolean {
        val type = currentType.itemName
        val state = getSaveState(type)
        return state != DouDouTab3ItemSaveState.SUCCESS && state != DouDouTab3ItemSaveState.SAVED
    }

    fun initFromIntent(intent: Intent) {
        // Returns silently when the extra is missing or null, leaving the list empty and starting
        // no request.
        val serializable =
            intent.getSerializableExtra("key_init_type") as DouDouTab3ItemType? ?: return

        val list = DouDouTab3ItemType.values().toList()
        // 过滤出所有同类型的选项以及原图
        val filterList = list.filter {
            it.type == serializable.type
                    ||
                    it.itemName == "原图"
        }
        _typeListLiveData.postValue(filterList)
        selectedType = serializable
        // The original image is not cached yet unless setOriginImage ran first; without it the
        // first request sends "".
        requestConvert(serializable)
    }

    fun requestConvert(targetItem: DouDouTab3ItemType) {
        // 如果有对应结果的缓存，直接展示
        val targetResult = getCachedResult(targetItem.itemName)
        // A cached result wins even during throttling, and any pending request is cancelled so its
        // late result cannot override this one.
        if (String3.isNotEmpty(targetResult)) {
            cancelRequest()
            Logger3.i(TAG, "缓存中有结果, 直接展示结果. name = ${targetItem.name}")
            _resultLiveData.postValue(targetResult)
            setCurrentType(targetItem)
        } else if (canRequestNow()) {
            cancelRequest()
            selectedType = targetItem
            requestScope = launchConvertScope(targetItem)
        } else {
            Logger3.w(TAG, "请求太频繁啦~请稍后再试")
            toastLiveData.postValue("请求太频繁啦~请稍后再试")
        }
    }

    override fun onCleared() {
        super.onCleared()
        synchronized(resultCache) { resultCache.clear() }
        saveStateCache.clear()
    }

    private fun getCachedResult(type: String): String {
        return synchronized(resultCache) { resultCache[type] ?: "" }
    }

    private fun getSaveState(type: String): DouDouTab3ItemSaveState {
        return saveStateCache[type] ?: DouDouTab3ItemSaveState.FAILED
    }

    fun isSelected(item: DouDouTab3ItemType): Boolean {
        return item.itemName == selectedType.itemName
    }

    fun isLoading(): Boolean {
        // True only after postLoading(true) has been delivered to the main thread. A request
        // launched moments earlier can still read as not loading.
        return loadingLiveData.value == true
    }

    private fun postLoading(isLoading: Boolean) {
        loadingLiveData.postValue(isLoading)
    }

    private fun canRequestNow(): Boolean {
        return (System.currentTimeMillis() - lastRequestTime) > REQUEST_INTERVAL_MS
    }

    /**
     * 缓存某个类型对应的结果图
     */
    private fun cacheResult(type: String, base64: String) {
        synchronized(resultCache) { resultCache[type] = base64 }
    }

    private fun putSaveState(type: String, state: DouDouTab3ItemSaveState) {
        saveStateCache[type] = state
    }

    private suspend fun saveBase64ToFile(extension: String, imageBase64: String): Boolean {
        return withContext(Dispatchers.IO) {
            // Builds DCIM/<folder>/<folder>_<millis>.jpg. For example, at millis 123 the file is
            // .../DCIM/DuoDuoTeXiao/DuoDuoTeXiao_123.jpg.
            val filePath = getDcimDirPath() + getFolderName() + "_" +
                    System.currentTimeMillis() + extension
            var isSuccess: Boolean
            val file = File(filePath)
            try {
                // NO_WRAP decodes input without line breaks. Bad base64 throws here and leads to
                // the failure branch, which deletes any partial file.
                val bytes = Base64.decode(imageBase64, Base64.NO_WRAP)
                FileOutputStream(file).use { fos ->
                    fos.write(bytes)
                    fos.flush()
                }
                scanMediaFile(file.absolutePath)
                isSuccess = true
            } catch (e: Exception) {
                e.printStackTrace()
                file.delete()
                isSuccess = false
            }
            return@withContext isSuccess
        }
    }

    private fun getFolderName(): String {
        return FOLDER_NAME
    }

    private fun postSaveState(saveState: DouDouTab3ItemSaveState) {
        _saveStateLiveData.postValue(saveState)
    }

    fun retryConvert() {
        requestConvert(currentType)
    }

    companion object {
        private const val REQUEST_INTERVAL_MS = 3000
        private const val FOLDER_NAME = "DuoDuoTeXiao"

        @JvmField
        val JPG_EXTENSION = ".jpg"

        /**
         * Creates only the last directory level with mkdir, and returns the path whether or not
         * creation succeeded.
         */
        private fun getDcimDirPath(): String {
            val basePath = Environment.getExternalStorageDirectory().absolutePath
            val names = File.separator + Environment.DIRECTORY_DCIM + File.separator
            val filePath = basePath + names + FOLDER_NAME + File.separator
            try {
                val file = File(filePath)
                if (!file.exists()) {
                    file.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return filePath
        }

        private fun getCacheDirPath(): String {
            // Prefers the app's external cache dir and falls back to a folder under external
            // storage root when it is null or cannot be created; the returned path always ends
            // with a separator.
            var cacheDirFile: File? = Utils.getApp().externalCacheDir
            if (cacheDirFile != null) {
                if (!cacheDirFile.isDirectory || !cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            if (cacheDirFile == null || !cacheDirFile.exists()) {
                cacheDirFile = File(Environment.getExternalStorageDirectory(), FOLDER_NAME)
                if (!cacheDirFile.isDirectory || !cacheDirFile.exists()) {
                    cacheDirFile.mkdirs()
                }
            }
            return cacheDirFile.absolutePath + File.separator
        }
    }


    // The names KlCameraTab1EditActivity uses
    fun isConverting(): Boolean = isLoading()
    fun needSave(): Boolean = isNotSaved()
    fun isSelectedType(item: DouDouTab3ItemType): Boolean = isSelected(item)
}
