package com.quaronia.finevideo.module.fuseface.page

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class FuseFaceEditTest : AppTest() {
    /** J10: a photo picked on the fuse-face editor is fused by the cloud service, shown, and saved for the result page. */
    @Test
    fun pickedPhotoIsFusedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "face.png").also { ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it) }
        // What FuseFaceDetailFragment passes for the backend's template t12.
        val template = VideoDetailModel(0, "换脸", "古风换脸", "t12", "project-12", "model-12", "[{\"faceId\": \"face-12\"}]")
        val phone = Phone().start(Intent(app, FuseFaceEditActivity::class.java).putExtra("videoDetailModel", template))
        phone.activity.finish()
        phone.waitFor(200)
        val picked = Intent().putExtra("localFile", LocalFile(photo.path, photo.length(), photo.lastModified()))
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(phone.activity, 1028, Activity.RESULT_OK, picked)
        phone.waitFor(4000).click("tv_btn_make").waitFor(1000)
        assertEquals(FuseFaceResultActivity::class.java, phone.activity.javaClass)
        assertTrue(File(phone.activity.intent.getStringExtra("ImagePath")!!).length() > 0)
    }
}
