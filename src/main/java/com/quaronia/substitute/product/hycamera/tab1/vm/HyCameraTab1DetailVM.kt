/*
 * Turns a local image into a cutout: requestSegmentPortrait sends the file as Base64 to
 * TCNetHelper.detectSegmentPortraitPic and writes any returned Base64 image to a timestamped JPEG.
 * Results leave only through LiveData: the saved path on resultLiveData, user text on
 * messageLiveData, and false on loadingLiveData when the request ends. The companion picks the
 * folder, preferring the app's external files directory and falling back to a DuoDuo folder under
 * DCIM. The loading and ready flags are touched only by the isLoading and isReady accessors.
 */
package com.quaronia.substitute.product.hycamera.tab1.vm

import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.substitute.net.TCNetHelper
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger3
import unnamed.ToastErrorInfo
import java.io.File
import java.io.FileOutputStream

open class HyCameraTab1DetailVM : ViewModel() {

    companion object {
        private const val TAG = "DuoDuoSpecialEffectDetailVM"

        /**
         * mkdir creates only the last folder, and a failure is only printed, so the path comes
         * back whether or not the folder exists.
         */
        private fun getDcimAppDirectory(): String {
            val appDirPath = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator + Environment.DIRECTORY_DCIM + File.separator + "DuoDuo"
            try {
                val dcimDirectory = File(appDirPath)
                if (!dcimDirectory.exists()) {
                    dcimDirectory.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return appDirPath
        }

        private fun getAppStorageDirectory(): String {

            // /storage/emulated/0/Android/data/包名/files
            var file = Utils.getApp().getExternalFilesDir(null)
            if (file != null) {
                if (!file.isDirectory || !file.exists()) {
                    file.mkdirs()
                }
            }
            // Falls back when getExternalFilesDir gave null or mkdirs did not leave the folder in
            // place.
            if (file == null || !file.exists()) {
                return getDcimAppDirectory()
            }
            return file.absolutePath
        }
    }

    var loading: Boolean = false
    var ready: Boolean = false

    val title = "抠图项编辑"
    val videoDetail = MutableLiveData<ClonedVideoDetailResponse>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val resultLiveData = MutableLiveData<String>()
    val messageLiveData = UnPeekLiveData("")

    val videoDetailData: LiveData<ClonedVideoDetailResponse>
        get() = videoDetail

    val loadingState: LiveData<Boolean>
        get() = loadingLiveData

    val resultPath: LiveData<String>
        get() = resultLiveData

    val message: ProtectedUnPeekLiveData<String>
        get() = messageLiveData

    private fun encodeFileToBase64(filePath: String): String {
        // Reads the whole file into memory; NO_WRAP keeps the Base64 text on one line.
        val binaryFile = UriUtils.uri2Bytes(UriUtils.file2Uri(File(filePath)))
        return Base64.encodeToString(binaryFile, Base64.NO_WRAP)
    }

    private fun handleServerError(errorInfo: ToastErrorInfo) {
        Logger3.log(TAG, "serverMsg = ${errorInfo.serverText}")
        postMessage(errorInfo.toastText)
    }

    /**
     * Runs on Dispatchers.IO. A response with neither resultImage nor error ends with no message,
     * and only the finally block posts false; any exception thrown in the block posts the generic
     * failure text.
     */
    fun requestSegmentPortrait(filePath: String) = scopeNetLife(Dispatchers.IO) {
        val base64JpgFile = encodeFileToBase64(filePath)
        val response =
            TCNetHelper.detectSegmentPortraitPic(base64JpgFile)
        val result = response.response
        val resultImage = result.resultImage
        val error = result.error
        if (resultImage == null) {
            if (error == null) return@scopeNetLife
            Logger3.log(TAG, "请求错误, code = ${error.code}, msg = ${error.message}")
            showVisualError(error)
            loadingLiveData.postValue(false)
        } else {
            // A failed write shows a message instead of posting a path.
            val finalResultImagePath = saveFileFromBase64(resultImage)
            if (finalResultImagePath.isEmpty()) {
                postMessage("转换失败, 请稍候重试")
            } else {
                resultLiveData.postValue(finalResultImagePath)
            }
        }
    }.catch {
            postMessage("转换失败, 请稍候重试")
        }.finally {
            // Runs on every path, so loading always ends, even after the explicit post in the
            // error branch.
            loadingLiveData.postValue(false)
        }

    /**
     * Protected so subclasses can report a TCVisualError the same way; the logged server text and
     * the posted toast text both come from TCNetHelper.visualErrorToResult.
     */
    protected fun showVisualError(error: TCVisualError) {
        handleServerError(
            TCNetHelper.visualErrorToResult(error, getConvertFailedHint())
        )
    }

    private fun getConvertFailedHint(): String = "转换失败，请尝试使用其他图片"

    private suspend fun saveFileFromBase64(base64Str: String): String =
        withContext(Dispatchers.IO) {
            // The name is CacheImageMatting_ plus the current time in milliseconds plus .jpg;
            // nothing in this class deletes these files.
            val filePath = getAppStorageDirectory() +
                    File.separator + "CacheImageMatting_" + System.currentTimeMillis() + ".jpg"
            val f = File(filePath)
            // Invalid Base64 or a failed write becomes an empty string, which
            // requestSegmentPortrait treats as failure; use closes the stream either way.
            try {
                FileOutputStream(f).use { fileOutputStream ->
                    val bytes = Base64.decode(base64Str, Base64.NO_WRAP)
                    fileOutputStream.write(bytes)
                    fileOutputStream.flush()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                return@withContext ""
            }
            filePath
        }

    private fun postMessage(msg: String) {
        messageLiveData.postValue(msg)
    }

    // The names HyCameraTab1DetailActivity uses
    var isReady: Boolean
        get() = ready
        /**
         * JvmName is needed because the setters of ready and isReady would both compile to
         * setReady(boolean) and clash; from Java this one is assignReady.
         */
        @JvmName("assignReady") set(value) {
            ready = value
        }
    var isLoading: Boolean
        get() = loading
        @JvmName("assignLoading") set(value) {
            loading = value
        }
}
