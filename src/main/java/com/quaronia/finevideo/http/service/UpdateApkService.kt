/*
 * Every start command downloads on its own thread, so the service returns at once and several
 * downloads can overlap, each ending with stopSelf for its own start id. The file is fully written
 * before its MD5 is compared.
 */
package com.quaronia.finevideo.http.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import okhttp3.OkHttpClient
import okhttp3.Request
import unnamed.FileMd5Utils

/**
 * Downloads the new APK named by the start intent (downloadUrl, downloadFileMd5, downloadFilePath)
 * and installs it when its MD5 matches; a mismatched file is deleted.
 */
class UpdateApkService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val url = intent?.getStringExtra("downloadUrl")
        val md5 = intent?.getStringExtra("downloadFileMd5")
        val path = intent?.getStringExtra("downloadFilePath")
        // Url and path are required; a missing md5 is allowed and skips the check later.
        if (url.isNullOrEmpty() || path.isNullOrEmpty()) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        Thread {
            val file = File(path)
            try {
                OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                    if (!response.isSuccessful) throw IllegalStateException("HTTP ${response.code}")
                    file.parentFile?.mkdirs()
                    file.outputStream().use { response.body!!.byteStream().copyTo(it) }
                }
                // The computed hash has newlines stripped before the comparison.
                if (TextUtils.isEmpty(md5) || md5 == FileMd5Utils.getFileMd5(file)?.replace("\n", "")) {
                    FileUtils.installApk(this, path)
                } else {
                    file.delete()
                }
            } catch (e: Exception) {
                // A failed request or write may leave a partial file, which is removed.
                file.delete()
            }
            // stopSelf(startId) stops the service only when no later start is pending.
            stopSelf(startId)
        }.start()
        return START_NOT_STICKY
    }
}
