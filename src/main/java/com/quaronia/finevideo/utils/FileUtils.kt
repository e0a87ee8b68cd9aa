/*
 * Gives the app's directory paths and small file helpers. Paths built through dir or dcimDir call
 * mkdirs on the folder they resolve each time they are read, so that folder exists when the path
 * is returned; rootDir and cacheDir are only read. Many functions are second names that delegate
 * to another member and return the same value. The rest wrap java.io and Kotlin file extensions
 * for existence checks, sizes, reads, deletion, copying, JPEG saving and asset extraction.
 */
package com.quaronia.finevideo.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.os.Environment
import com.blankj.utilcode.util.IntentUtils
import com.blankj.utilcode.util.Utils
import java.io.File
import java.io.FileOutputStream
import java.io.RandomAccessFile
import java.text.DecimalFormat

/**
 * 应用的文件目录与文件操作。
 * 目录：rootDir 是应用外部文件目录，其下 volcengine 放随包资源；缓存都在应用缓存目录下
 * （设置页“清除缓存”清的就是它）；保存到相册的文件放在 DCIM/Camera。
 */
object FileUtils {
    private const val APP_NAME = "FineVideo"

    private val app get() = Utils.getApp()

    /**
     * Uses the internal files directory when getExternalFilesDir returns null, as it does when
     * external storage is not available.
     */
    val rootDir: String
        get() = (app.getExternalFilesDir(null) ?: app.filesDir).absolutePath

    /** 应用缓存目录（Glide、OkHttp 的缓存也在这里） */
    val cacheDir: String
        get() = app.cacheDir.absolutePath

    /**
     * The cacheDir property already compiles to getCacheDir() for Java, so this function needs
     * another JVM name to avoid a clashing signature.
     */
    @JvmName("cacheDirectory")
    fun getCacheDir(): String = cacheDir

    fun getCacheDirPath(): String = cacheDir

    /** 随包资源（assets/volcengine）复制到的目录 */
    fun getResourceDir(): String = dir(rootDir, "volcengine")

    fun getDownloadDir(): String = dir(rootDir, "download")

    /** 播放器的边播边缓存目录 */
    fun getPlayingCacheDir(): String = dir(cacheDir, "playing")

    fun cachePath(): String = getPlayingCacheDir()

    fun getVideoDir(): String = getPlayingCacheDir()

    fun getVideoCacheDir(): String = dir(cacheDir, "video")

    fun getImageCacheDir(): String = dir(cacheDir, "image")

    fun getTempDir(): String = dir(cacheDir, "temp")

    fun getAICacheDir(): String = dir(cacheDir, "ai")

    /** 保存 AI 结果的相册目录（DCIM/Camera），带结尾分隔符，直接拼文件名 */
    fun getAICacheFileDir(): String = dcimDir() + File.separator

    /** 系统 DownloadManager 在应用外部文件目录下的子目录名 */
    fun downloadDirectory(): String = Environment.DIRECTORY_DOWNLOADS

    fun getApkFilePath(versionName: String): String = dir(rootDir, "apk") + File.separator + "${APP_NAME}_$versionName.apk"

    /** 按版本名下载的安装包路径 */
    fun getLocalFilePath(versionName: String): String = getApkFilePath(versionName)

    /** 保存 AI 结果的相册目录 */
    fun getSavePath(): String = dcimDir() + File.separator + APP_NAME

    /** 相册里新文件的路径：DCIM/Camera/FineVideo_时间戳+后缀 */
    fun newPublicFilePath(suffix: String): String =
        dcimDir() + File.separator + APP_NAME + "_" + System.currentTimeMillis() + suffix

    fun generateDcimFileName(type: String): String = newPublicFilePath(type)

    private fun dcimDir(): String =
        File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").apply { mkdirs() }.absolutePath

    private fun dir(parent: String, name: String): String = File(parent, name).apply { mkdirs() }.absolutePath

    /**
     * A regular file already at dirPath makes both isDirectory and mkdirs false, so the result is
     * false.
     */
    fun createOrExistsDir(dirPath: String): Boolean = File(dirPath).let { it.isDirectory || it.mkdirs() }

    fun ensureDir(dirPath: String): Boolean = createOrExistsDir(dirPath)

    fun isFileExists(path: String?): Boolean = !path.isNullOrEmpty() && File(path).exists()

    fun isFileExist(path: String?): Boolean = isFileExists(path)

    fun getFileName(path: String?): String? = path?.let { File(it).name }

    /** URL 最后一段（去掉查询参数） */
    fun getFileNameFromUrl(url: String?): String = url.orEmpty().substringBefore('?').substringAfterLast('/')

    fun getFileLength(path: String): Long = File(path).length()

    /**
     * Reads exactly length bytes starting at offset; readFully throws EOFException if the file
     * ends first, and use closes the file in both cases.
     */
    fun readBytes(path: String, offset: Int, length: Int): ByteArray =
        RandomAccessFile(path, "r").use { file ->
            ByteArray(length).also {
                file.seek(offset.toLong())
                file.readFully(it)
            }
        }

    /**
     * A directory whose listFiles returns null counts as 0 instead of failing the sum.
     */
    fun getFolderSize(file: File): Long =
        if (file.isDirectory) file.listFiles()?.sumOf { getFolderSize(it) } ?: 0L else file.length()

    /** 例如 0B、512B、1.5KB、23.4MB */
    fun formatFileSize(size: Long): String {
        // The #.# pattern keeps at most one decimal and drops a trailing zero: 1536 gives 1.5 and
        // "1.5KB", while 2048 gives "2KB"; the decimal mark follows the default locale.
        val format = DecimalFormat("#.#")
        return when {
            size < 1024 -> "${size}B"
            size < 1024 * 1024 -> format.format(size / 1024.0) + "KB"
            size < 1024 * 1024 * 1024 -> format.format(size / 1024.0 / 1024.0) + "MB"
            else -> format.format(size / 1024.0 / 1024.0 / 1024.0) + "GB"
        }
    }

    fun deleteFile(path: String?): Boolean = !path.isNullOrEmpty() && File(path).delete()

    /** 删除目录及其内容 */
    fun deleteDir(path: String): Boolean = File(path).deleteRecursively()

    /** 清空目录，目录本身保留 */
    fun clearDirectory(path: String): Boolean =
        File(path).listFiles()?.all { it.deleteRecursively() } ?: true

    /** 复制失败时抛出异常 */
    fun copyFile(source: File, destPath: String) {
        // copyTo creates missing parent folders of the destination and, with overwrite, replaces a
        // file already there.
        source.copyTo(File(destPath), overwrite = true)
    }

    fun copyToDcim(source: File, destPath: String) = copyFile(source, destPath)

    /**
     * Returns compress's own result; any exception, such as an unwritable path, is printed and
     * turned into false.
     */
    fun saveBitmap(bitmap: Bitmap, path: String): Boolean = try {
        File(path).parentFile?.mkdirs()
        FileOutputStream(path).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * 把 assets 里的 [assetName] 复制到私有目录下的 [targetDir]/[assetName]（API 29 起用内部 files 目录，
     * 之前用外部 files 目录），已存在则不再复制
     */
    fun copyAssetFolder(context: Context, assetName: String, targetDir: String): Boolean {
        val base = if (Build.VERSION.SDK_INT >= 29) context.filesDir else context.getExternalFilesDir("")
        val target = File(File(base, targetDir), assetName)
        // Existence alone counts as done; the size or content of a file already there is not
        // checked.
        if (target.exists()) return true
        return try {
            target.parentFile?.mkdirs()
            // Copying into a .tmp sibling and then renaming means a partly written asset never
            // sits under the final name, where the exists check above would accept it on the next
            // call.
            val tmp = File(target.path + ".tmp")
            context.assets.open(assetName).use { input -> tmp.outputStream().use { input.copyTo(it) } }
            tmp.renameTo(target)
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun copyModelFile(context: Context, assetName: String, targetDir: String): Boolean =
        copyAssetFolder(context, assetName, targetDir)

    /** 调起系统安装器安装 APK（经 utilcode 的 FileProvider 授权读取） */
    fun installApk(context: Context, path: String) {
        context.startActivity(IntentUtils.getInstallAppIntent(path))
    }
}
