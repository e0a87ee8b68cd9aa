package com.quaronia.finevideo.module.aieffect.cartoon

import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AIEffectCartoonEditTest : AppTest() {
    /** J6: clicking a cartoon style sends the picked photo to the cloud, and saving writes the converted picture. */
    @Test
    fun clickedStyleConvertsAndSavesThePhoto() {
        val app = RuntimeEnvironment.getApplication()
        val photo = Phone.photo("face.png")
        val phone = Phone().start(Intent(app, AIEffectCartoonEditActivity::class.java)
            .putExtra("localFile", photo)
            .putExtra("key_ai_effect_track_info", AIEffectTrackInfo(0, "照片漫画风", "首页"))).waitFor(2000)
        phone.click("日漫").waitFor(3000).click("tv_save_btn").waitFor(1000)
        val saved = File(FileUtils.getAICacheDir()).listFiles()!!.single { it.name.startsWith("Cartoon_") }
        // The cloud replacement's cartoon keeps the top two bits of each colour of the photo.
        val pixel = ImageIO.read(File(photo.path)).getRGB(30, 40)
        assertEquals(pixel and 0xC0C0C0 or 0x202020, ImageIO.read(saved).getRGB(30, 40) and 0xFFFFFF)
    }
}
