/*
 * Drives a wallpaper detail page: it takes its input from the launching Intent, can run a remote
 * style transfer on a local image, and saves the current wallpaper. loadFromIntent picks one of
 * three inputs, and wallpaperPath tracks whichever image is current, so saveWallpaper always works
 * on the latest image. Results reach the UI only through LiveData, posted from coroutines or Glide
 * callbacks. Busy, message, media path and save outcome each have their own stream.
 */
package com.quaronia.substitute.product.hycamera.tab2.vm

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.util.Base64
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.scopeNetLife
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.drake.net.scope.AndroidScope
import com.quaronia.substitute.net.BDNetHelper
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperFilterInfo
import com.quaronia.substitute.product.hycamera.tab2.bean.HyCameraWallpaperItemInfo
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.RequestListener
import unnamed.ImageSaver
import com.bumptech.glide.request.target.Target
import unnamed.StatusCallback

class HyCameraWallpaperDetailVM : ViewModel() {
    private val mediaPathLiveData = MutableLiveData<String?>()
    private val busyLiveData = MutableLiveData<Boolean>()
    private val messageLiveData = MutableLiveData<String?>()
    private val loadingLiveData = MutableLiveData<Boolean>()
    private val itemInfoLiveData = MutableLiveData<HyCameraWallpaperItemInfo?>()
    private var wallpaperPath: String = ""
    private var scope: AndroidScope? = null

    /**
     * An item info extra wins and ends the method. Otherwise a non-empty media path is needed.
     * Without a filter it is published at once; with a filter, publishing waits for the style
     * transfer.
     */
    fun loadFromIntent(intent: Intent) {
        val wallpaperItemInfo = intent.getSerializableExtra(
            "key_wallpaper_item_info"
        ) as HyCameraWallpaperItemInfo?
        if (wallpaperItemInfo != null) {
            wallpaperPath = wallpaperItemInfo.wallpaper_img
            itemInfoLiveData.value = wallpaperItemInfo
            return;
        }
        val mediaPath = intent.getStringExtra("key_wallpaper_media_path")
        val filterInfo = intent.getSerializableExtra("key_wallpaper_filter_info") as HyCameraWallpaperFilterInfo?
        if (mediaPath == null || mediaPath.isEmpty())
            return
        wallpaperPath = mediaPath
        if (filterInfo == null) {
            mediaPathLiveData.value = mediaPath
        } else {
            // The scope is kept so onCleared can cancel a transfer that is still running.
            scope = executeStyleTrans(mediaPath, filterInfo)
        }
    }

    /**
     * The flow is: busy true, then send the image as Base64, then decode the returned Base64 into
     * a temp file, then publish its path. Every failure exit posts the message and clears busy, so
     * the UI is never left busy.
     */
    private fun executeStyleTrans(
        mediaPath: String, filterInfo: HyCameraWallpaperFilterInfo
    ) = scopeNetLife {
        busyLiveData.postValue(true)
        // load media data of image
        val imgFile = FileUtils.getFileByPath(mediaPath)
        // NO_WRAP makes a single-line Base64 string with no line breaks, and the decode in
        // writeTempFile uses the same flag.
        val base64Content = Base64.encodeToString(
            imgFile.readBytes(),
            Base64.NO_WRAP
        )
        // request style trans data
        val styleTransData =
            BDNetHelper.requestStyleTransfer(base64Content, filterInfo.filterAction)
        val imageData = styleTransData.image
        if (imageData == null) {
            messageLiveData.postValue("滤镜处理失败")
            busyLiveData.postValue(false)
            return@scopeNetLife
        }
        // save trans data to local
        val savePath = writeTempFile(imageData)
        // An empty path is writeTempFile's failure signal.
        if (savePath.isEmpty()) {
            messageLiveData.postValue("滤镜处理失败")
            busyLiveData.postValue(false)
            return@scopeNetLife
        }
        // notify media path changed
        wallpaperPath = savePath
        mediaPathLiveData.postValue(savePath)
        busyLiveData.postValue(false)
    }.catch {
        messageLiveData.postValue("滤镜处理失败")
        busyLiveData.postValue(false)
    }

    /**
     * Returns the absolute path of a new file named like wallpaper_<millis>.jpg in the work
     * directory, or an empty string if decoding or writing fails.
     */
    private suspend fun writeTempFile(base64Content: String) = withContext(Dispatchers.IO) {
        var filePath =
            getWorkDirPath() + File.separator + "wallpaper_" + System.currentTimeMillis() + ".jpg"
        val fileSave = File(filePath)
        try {
            FileOutputStream(fileSave).use { fileOutputStream ->
                fileOutputStream.write(Base64.decode(base64Content, Base64.NO_WRAP))
                fileOutputStream.flush()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
            filePath = ""
        }
        filePath
    }

    fun saveWallpaper(context: Context) {
        // Paths containing .jpg, such as temp files from writeTempFile, go through Glide's
        // downloadOnly to get a local File before ImageSaver runs. Other paths go straight to
        // ImageSaver. Either way, the outcome is posted to loadingLiveData.
        if (wallpaperPath.contains(".jpg")) {
            Glide.with(context)
                .downloadOnly()
                .load(wallpaperPath)
                .listener(GlideImageListener(context, this))
                .submit()
        } else {
            ImageSaver.save(context, wallpaperPath, object : StatusCallback {
                override fun onResult(isSuccess: Boolean) {
                    loadingLiveData.postValue(isSuccess)
                }
            })
        }
    }

    /**
     * Prefers the app's external cache dir and creates it if it is missing. It falls back to a
     * HyCameraWallpaper folder in external storage when that dir is null or still absent.
     */
    private fun getWorkDirPath(): String {
        var workDir = Utils.getApp().externalCacheDir
        if (workDir != null && (!workDir.isDirectory || !workDir.exists())) {
            workDir.mkdirs()
        }
        if (workDir == null || !workDir.exists()) {
            workDir = File(Environment.getExternalStorageDirectory(), "HyCameraWallpaper")
            if (!workDir.isDirectory || !workDir.exists()) {
                workDir.mkdirs()
            }
        }
        return workDir.absolutePath
    }

    fun getMediaPathLiveData(): LiveData<String?> {
        return mediaPathLiveData
    }

    override fun onCleared() {
        super.onCleared()
        // Null unless a style transfer was started.
        scope?.cancel()
    }

    fun getBusyLiveData(): LiveData<Boolean> {
        return busyLiveData
    }

    fun getLoading(): LiveData<Boolean> {
        return loadingLiveData
    }

    fun getItemInfoLiveData(): LiveData<HyCameraWallpaperItemInfo?> {
        return itemInfoLiveData
    }

    fun getMessageLiveData(): LiveData<String?> {
        return messageLiveData
    }

    // The property forms the wallpaper detail pages use
    @get:JvmName("loadingValue")
    val loading: LiveData<Boolean> get() = loadingLiveData
    // Only non-null values are ever posted to these three
    @Suppress("UNCHECKED_CAST")
    val message: LiveData<String> get() = messageLiveData as LiveData<String>
    val busy: LiveData<Boolean> get() = busyLiveData
    @Suppress("UNCHECKED_CAST")
    val mediaPath: LiveData<String> get() = mediaPathLiveData as LiveData<String>
    @Suppress("UNCHECKED_CAST")
    val itemInfo: LiveData<HyCameraWallpaperItemInfo> get() = itemInfoLiveData as LiveData<HyCameraWallpaperItemInfo>

    companion object {
        // A nested class, so it can post to the outer ViewModel's private loadingLiveData.
        class GlideImageListener(private val context: Context, private val vm: HyCameraWallpaperDetailVM) :
            RequestListener<File> {
            override fun onLoadFailed(
                e: GlideException?,
                model: Any?,
                target: Target<File>?,
                isFirstResource: Boolean
            ): Boolean {
                vm.loadingLiveData.postValue(false)
                // Returning false lets Glide go on with its normal failure handling.
                return false
            }

            override fun onResourceReady(
                resource: File?, model: Any?, target: Target<File>?,
                dataSource: DataSource?, isFirstResource: Boolean
            ): Boolean {
                // resource can be null, and then a null path is passed on, so the result depends
                // on how ImageSaver handles it.
                ImageSaver.save(
                    context,
                    resource?.absolutePath,
                    object : StatusCallback {
                        override fun onResult(isSuccess: Boolean) {
                            vm.loadingLiveData.postValue(isSuccess)
                        }
                    })
                return false
            }
        }
    }
}
