package com.quaronia.finevideo.module.aieffect.cartoon

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.mvp.model.bean.LocalFile
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AIEffectCartoonEditTest : AppTest() {
    /** J6: clicking a cartoon style sends the picked photo to the cloud, and saving writes the converted picture. */
    @Test
    fun clickedStyleConvertsAndSavesThePhoto() {
        val app = RuntimeEnvironment.getApplication()
        val photo = File(app.cacheDir, "face.png").also { ImageIO.write(BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", it) }
        val phone = Phone().start(Intent(app, AIEffectCartoonEditActivity::class.java)
            .putExtra("localFile", LocalFile(photo.path, photo.length(), photo.lastModified()))
            .putExtra("key_ai_effect_track_info", AIEffectTrackInfo(0, "照片漫画风", "首页"))).waitFor(2000)
        row(phone.findText("日漫")!!).performClick()
        phone.waitFor(3000).click("tv_save_btn").waitFor(1000)
        val saved = File(FileUtils.getAICacheDir()).listFiles()!!.single { it.name.startsWith("Cartoon_") }
        assertEquals(0x202020, ImageIO.read(saved).getRGB(30, 40) and 0xFFFFFF)
    }

    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)
}
