/*
 * Gets one image from the camera or the gallery as a File and, while crop is true, runs it through
 * the CROP intent at a 1:1 aspect into a second new file before calling back. Each step's Intent
 * is launched from a fresh ResultFragment that launch adds to the activity. That fragment starts
 * the request in onCreate, removes itself when the result returns, and passes the data on only for
 * RESULT_OK. Set the callback and crop before takeFromCamera or openAlbum, because onPicked reads
 * both only when a result arrives.
 */
package com.quaronia.finevideo.utils

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.UriUtils
import java.io.File

/**
 * 拍照或从相册选一张图片，默认再裁剪成正方形，最后以文件回调。
 * 结果由一个无界面的 Fragment 接收，调用方不必转发 onActivityResult。
 */
class EasyPhoto {
    /**
     * Every invoke is null-safe, so a result that arrives with no callback set ends without
     * effect.
     */
    private var callback: ((File) -> Unit)? = null
    private var crop = true

    fun setCallback(callback: (File) -> Unit): EasyPhoto {
        this.callback = callback
        return this
    }

    fun withCallback(callback: (File) -> Unit): EasyPhoto = setCallback(callback)

    fun setCrop(crop: Boolean): EasyPhoto {
        this.crop = crop
        return this
    }

    fun takeFromCamera(activity: FragmentActivity) {
        val file = newImageFile()
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(file))
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // The camera writes into the file named by EXTRA_OUTPUT, so the returned data is ignored
        // and the pre-created file is passed on.
        launch(activity, intent) { onPicked(activity, file) }
    }

    fun openAlbum(activity: FragmentActivity) {
        // A null Intent, a null Uri, or a Uri that uri2File cannot turn into a File ends the flow
        // with no callback.
        launch(activity, Intent(Intent.ACTION_PICK).setType("image/*")) { data ->
            data?.data?.let { UriUtils.uri2File(it) }?.let { onPicked(activity, it) }
        }
    }

    private fun onPicked(activity: FragmentActivity, file: File) {
        if (!crop) {
            callback?.invoke(file)
            return
        }
        val output = newImageFile()
        val intent = Intent("com.android.camera.action.CROP")
            .setDataAndType(UriUtils.file2Uri(file), "image/*")
            .putExtra("crop", "true")
            .putExtra("aspectX", 1)
            .putExtra("aspectY", 1)
            .putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(output))
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        // Cancelling the crop gives no callback at all, not even with the uncropped file.
        launch(activity, intent) { callback?.invoke(output) }
    }

    /** 文件先建好：UriUtils.file2Uri 对不存在的文件返回 null */
    private fun newImageFile() = File(FileUtils.getImageCacheDir(), "photo_${System.currentTimeMillis()}.jpg").apply { createNewFile() }

    private fun launch(activity: FragmentActivity, intent: Intent, onResult: (Intent?) -> Unit) {
        val fragment = ResultFragment()
        fragment.request = intent
        fragment.onResult = onResult
        activity.supportFragmentManager.beginTransaction().add(fragment, ResultFragment::class.java.name)
            .commitNowAllowingStateLoss()
    }

    /** 发起请求并在结果返回后移除自己；只有 RESULT_OK 才回调 */
    class ResultFragment : Fragment() {
        var request: Intent? = null
        var onResult: ((Intent?) -> Unit)? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            request?.let { startActivityForResult(it, 1) }
        }

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            // The fragment is removed before onResult runs, so the crop step started from the
            // camera or album result goes through its own new fragment.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            if (resultCode == Activity.RESULT_OK) onResult?.invoke(data)
        }
    }
}
