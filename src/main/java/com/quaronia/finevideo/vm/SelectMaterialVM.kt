/*
 * Backs a material picker screen: it loads device images or videos from MediaStore into folder
 * groups, and checks a chosen file against a cloud service picked by operationType before the file
 * is used. checkMaterialValid shows the loading state, runs checkMaterialValidByType inside
 * scopeNetLife, sends any thrown error through routeException, then resumes the caller with the
 * verdict and may record the file in a small database cache. Failures reach the UI as text on
 * errorLiveData, built by handleResponseError with errorMessage as the per-type fallback. Callers
 * must set operationType before checking, since the service call, the error routing and the cache
 * rule all read it when they run.
 */
package com.quaronia.finevideo.vm

import android.provider.MediaStore
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.FileUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.db.NiceDatabase
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.VolcNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.FaceRect
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.mvp.model.bean.LocalFolder
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import java.io.File
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import unnamed.AppBDServiceProvider
import unnamed.CacheEntity
import unnamed.EventTracker
import unnamed.LogUtils
import unnamed.Logger2
import unnamed.ServerErrorInfo
import unnamed.StringUtils2

class SelectMaterialVM : ViewModel() {
    /**
     * Only stored and returned by its getter and setter; nothing else in this class reads it.
     */
    private var selectedFolder: String? = null

    /**
     * 操作类型
     */
    private var operationType = 0

    private val logTag = "SelectMaterialVM"

    /**
     * Gates only the cache write after a passed check; the check itself runs whatever this holds.
     */
    private var checkEnabled = true

    /**
     * Starts false, is written only through setLoading, and is exposed read-only as
     * loadingLiveData.
     */
    private val loadingState = UnPeekLiveData<Boolean>(false)

    /**
     * 网络请求处理状态,加载对话框
     */
    val loadingLiveData: ProtectedUnPeekLiveData<Boolean>
        get() = loadingState

    /**
     * 网络请求出错处理结果
     */
    val errorLiveData = UnPeekLiveData<String>("")

    /**
     * Only logs and clears the loading flag; a request already started by checkMaterialValid keeps
     * running, and its finally block still resumes the caller.
     */
    fun cancel() {
        Logger2.d(logTag, "cancelByUser")
        setLoading(false)
    }

    /**
     * 检测素材合法性
     */
    suspend fun checkMaterialValid(localFile: LocalFile): Boolean = suspendCoroutine { continuation ->
        var valid = true
        // Posted before the request starts; postValue delivers on the main thread later, so
        // isLoading can still read false right after this call.
        setLoading(true)
        // valid is shared by the request block, catch and finally; finally reads it after either
        // the request or the catch has set it.
        scopeNetLife {
            valid = checkMaterialValidByType(localFile)
        }.catch {
            // Any exception from the service calls or from reading the file lands here, so
            // checkMaterialValidByType does not catch anything itself.
            routeException(it)
            valid = false
        }.finally {
            setLoading(false)
            // The caller is resumed before the cache write below runs, so the returned verdict
            // does not wait on the database.
            continuation.resumeWith(Result.success(valid))
            // Passes for type 7 are never cached, and nothing is cached when checkEnabled is false
            // or the check failed.
            if (valid && checkEnabled && operationType != 7) {
                //检测图成功入果,尝试缓存记录
                val dao = NiceDatabase.getInstance().getDao()
                dao.insert(CacheEntity(path = localFile.path, time = System.currentTimeMillis()))
                val count = dao.count()
                // Keeps the table at five rows: with count 7, the last 2 rows that getAll returns
                // are deleted, so which rows go depends on the order getAll returns them in.
                if (count > 5) {
                    val deleteList = dao.getAll().takeLast(count - 5)
                    dao.delete(deleteList)
                }
            }
        }
    }

    /**
     * Runs one service check chosen by operationType on the whole file, sent as unwrapped Base64;
     * besides returning the verdict, some branches write results onto localFile (face rectangles,
     * face shape or gender).
     */
    private suspend fun checkMaterialValidByType(localFile: LocalFile): Boolean {
        var valid = true
        val file = FileUtils.getFileByPath(localFile.path)
        val bytes = file.readBytes()
        val base64Str = Base64.encodeToString(bytes, Base64.NO_WRAP)
        // The moderation types return here before the when below; only a suggestion exactly equal
        // to Pass is valid, and anything else, including an empty suggestion, posts the fixed
        // message.
        if (operationType == 12
            || operationType == 13
        ) { //图片内容审核
            val response = TCNetHelper.detectImageModeration(base64Str).response
            Logger2.d(logTag, "KEY_IMAGE_MODERATION response = $response")
            if (response.error == null) {
                valid = StringUtils2.isNotEmpty(response.suggestion)
                        && response.suggestion == "Pass"
                if (!valid) {
                    handleResponseError(
                        ServerErrorInfo(
                            "图片不合规，请换一张试试噢~",
                            "图片不合规，请换一张试试噢~"
                        )
                    )
                }
            } else {
                handleVisualError(response.error)
                valid = false
            }
            return valid
        }
        if (operationType == 101) {//使用腾讯云进行人像检测
            // Passes even when no face is found, because the list is then empty and stored as an
            // empty JSON array; faces without a rectangle are left out.
            val response = TCNetHelper.detectFaceAttributes(base64Str, 3).response
            val faceDetailInfos = response.faceDetailInfos
            if (response.error == null) { //成功入果
                val list = ArrayList<FaceRect>()
                if (!faceDetailInfos.isNullOrEmpty()) {
                    for (faceDetailInfo in faceDetailInfos) {
                        if (faceDetailInfo.faceRect != null) {
                            list.add(faceDetailInfo.faceRect)
                        }
                    }
                }
                // FaceRectListType supplies the generic list type so Gson serialises the elements
                // as FaceRect.
                val faceRectListJson = Gson().toJson(
                    list,
                    FaceRectListType().type
                )
                localFile.faceRectListJson = faceRectListJson
                return true
            } else {
                handleVisualError(response.error)
                return false
            }
        }
        // For types 1, 2, 4 and 5 an empty image in the reply only returns false, since these
        // branches post no error text themselves; unknown types keep valid as true.
        when (operationType) {
            1 -> {
                val result = VolcNetHelper.requestJPCartoon("jpcartoon", base64Str)
                valid = StringUtils2.isNotEmpty(result.image)
            }

            5 -> {
                val jpCartoon = VolcNetHelper.requestJPCartoon("jpcartoon_head", base64Str)
                valid = StringUtils2.isNotEmpty(jpCartoon.image)
            }

            7 -> {
                val response = TCNetHelper.detectFaceAttributes(base64Str).response
                Logger2.d(logTag, "KEY_HAIR_STYLE response = $response")
                if (response.error == null) {
                    val faceDetailInfos = response.faceDetailInfos
                    if (!faceDetailInfos.isNullOrEmpty()) {
                        // Only the first face is read, because the break runs after the first pass
                        // whatever its attributes hold; the type also passes when there are no
                        // faces.
                        for (detailInfo in faceDetailInfos) {
                            if (detailInfo.faceDetailAttributesInfo != null) {
                                val faceDetailAttributesInfo = detailInfo.faceDetailAttributesInfo
                                if (faceDetailAttributesInfo != null) {
                                    localFile.faceShape = faceDetailAttributesInfo.shape.type
                                }
                            }
                            break
                        }
                    }
                    valid = true
                } else {
                    handleVisualError(response.error)
                    valid = false
                }
            }

            3, 6, 8, 10 -> {
                val response = TCNetHelper.detectFace(base64Str).response
                // Gender is copied from the first face only when it has attributes; the check
                // passes whenever the service reports no error, even with zero faces.
                valid = if (response.error == null) {
                    if (!response.faceInfos.isNullOrEmpty()
                        && response.faceInfos[0].faceAttributesInfo != null
                    ) {
                        val faceAttributesInfo = response.faceInfos[0].faceAttributesInfo!!
                        localFile.gender = faceAttributesInfo.gender
                    }
                    true
                } else {
                    handleVisualError(response.error)
                    false
                }
            }

            2 -> {
                val response = VolcNetHelper.requestFacePretty(base64Str)
                valid = StringUtils2.isNotEmpty(response.image)
            }

            9 -> {
                // With no service provider the check is skipped and the file counts as valid.
                val bdService = AppBDServiceProvider.getService() ?: return true
                val response = bdService.recognizeImage(
                    base64Str,
                    "cartoon"
                )!!
                // Any returned image means success; otherwise the error code, message and log id
                // are joined into one detail line, with missing parts left blank, and sent to
                // handleErrorMessage.
                if (response.image != null) {
                    return true
                }
                val buffer = StringBuilder()
                    .append("errorCode = ")
                    .append(response.error_code ?: "")
                    .append(", errorMsg = ")
                    .append(response.error_msg ?: "")
                    .append(", log_id = ").append(response.log_id ?: "")
                handleErrorMessage(buffer.toString())
                return false
            }

            4 -> {
                val response = VolcNetHelper.requestConvertPhoto(base64Str)
                valid = StringUtils2.isNotEmpty(response.image)
            }
            else -> {

            }
        }
        return valid
    }

    /**
     * Common sink for every failure path: it logs the server text, posts the toast text to
     * errorLiveData for the UI, then records a tracking event with the server text.
     */
    private fun handleResponseError(errorInfo: ServerErrorInfo) {
        LogUtils.log(
            Log.ERROR, "handleRequestError", "serverMsg = " + errorInfo.serverText, null
        )
        errorLiveData.postValue(errorInfo.toastText)
        showErrorToast(errorInfo.serverText)
    }

    /**
     * Shows nothing itself; it only records a popup-failure event, only when a current track
     * exists, and uses a separate label for types 8 and 10.
     */
    private fun showErrorToast(serverText: String?) {
        val track = EventTracker.currentTrackInfo
        if (track != null) {
            EventTracker.trackPopupFailure(
                if (operationType == 10 || operationType == 8) "AI素材添加图片失败" else "图片检测失败", track, serverText
            )
        }
    }

    /**
     * The Tencent and Volc helpers turn the exception into a ServerErrorInfo, each given
     * errorMessage as the per-type fallback text.
     */
    private fun handleTencentException(e: Throwable) {
        val errorInfo = TCNetHelper.toNetworkErrorResult(e, errorMessage)
        handleResponseError(errorInfo)
    }

    private fun handleVolcException(e: Throwable) {
        val errorResult = VolcNetHelper.handleError(e, errorMessage)
        handleResponseError(errorResult)
    }

    /**
     * The parameter shadows the property, so this.errorMessage is the per-type fallback and
     * errorMessage is the detail built by the caller.
     */
    private fun handleErrorMessage(errorMessage: String) {
        val errorInfo = ServerErrorInfo(this.errorMessage, errorMessage)
        handleResponseError(errorInfo)
    }

    /**
     * Reads the last delivered value, so a postValue from setLoading that is still pending is not
     * yet visible here.
     */
    fun isLoading(): Boolean {
        return loadingLiveData.value ?: false
    }

    protected fun setLoading(loading: Boolean) {
        loadingState.postValue(loading)
    }

    /**
     * Used when a Tencent call returns an error object in its response instead of throwing.
     */
    private fun handleVisualError(e: TCVisualError) {
        val errorInfo = TCNetHelper.toVisualErrorResult(e, errorMessage)
        handleResponseError(errorInfo)
    }

    /**
     * 根据素材选择类型获取错误提示
     */
    private val errorMessage: String
        get() {
            // Read at error time, so it follows the current operationType: types 2 and 4 get their
            // own text, and every other type gets the general conversion message.
            return when (operationType) {
                2 -> "操作失败,请稍后重试~"
                4 -> "修复失败,请稍后重试~"
                else -> "转换失败，请尝试使用其他图片"
            }
        }

    /**
     * Only types 3, 6, 7, 8, 10, 12, 13 and 101 go to the Tencent handler. Every other type,
     * including unknown ones, goes to the Volc handler.
     */
    private fun routeException(e: Throwable) {
        when (operationType) {
            // 使用腾讯云接口的类型
            3, 6, 7, 8, 10, 12, 13, 101 -> handleTencentException(e)

            else -> handleVolcException(e)
        }
    }

    /**
     * Subclassing TypeToken keeps the generic list type available at runtime for Gson.
     */
    class FaceRectListType : TypeToken<List<FaceRect?>?>()

    /**
     * Runs on the IO dispatcher and posts its result with postValue; each call starts a new query,
     * and overlapping calls post in the order they finish.
     */
    fun loadFolderList(
        selectVideo: Boolean = false,
        minVideoDuration: Float = 0.0f
    ) = viewModelScope.launch(Dispatchers.IO) {
        val externalContentUri = MediaStore.Files.getContentUri("external")
        val projection = if (selectVideo) videoProjection else imageProjection
        val selection = if (selectVideo) videoSelection else imageSelection
        /**
         * Newest first, so both the full list and every folder built from it keep newest-first
         * order.
         */
        val order = MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        val allFileList = mutableListOf<LocalFile>()
        val cursor =
            AppContext.instance.contentResolver?.query(
                externalContentUri,
                projection,
                selection,
                null,
                order
            )
        cursor?.apply {
            while (moveToNext()) {
                val durationIndex = getColumnIndex(MediaStore.Video.Media.DURATION)
                val resolutionIndex = getColumnIndex(MediaStore.Video.Media.RESOLUTION)
                val sizeIndex = getColumnIndex(MediaStore.Video.Media.SIZE)
                // Skips a row when a column needed by the mode is absent from the cursor, where
                // getColumnIndex returns -1.
                if (selectVideo) {
                    if (durationIndex < 0 || resolutionIndex < 0) {
                        continue
                    }
                } else {
                    if (sizeIndex < 0) {
                        continue
                    }
                }
                val path =
                    getString(getColumnIndexOrThrow(MediaStore.Video.Media.DATA))
                val dateAdd =
                    getLong(getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED))
                val mediaType =
                    getInt(getColumnIndexOrThrow(MediaStore.Files.FileColumns.MEDIA_TYPE))
                val fileSize = getLong(sizeIndex)
                // Empty paths and zero-size entries are dropped for both media types.
                if (TextUtils.isEmpty(path) || fileSize < 1) {
                    continue
                }
                if (mediaType == MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO) {
                    // Duration is stored in milliseconds and truncated to whole seconds: 4999 ms
                    // gives 4, which is dropped when minVideoDuration is 5; anything over 300
                    // seconds is dropped too.
                    val duration = getInt(durationIndex) / 1000
                    val resolution = getString(resolutionIndex)
                    if (duration < minVideoDuration || duration > 300) {
                        continue
                    }
                    val localFile = LocalFile(path, duration, resolution, fileSize, dateAdd)
                    val ratio = localFile.aspectRatio
                    // aspectRatio comes from LocalFile; videos whose ratio is zero or less, or
                    // above 2.5, are left out.
                    if (ratio <= 0 || ratio > 2.5f) {
                        continue
                    }
                    allFileList.add(localFile)
                } else {
                    allFileList.add(LocalFile(path, fileSize, dateAdd))
                }
            }
        }
        cursor?.close()
        val localFolderList = buildFolderList(allFileList as ArrayList<LocalFile>)
        folderListLiveData.postValue(localFolderList)
    }

    private val imageProjection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Images.Media.DATA,
        MediaStore.Files.FileColumns.DISPLAY_NAME,
        MediaStore.Files.FileColumns.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Video.VideoColumns.SIZE,
    )

    private val videoProjection = arrayOf(
        MediaStore.Files.FileColumns._ID,
        MediaStore.Video.Media.DATA,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Files.FileColumns.MEDIA_TYPE,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.RESOLUTION,
        MediaStore.Video.VideoColumns.SIZE,
    )

    /**
     * Despite the name, matches both image and video rows, so in video mode images are listed too
     * and skip the duration and ratio filters.
     */
    private val videoSelection = MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
            MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE + " OR " +
            MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
            MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO

    private val imageSelection =
        MediaStore.Files.FileColumns.MEDIA_TYPE + "=" +
                MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE

    private fun buildFolderList(
        images: ArrayList<LocalFile>?
    ): ArrayList<LocalFolder> {
        val localFolderList = ArrayList<LocalFolder>()
        // The first entry always holds the full list under the all-materials label; each file is
        // also added to a folder named after its parent directory.
        val localFolder = LocalFolder("所有素材", images)
        localFolderList.add(localFolder)
        if (!images.isNullOrEmpty()) {
            for (i in images.indices) {
                val path = images[i].path
                // Files whose path yields no parent name appear only in the first entry.
                val folderName = extractParentFolderName(path)
                if (!TextUtils.isEmpty(folderName)) {
                    val image: LocalFile = images[i]
                    val newFolder: LocalFolder = findOrCreateFolder(folderName, localFolderList)
                    newFolder.addImage(image)
                }
            }
        }
        return localFolderList
    }

    private fun extractParentFolderName(path: String): String {
        if (!TextUtils.isEmpty(path)) {
            // Trailing blank parts are dropped before the second-to-last part is taken:
            // /storage/emulated/0/DCIM/Camera/a.jpg gives Camera, while a bare a.jpg gives an
            // empty name.
            val parts = path.split(File.separator.toRegex()).dropLastWhile {
                StringUtils2.isBlank(it)
            }.toTypedArray()
            if (parts.size >= 2) {
                return parts[parts.size - 2]
            }
        }
        return ""
    }

    /**
     * Searches by exact name across the whole list, the first all-files entry included; a new
     * folder is appended, so folders appear in the order their first file is met in the
     * newest-first list.
     */
    private fun findOrCreateFolder(
        name: String,
        localFolders: MutableList<LocalFolder>
    ): LocalFolder {
        if (localFolders.isNotEmpty()) {
            for (localFolder in localFolders) {
                if (name == localFolder.name) {
                    return localFolder
                }
            }
        }
        val localFolder = LocalFolder(name)
        localFolders.add(localFolder)
        return localFolder
    }

    val folderListLiveData = MutableLiveData<ArrayList<LocalFolder>>()

    /**
     * Same as loadMaterials: it loads images only, with no minimum duration, and returns the
     * launched Job.
     */
    fun getFolders() = loadFolderList()

    fun getSelectedFolder(): String? = selectedFolder

    fun setSelectedFolder(folder: String?) {
        selectedFolder = folder
    }

    fun getOperationType(): Int = operationType

    /**
     * Set this before checkMaterialValid; the check, the error routing, the fallback text and the
     * cache rule all read it when they run.
     */
    fun setOperationType(type: Int) {
        operationType = type
    }

    fun setCheckEnabled(enabled: Boolean) {
        checkEnabled = enabled
    }

    // The names the substitute picker uses
    val folderList: MutableLiveData<ArrayList<LocalFolder>> get() = folderListLiveData

    /**
     * Alias of getFolders; each call starts a fresh image-only load.
     */
    fun loadMaterials() = loadFolderList()
}
