/*
 * Captures part of the screen as a bitmap and saves it as a JPEG in a "diy" folder under the
 * external DCIM directory, after asking for storage permission. The usual path is captureView to
 * get the bitmap, then saveWithPermission, whose granted callback runs saveBitmap. saveBitmap uses
 * createDiyFilePath for the target file and then broadcasts a media scan so the gallery lists the
 * new image. insertImageToMediaStore is a second way to register a saved file: it writes the
 * file's row in MediaStore directly. The instance side holds a Gson, an asset reader helper and a
 * lazily created Boolean LiveData.
 */
package com.quaronia.substitute.product.doudou.tab2

import android.Manifest
import android.app.Activity
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.text.TextUtils
import android.view.View
import androidx.core.view.drawToBitmap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.PathUtils
import com.blankj.utilcode.util.PermissionUtils
import com.google.gson.Gson
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader

class DataParseModel : ViewModel() {
    private val gson = Gson()

    /**
     * The LiveData is only created the first time getListDateResult reads it.
     */
    private val mListDateResult: Lazy<MutableLiveData<Boolean>> = lazy { MutableLiveData<Boolean>() }

    private fun openAssetReader(context: Context, jsonName: String): InputStreamReader? {
        return try {
            val readerTmp = context.resources.assets.open(jsonName)
            InputStreamReader(readerTmp)
        } catch (e: IOException) {
            null
        }
    }

    fun getListDateResult(): MutableLiveData<Boolean> {
        return mListDateResult.value
    }

    companion object {
        /**
         * Returns true only if the JPEG was written and the scan broadcast was sent. Any exception
         * is printed and turns into false.
         */
        private fun saveBitmap(context: Context, bitmap: Bitmap, title: String): Boolean {
            try {
                val filePath: String = createDiyFilePath(title)
                // Quality 100 keeps the most detail JPEG allows. FileOutputStream truncates, so a
                // second save with the same title overwrites the earlier file.
                FileOutputStream(filePath).use { fos ->
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                }

                // The caller's bitmap is recycled here, so it cannot be drawn or saved again after
                // this call succeeds.
                if (!bitmap.isRecycled) {
                    bitmap.recycle() //回收图片所占的内存
                }

                val uri = Uri.parse("file://$filePath")
                val intent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                intent.data = uri
                context.sendBroadcast(intent) //更新图库
                return true
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * The parent folder is created if missing. For example, title "card" gives
         * <DCIM>/diy/card.jpg.
         */
        private fun createDiyFilePath(title: String): String {
            val separator = File.separator
            val filePath: File = File(PathUtils.getExternalDcimPath() + separator + "diy")
            filePath.mkdirs()
            return filePath.absolutePath + separator + title + ".jpg"
        }

        /**
         * Returns false when write permission is missing or the path is empty. Otherwise it
         * returns whether a content URI was produced.
         */
        private fun insertImageToMediaStore(context: Context, filePath: String): Boolean {
            val permissionFlag: Int = context.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (permissionFlag != PackageManager.PERMISSION_GRANTED) return false
            if (TextUtils.isEmpty(filePath)) return false
            val image = File(filePath)
            val values = ContentValues().apply {
                put(MediaStore.Images.Media.DATA, image.absolutePath)
                put(MediaStore.Images.Media.TITLE, image.name)
                put(MediaStore.Images.Media.MIME_TYPE, "image/*")
                put(MediaStore.MediaColumns.SIZE, image.length())
            }
            val external: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
            val selection = "${MediaStore.Images.Media.DATA}=?"
            val selectionArgs = arrayOf(image.absolutePath)
            // The lookup matches on the absolute path in the DATA column, so one file maps to at
            // most one updated row and is not inserted twice.
            val query: Cursor? = context.contentResolver.query(external, null, selection, selectionArgs, null)
            val insertUri: Uri? =
                if (query != null && query.moveToFirst()) {
                    // 文件已存在，执行更新操作
                    val id = query.getLong(query.getColumnIndex(MediaStore.Images.Media._ID))
                    query.close()
                    context.contentResolver.update(external, values, selection, selectionArgs)
                    ContentUris.withAppendedId(external, id) //生成新的Uri
                } else {
                    context.contentResolver.insert(external, values)
                }
            return  insertUri != null
        }

        /**
         * The whole window is drawn first and then cropped to the view. The view must be laid out
         * and fully on screen, or createBitmap throws for a region outside the window bitmap.
         */
        fun captureView(activity: Activity, view: View): Bitmap {
            val decorView = activity.window.decorView
            var bitmap: Bitmap? = decorView.drawToBitmap()

            //获取视图在屏幕中出现的位置
            val outWidth = view.width
            val outHeight = view.height
            val location = IntArray(2)
            view.getLocationOnScreen(location)

            //根据需要的区域截取bitmap对象
            bitmap = Bitmap.createBitmap(bitmap!!, location[0], location[1], outWidth, outHeight)
            return bitmap
        }

        /**
         * Each outcome calls exactly one callback: onSuccess when the save works, onFail when
         * permission is denied or saving fails. An exception while setting up the request is only
         * printed and calls neither.
         */
        fun saveWithPermission(context: Context, bitmap: Bitmap, title: String, onSuccess: () -> Unit, onFail: () -> Unit) {
            try {
                PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                    .callback(
                        object : PermissionUtils.SimpleCallback {
                            override fun onGranted() {
                                if (saveBitmap(context, bitmap, title)) onSuccess() else onFail()
                            }

                            override fun onDenied() {
                                onFail()
                            }
                        }
                    )
                    .request()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
