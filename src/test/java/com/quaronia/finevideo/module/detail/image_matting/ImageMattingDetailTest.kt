package com.quaronia.finevideo.module.detail.image_matting

import android.app.Activity
import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingDetailTest : AppTest() {
    /** J5: a photo picked on the change-background editor goes through cloud portrait segmentation and lands as a cut-out element. */
    @Test
    fun pickedPhotoIsCutOutIntoTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "portrait.png").also { ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it) }
        val phone = Phone().start(Intent(app, ImageMattingDetailActivity::class.java)
            .putExtra("categoryName", "换背景").putExtra("fromChangeBg", true)).waitFor(1000)
        val picked = Intent().putExtra("localFile", LocalFile(photo.path, photo.length(), photo.lastModified()))
        Activity::class.java.getDeclaredMethod("onActivityResult", Int::class.java, Int::class.java, Intent::class.java)
            .apply { isAccessible = true }.invoke(phone.activity, 1028, Activity.RESULT_OK, picked)
        phone.waitFor(4000)
        assertEquals(1, (phone.find("cv_image") as ElementContainerView).elementList.size)
    }
}
