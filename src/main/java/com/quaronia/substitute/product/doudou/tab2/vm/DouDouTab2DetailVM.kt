/*
 * Holds the state for a portrait cutout screen. segmentPortraitPic reads an image file, sends it
 * Base64-encoded to the portrait segmentation call, decodes the returned image into a timestamped
 * JPEG and publishes that file's path through resultData. Failures reach the user as toast text
 * through messageData, and server errors are mapped by TCNetHelper.visualErrorToResult with a
 * fallback message. progressData is posted false when the request ends, whatever the outcome;
 * nothing here posts true, so the caller sets the showing state. Files go to the app's external
 * files directory, or to a DuoDuo folder under DCIM when that directory is unavailable.
 */
package com.quaronia.substitute.product.doudou.tab2.vm

import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.Utils
import com.drake.net.scope.AndroidScope
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.substitute.net.TCNetHelper
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger3
import unnamed.ToastErrorInfo

/**
 * 编辑ViewModel
 */
open class DouDouTab2DetailVM : ViewModel() {

    var loading = false

    var done = false

    val title: String = "抠图项编辑"

    companion object {
        private const val TAG = "DuoDuoSpecialEffectDetailVM"

        /**
         * 获取DCIM目录
         */
        private fun getDcimDirectory(): String {
            // mkdir creates only the last folder, so it needs DCIM to exist already; any exception
            // is printed, and the path is returned whether or not the folder was made.
            val path = android.os.Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "DuoDuo"
            try {
                val f = File(path)
                if (!f.exists()) {
                    f.mkdir()
                }
            } catch (err: Exception) {
                err.printStackTrace()
            }
            return path
        }

        private fun getCacheDirectory(): String {
            val cacheDir: File? = Utils.getApp().getExternalFilesDir(null)
            if (cacheDir != null) {
                // mkdirs is tried when the directory is missing. If getExternalFilesDir returned
                // null, or the directory still does not exist afterwards, the DCIM path is used
                // instead.
                if (cacheDir.isDirectory() == false || cacheDir.exists() == false) {
                    cacheDir.mkdirs()
                }
            }
            return if (cacheDir == null || cacheDir.exists() == false)
                getDcimDirectory()
            else
                cacheDir.absolutePath
        }
    }

    /**
     * 抠图项目数据
     */
    private val mDetailData: MutableLiveData<ClonedVideoDetailResponse> = MutableLiveData<ClonedVideoDetailResponse>()

    val detailData: LiveData<ClonedVideoDetailResponse> get() = mDetailData

    /**
     * 进度对话框 - 数据
     */
    private val mProgressData: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    val progressData: LiveData<Boolean> get() = mProgressData

    /**
     * 结果数据
     */
    private val mResultData: MutableLiveData<String> = MutableLiveData<String>()

    val resultData: LiveData<String> get() = mResultData

    /**
     * 消息 - 数据
     */
    private val mMessageData: UnPeekLiveData<String> = UnPeekLiveData("")

    /**
     * Exposed as the read-only ProtectedUnPeekLiveData type, so only this class can post messages.
     */
    val messageData: ProtectedUnPeekLiveData<String>
        get() = mMessageData


    private fun fileToBase64(filePath: String): String {
        val data = com.blankj.utilcode.util.UriUtils.uri2Bytes(
            com.blankj.utilcode.util.UriUtils.file2Uri(
                File(filePath)
            )
        )
        // NO_WRAP keeps the encoded image on one line, with no newline characters inserted into
        // the request payload.
        return Base64.encodeToString(data, Base64.NO_WRAP)
    }

    /**
     * 处理服务端返回的信息
     */
    private fun handleServerMsg(serverMsg: ToastErrorInfo) {
        // The raw server text is only logged; the user sees getToastText.
        Logger3.d(TAG, "serverMsg = ${serverMsg.getServerText()}")
        postMessage(serverMsg.getToastText())
    }

    /**
     * 人像分割抠图，结果图片保存后发布其路径
     */
    fun segmentPortraitPic(filePath: String): AndroidScope = scopeNetLife(Dispatchers.IO) {
        // Reading and encoding the file happen inside the scope's IO dispatcher, so they stay off
        // the main thread.
        val base64Data: String = fileToBase64(filePath)
        TCNetHelper.detectSegmentPortraitPic(base64Data)
            .let { detect ->
                val response = detect.response
                val resultImage: String? = response.resultImage
                val error: TCVisualError? = response.error
                // When neither an image nor an error comes back, nothing is posted here, and only
                // the finally block clears progress.
                if (resultImage == null) {
                    if (error != null) {
                        Logger3.d(TAG, "请求错误, code = ${error.code}, msg = ${error.message}")
                        showError(error)
                        mProgressData.postValue(false)
                    }
                } else {
                    // 保存图片
                    val filePath = saveBase64(resultImage)
                    if (filePath.isEmpty()) {
                        postMessage("转换失败, 请稍候重试")
                    } else {
                        mResultData.postValue(filePath)
                    }
                }
            }
    }
        .catch {
            // Any exception thrown in the block, such as a failed file read or request, gets this
            // same generic message.
            postMessage("转换失败, 请稍候重试")
        }
        .finally {
            // Runs after both success and failure, so the progress dialog is always told to close;
            // on an error response this repeats the earlier postValue(false).
            mProgressData.postValue(false)
        }

    /**
     * Open to subclasses. The error becomes a ToastErrorInfo, with getFallbackMessage as the
     * default text, which is then logged and posted.
     */
    protected fun showError(error: TCVisualError) {
        TCNetHelper.visualErrorToResult(error, getFallbackMessage())
            .also {
                handleServerMsg(it)
            }
    }

    private suspend fun saveBase64(base64Str: String): String {
        return withContext(Dispatchers.IO) {
            // The millisecond timestamp gives each call its own name, in the form
            // CacheImageMatting_<millis>.jpg.
            val fileFullPath = getCacheDirectory() + File.separator + "CacheImageMatting_" + System.currentTimeMillis() + ".jpg"
            val file = File(fileFullPath)
            // Decode and write exceptions are caught and returned as an empty string, which
            // segmentPortraitPic treats as a conversion failure.
            return@withContext try {
                FileOutputStream(file).use { stream ->
                    stream.write(Base64.decode(base64Str, Base64.NO_WRAP))
                    stream.flush()
                }
                // 返回文件路径
                fileFullPath
            } catch (err: Exception) {
                err.printStackTrace()
                // 返回空
                ""
            }
        }
    }

    private fun postMessage(msg: String) {
        // postValue is used because this is called from IO-dispatcher coroutines, not the main
        // thread.
        mMessageData.postValue(msg)
    }

    private fun getFallbackMessage(): String {
        return "转换失败，请尝试使用其他图片"
    }

}
