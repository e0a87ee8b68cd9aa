/*
 * Backs an image-matting detail screen: it fills eight tab lists of matting items from bundled
 * JSON assets and handles one portrait segmentation request. A picture file is read and sent as
 * Base64 through TCNetHelper, and the Base64 image that comes back is written to a timestamped
 * JPG. The path of that file, the loading flag and any toast text reach the UI through LiveData,
 * which is posted from background threads. Call setupList before reading tabNames or tabItems.
 */
package com.quaronia.substitute.product.weita.tab1.vm

import android.content.Context
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.UriUtils
import com.blankj.utilcode.util.Utils
import com.drake.net.scope.AndroidScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.kunminx.architecture.ui.callback.ProtectedUnPeekLiveData
import com.kunminx.architecture.ui.callback.UnPeekLiveData
import com.quaronia.substitute.net.TCNetHelper
import com.quaronia.substitute.net.bean.ClonedVideoDetailResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.substitute.product.weita.WeitaImageMattingItem
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.Logger3
import unnamed.ToastErrorInfo

open class WeitaTab1DetailVm: ViewModel() {

    companion object {
        private const val TAG = "DuoDuoSpecialEffectDetailVM"

        /**
         * Builds a subfolder path under DCIM on shared external storage. mkdir creates only that
         * last folder, and a failure is printed and ignored, so the returned path may not exist.
         */
        private fun getDcimDirectory(): String {
            var dcimDir = Environment.getExternalStorageDirectory().absolutePath +
                    File.separator + Environment.DIRECTORY_DCIM + File.separator + "DuoDuo"
            try {
                val exportFile = File(dcimDir)
                if (!exportFile.exists()) {
                    exportFile.mkdir()
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return dcimDir
        }

        // Falls back to the DCIM folder when the app's external files dir is unavailable
        private fun getAppCacheDirectory(): String {
            var downloadDir: String? = null
            val downloads = Utils.getApp().getExternalFilesDir(null)
            if (downloads != null) {
                if (!downloads.isDirectory || !downloads.exists()) {
                    downloads.mkdirs()
                }
            }
            // The exists check runs after mkdirs. If the app's external files dir is null or could
            // not be created, the DCIM path is used instead.
            if (downloads != null && downloads.exists()) {
                downloadDir = downloads.absolutePath
            } else {
                downloadDir = getDcimDirectory()
            }
            return downloadDir!!
        }
    }

    /**
     * Each state is held as a private mutable LiveData behind a read-only getter, so only this
     * class posts values.
     */
    private val mutableVideoDetail = MutableLiveData<ClonedVideoDetailResponse>()
    val videoDetail: LiveData<ClonedVideoDetailResponse> get() = mutableVideoDetail

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = mutableLoading

    private val mutableResultPath = MutableLiveData<String>()
    val resultPath: LiveData<String> get() = mutableResultPath

    private val mutableToastMessage = UnPeekLiveData<String>("")
    val toastMessage: ProtectedUnPeekLiveData<String> get() = mutableToastMessage

    /**
     * Filled by setupList in the same order as tabNames, so entry i of tabItems belongs to tab
     * name i. Each list ends with eight entries.
     */
    val tabItems : MutableList<MutableList<WeitaImageMattingItem>> = arrayListOf()
    val tabNames : MutableList<String> = arrayListOf()

    val item1List = mutableListOf<WeitaImageMattingItem>()
    val item2List = mutableListOf<WeitaImageMattingItem>()
    val item3List = mutableListOf<WeitaImageMattingItem>()
    val item4List = mutableListOf<WeitaImageMattingItem>()
    val item5List = mutableListOf<WeitaImageMattingItem>()
    val item6List = mutableListOf<WeitaImageMattingItem>()
    val item7List = mutableListOf<WeitaImageMattingItem>()
    val item8List = mutableListOf<WeitaImageMattingItem>()

    var isEditing: Boolean = false
    var isLoaded: Boolean = false
    val title: String = "抠图项编辑"
    private val failureHint: String = "转换失败，请尝试使用其他图片"

    /**
     * Returns null when the asset cannot be opened. The caller closes the reader through use.
     */
    private fun openJsonReader(context: Context, name: String): InputStreamReader? {
        var reader: InputStreamReader? = null
        try {
            reader = InputStreamReader(context.resources.assets.open(name))
        } catch (e: IOException) {
            e.printStackTrace()
            reader = null
        }
        return reader
    }

    private fun handleServerResponse(info: ToastErrorInfo) {
        Logger3.e(TAG, "serverMsg = ${info.serverText}")
        postToast(info.toastText)
    }

    /**
     * Reads the whole file into memory through a file Uri. NO_WRAP keeps line breaks out of the
     * request payload.
     */
    private fun encodeFileToBase64(fileName: String): String {
        val file = File(fileName)
        val uri = UriUtils.file2Uri(file)
        val bytes = UriUtils.uri2Bytes(uri)
        return Base64.encodeToString(bytes, Base64.NO_WRAP)
    }

    /**
     * Turns the error into toast and server texts, with failureHint as the fallback text. The
     * server text is logged and the toast text is posted.
     */
    protected fun onVisualError(error: TCVisualError) {
        val info = TCNetHelper.visualErrorToResult(error, failureHint)
        handleServerResponse(info)
    }

    /**
     * Works on the IO dispatcher and returns the scope so the caller can keep or cancel it. Any
     * exception thrown inside posts the generic retry toast, and finally always posts loading =
     * false, whatever the outcome.
     */
    fun requestSegmentPortraitPic(filePath: String): AndroidScope {
        return scopeNetLife(Dispatchers.IO) {
            val baseImage = encodeFileToBase64(filePath)
            val baseResponse =  TCNetHelper.detectSegmentPortraitPic(baseImage)
            val response = baseResponse.response
            val image = response.resultImage
            val error = response.error
            // When there is no image, the error is reported only if one is present. With both
            // image and error null, nothing is posted except the loading flag from finally.
            if (image == null) error?.let {
                Logger3.e(TAG, "请求错误, code = ${it.code}, msg = ${it.message}")
                onVisualError(it)
                mutableLoading.postValue(false)
            } else {
                // The path can be empty when the file write fails; a hint is shown instead then.
                val resultPath = saveFileFromBase64(image)
                if (resultPath.isEmpty()) postToast(failureHint) else mutableResultPath.postValue(resultPath)
            }
        }.catch {
            postToast("转换失败, 请稍候重试")
        }.finally {
            mutableLoading.postValue(false)
        }
    }

    private fun postToast(msg: String) {
        mutableToastMessage.postValue(msg)
    }

    // Returns the saved file path, or an empty string when writing fails
    private suspend fun saveFileFromBase64(imageBase64: String) = withContext(Dispatchers.IO) {
        // The file name uses the clock in milliseconds. A clock value of 123 gives
        // <dir>/CacheImageMatting_123.jpg, so calls made in different milliseconds do not
        // overwrite each other.
        val path = getAppCacheDirectory() + File.separator + "CacheImageMatting_" + System.currentTimeMillis() + ".jpg"
        val imgFile = File(path)
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(imgFile)
            // The server image is decoded with the same NO_WRAP flag that is used for encoding.
            fos.write(Base64.decode(imageBase64, Base64.NO_WRAP))
            fos.flush()
            fos.close()
        } catch (e: Exception) {
            e.printStackTrace()
            // The stream is closed quietly when writing fails, and the labeled return makes the
            // whole block yield "" instead of the path.
            try { fos?.close() } catch (ignored: IOException) { }
            "".also { return@withContext it }
        }
        return@withContext path
    }

    /**
     * Runs on IO and only appends to the lists, so a second call adds every tab name and item
     * again.
     */
    suspend fun setupList(context: Context) = withContext(Dispatchers.IO) {
        tabNames.add("旅行")
        tabNames.add("季节")
        tabNames.add("节日")
        tabNames.add("祝福")
        tabNames.add("热门")
        tabNames.add("生日")
        tabNames.add("相框")
        tabNames.add("季节")

        // TypeToken keeps the generic List element type, so Gson builds WeitaImageMattingItem
        // objects.
        val model = object : TypeToken<List<WeitaImageMattingItem>>() {}.type

        item1List.addAll(openJsonReader(context,"doudou_tab2_item1_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item2List.addAll(openJsonReader(context,"doudou_tab2_item2_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item3List.addAll(openJsonReader(context,"doudou_tab2_item3_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item4List.addAll(openJsonReader(context,"doudou_tab2_item4_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item5List.addAll(openJsonReader(context,"doudou_tab2_item5_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item6List.addAll(openJsonReader(context,"doudou_tab2_item6_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item7List.addAll(openJsonReader(context,"doudou_tab2_item7_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })
        item8List.addAll(openJsonReader(context,"doudou_tab2_item8_list.json").use { Gson().fromJson<List<WeitaImageMattingItem>>(it, model) })

        // This order must match the tabNames order added above, because screens pair the two lists
        // by index.
        tabItems.add(item1List)
        tabItems.add(item2List)
        tabItems.add(item3List)
        tabItems.add(item4List)
        tabItems.add(item5List)
        tabItems.add(item6List)
        tabItems.add(item7List)
        tabItems.add(item8List)
    }

    /**
     * The property tabNames already produces a JVM getter called getTabNames. This explicit
     * function is renamed on the JVM so the two signatures do not clash.
     */
    @JvmName("tabNamesValue")
    fun getTabNames(): List<String> = tabNames
}
