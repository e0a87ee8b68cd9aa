package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.aieffect.common.AIEffectTrackInfo
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AIEffectHairStyleEditTest : AppTest() {
    /** J7: clicking a hairstyle fuses the picked face with it in the cloud, and saving writes the fused picture. */
    @Test
    fun clickedHairStyleIsFusedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, AIEffectHairStyleEditActivity::class.java)
            .putExtra("localFile", Phone.photo("face.png"))
            .putExtra("key_ai_effect_track_info", AIEffectTrackInfo(0, "换发型", "首页"))
            .putExtra("key_specify_template_id", "").putExtra("key_specify_classify_id", "")).waitFor(2000)
        phone.click("清爽短发").waitFor(3000).click("tv_btn_save").waitFor(1000)
        val saved = File(FileUtils.getSavePath()).parentFile!!.listFiles()!!.single { it.name.endsWith(".jpg") }
        assertNotEquals(0, ImageIO.read(saved).getRGB(30, 40) and 0xFFFFFF)
    }
}
