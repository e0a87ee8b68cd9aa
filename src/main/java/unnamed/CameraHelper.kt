/*
 * Names a timestamped jpg in the app's external Pictures folder, then launches the camera with a
 * FileProvider content URI for it, so the camera app writes the full-size photo there. The result
 * comes back in onActivityResult under requestCode.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.quaronia.finevideo.AppContext
import java.io.File

/** 调用系统相机拍照，照片写到事先建好的文件里。 */
object CameraHelper {

    /** 应用图片目录下的新文件，无法创建时返回 null。 */
    fun createImageFile(): File? {
        // Null when external storage is not available.
        val dir = AppContext.instance.getExternalFilesDir("Pictures") ?: return null
        dir.mkdirs()
        // Only names the file and does not create it, for example IMG_ followed by the current
        // milliseconds.
        return File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
    }

    fun openCamera(activity: Activity, file: File, requestCode: Int) {
        // The authority must match a provider declared as the package name plus .fileprovider, or
        // getUriForFile throws.
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        activity.startActivityForResult(intent, requestCode)
    }
}
