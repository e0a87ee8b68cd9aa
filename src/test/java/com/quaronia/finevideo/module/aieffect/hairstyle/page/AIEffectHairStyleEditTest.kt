package com.quaronia.finevideo.module.aieffect.hairstyle.page

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.utils.FileUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIEffectHairStyleEditTest : AppTest() {
    /** J7: the play tab's 换发型 banner leads through the guide and the picker to the editor, which shows the photo at once; each clicked
     * hairstyle is fused with it in the cloud into its own result and saved; a locked one opens the VIP dialog. */
    @Test
    fun clickedHairStyleIsFusedAndSaved() {
        val photo = Phone.photo("face.png")
        val phone = Phone().launch().click("同意").waitFor(8000)
        (phone.find("rv_image_matting_center") as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        phone.waitFor(500).click("iv_btn_bottom").waitFor(500).allow().waitFor(1000).click("iv_preview").click("cb_select").waitFor(3000)
        val pixel = ImageIO.read(File(photo.path)).getRGB(30, 40) and 0xFFFFFF
        assertEquals(pixel, shown(phone))
        val colours = listOf("清爽短发", "波浪卷发").map { style -> shown(phone.click(style).waitFor(3000)).also { phone.click("tv_btn_save").waitFor(1000) } }
        val saved = File(FileUtils.getSavePath()).parentFile!!.listFiles()!!.filter { it.name.endsWith(".jpg") }
            .map { ImageIO.read(it).getRGB(30, 40) and 0xFFFFFF }
        // Two results, each its own and neither the photo.
        assertEquals(3, (saved + pixel).toSet().size)
        assertNull(phone.find("rv_subscribe_plan"))
        assertNotNull(phone.click("复古卷发").waitFor(1000).find("rv_subscribe_plan"))
        // The free trial runs the locked one: the three styles give three colours a user can tell apart.
        val all = colours + shown(phone.click("免费试用").waitFor(3000))
        for (i in 0..2) for (j in 0 until i) assertTrue((0..16 step 8).any { abs((all[i] shr it and 255) - (all[j] shr it and 255)) >= 32 })
    }

    /** The colour the editor shows at the middle of the top half of the picture. */
    private fun shown(phone: Phone) = ((phone.find("iv_exhibit_canvas") as ImageView).drawable as BitmapDrawable).bitmap
        .let { it.getPixel(it.width / 2, it.height / 4) and 0xFFFFFF }
}
