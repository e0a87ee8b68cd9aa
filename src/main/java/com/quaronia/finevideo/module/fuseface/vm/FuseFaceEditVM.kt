/*
 * Turns a picked photo into a fused image. uploadImage reads the file as Base64, sends it with the
 * template's first face id to the face-fusion service, writes the returned image to a new cache
 * file and selects it. results keeps the file paths in creation order; imageList gets a copy after
 * each change, and selectedPosition and previewPath follow selectImage. startDownload copies the
 * selected file to DCIM/diy and posts an intent with its path, template id and wallpaper flag.
 * Failures in either go through onFailed, which logs, tracks and posts a fixed message.
 */
package com.quaronia.finevideo.module.fuseface.vm

import android.content.Intent
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.module.aieffect.net.TCNetHelper
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.fuseface.bean.FuseFaceTemplateInfoItem
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import unnamed.EventTracker
import unnamed.GalleryUtils
import unnamed.Logger4

/**
 * Fuses the picked photos into the template one by one (Tencent FuseFace), keeps every result,
 * and saves the selected one for the result page.
 */
class FuseFaceEditVM : ViewModel() {
    companion object {
        const val TAG = "FuseFaceEditVM"
    }

    /**
     * Set by setTemplate and read by loadCoverPath and startDownload.
     */
    var videoDetail: VideoDetailModel? = null
        private set

    /**
     * True from the start of uploadImage until its finally block.
     */
    val loading: LiveData<Boolean> = MutableLiveData()
    /** The selected result as Base64; "" when there is none. */
    val previewPath: LiveData<String> = MutableLiveData()
    /** The result files, in the order they were made. */
    val imageList: LiveData<ArrayList<String>> = MutableLiveData()
    val errorMsg: LiveData<String> = MutableLiveData()
    val uploadResult: LiveData<Intent> = MutableLiveData()
    val selectedPosition: LiveData<Int> = MutableLiveData()

    /**
     * Absolute paths of the result files in cacheDir; index i here matches position i in
     * imageList.
     */
    private val results = ArrayList<String>()
    /**
     * Set by uploadImage and cleared in its finally block; setConverting lets the screen change it
     * too.
     */
    private var converting = false
    /**
     * Copied into the result intent by startDownload.
     */
    private var wallpaperSet = false

    fun setTemplate(detail: VideoDetailModel) {
        videoDetail = detail
    }

    fun isConverting(): Boolean = converting

    fun setConverting(converting: Boolean) {
        this.converting = converting
    }

    fun setWallpaperSet(set: Boolean) {
        wallpaperSet = set
    }

    fun selectImage(position: Int) {
        // An out-of-range position does nothing and keeps the previous preview and selection. The
        // file is read on the calling thread.
        val path = results.getOrNull(position) ?: return
        (previewPath as MutableLiveData).value = Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP)
        (selectedPosition as MutableLiveData).value = position
    }

    fun deleteImage(position: Int) {
        if (position !in results.indices) return
        // removeAt returns the removed path, and that file is then deleted from disk.
        File(results.removeAt(position)).delete()
        (imageList as MutableLiveData).value = ArrayList(results)
        // After a delete the last result becomes selected; for example, deleting position 0 of
        // three selects the new index 1. When the last result is gone the preview becomes "" but
        // selectedPosition keeps its old value.
        if (results.isEmpty()) (previewPath as MutableLiveData).value = "" else selectImage(results.lastIndex)
    }

    /**
     * Parses extraJsonUrl as JSON text of a face list and takes the first faceId. Invalid JSON, an
     * empty list or a null parse result all give "".
     */
    private fun parseFaceId(extraJsonUrl: String): String = try {
        Gson().fromJson<List<FuseFaceTemplateInfoItem>>(
            extraJsonUrl, object : TypeToken<List<FuseFaceTemplateInfoItem>>() {}.type
        )[0].faceId
    } catch (e: Exception) {
        ""
    }

    fun uploadImage(path: String, modelId: String, projectId: String, extraJsonUrl: String) {
        converting = true
        (loading as MutableLiveData).value = true
        // File work is moved to Dispatchers.IO, while the LiveData writes use value, so they need
        // the scope's own dispatcher to be the main thread.
        scopeNetLife {
            val image = withContext(Dispatchers.IO) { Base64.encodeToString(File(path).readBytes(), Base64.NO_WRAP) }
            // Non-VIP users get a watermark on the fused image. A null reply or response leaves
            // body null and leads to onFailed.
            val body = TCNetHelper.requestImageFaceFusionService(
                mutableListOf(MergeInfo(parseFaceId(extraJsonUrl), image)), modelId, projectId,
                addWatermark = !AppContext.instance.isVipUser()
            )?.response
            val fused = body?.fusedImage
            if (fused != null) {
                // A millisecond timestamp in the name gives each result its own file, so earlier
                // results are not overwritten.
                val file = File(Utils.getApp().cacheDir, "fuse_face_${System.currentTimeMillis()}.jpg")
                withContext(Dispatchers.IO) { file.writeBytes(Base64.decode(fused, Base64.NO_WRAP)) }
                results.add(file.absolutePath)
                (imageList as MutableLiveData).value = ArrayList(results)
                selectImage(results.lastIndex)
            } else {
                // A reply with no image reports the service's error message, or "" when there is
                // none.
                onFailed(body?.error?.message ?: "")
            }
        }.catch {
            onFailed(it.toString())
        }.finally {
            // Runs after success or failure, so loading ends false either way.
            converting = false
            (loading as MutableLiveData).value = false
        }
    }

    private fun onFailed(reason: String) {
        reportError("AI素材制作失败", reason)
        (errorMsg as MutableLiveData).value = "转换失败，请尝试使用其他图片"
    }

    /** The selected result file, or the template cover downloaded when nothing is made yet. */
    suspend fun loadCoverPath(): String = withContext(Dispatchers.IO) {
        // A null selectedPosition maps to -1, which getOrNull turns into null and so into the
        // cover download. Glide's get() blocks, so this must stay on IO.
        results.getOrNull(selectedPosition.value ?: -1)
            ?: Glide.with(Utils.getApp()).downloadOnly().load(videoDetail?.coverGifUrl).submit().get().absolutePath
    }

    /** Copies the selected result to DCIM/diy, has the gallery scan it, and hands the result page its intent. */
    fun startDownload() {
        // Nothing happens unless a selected result exists.
        val source = results.getOrNull(selectedPosition.value ?: -1) ?: return
        scopeNetLife(Dispatchers.IO) {
            val dir = File(PathUtils.getExternalDcimPath(), "diy").apply { mkdirs() }
            // Overwrites a same-named file in DCIM/diy; the name keeps the cache file's timestamp.
            val target = File(source).copyTo(File(dir, File(source).name), true)
            // The intent is posted with postValue because this block runs on Dispatchers.IO.
            GalleryUtils.notifyScan(target.absolutePath)
            (uploadResult as MutableLiveData).postValue(Intent().apply {
                putExtra("ImagePath", target.absolutePath)
                putExtra("templateId", videoDetail?.templateId ?: "")
                putExtra("key_make_completed_when_set_wallpaper", wallpaperSet)
            })
        }.catch {
            onFailed(it.toString())
        }
    }

    fun trackEvent(name: String) {
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo)
    }

    /**
     * Writes the reason to the log and sends it with a tracking event.
     */
    fun reportError(name: String, reason: String) {
        Logger4.info(TAG, "$name: $reason")
        EventTracker.trackEvent(name, EventTracker.currentTrackInfo, reason)
    }
}
