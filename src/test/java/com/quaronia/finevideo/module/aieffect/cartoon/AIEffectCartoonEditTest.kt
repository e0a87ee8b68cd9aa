package com.quaronia.finevideo.module.aieffect.cartoon

import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.widget.ImageView
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.R
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AIEffectCartoonEditTest : AppTest() {
    /** J6: the play tab's 照片漫画风 banner takes a picked photo to the cloud's cartoon; saving writes it to the gallery, and 原图 shows the photo again. */
    @Test
    fun centreBannerConvertsSavesAndRestoresThePhoto() {
        val photo = Phone.photo("face.png")
        val phone = pickForCartoon()
        phone.click("日漫").waitFor(3000).click("tv_save_btn").waitFor(1000).click("原图").waitFor(1000)
        val pixel = ImageIO.read(File(photo.path)).getRGB(30, 40) and 0xFFFFFF
        val saved = gallery().listFiles()!!.single { it.name.startsWith("Cartoon_") }
        // The cloud replacement's cartoon keeps the top two bits of each colour of the photo.
        assertEquals(pixel and 0xC0C0C0 or 0x202020, ImageIO.read(saved).getRGB(30, 40) and 0xFFFFFF)
        val shown = ((phone.find("iv_exhibit") as ImageView).drawable as BitmapDrawable).bitmap
        assertEquals(pixel, shown.getPixel(shown.width / 2, shown.height / 4) and 0xFFFFFF)
        // 港漫 gives another picture of the photo than 日漫.
        val hk = ((phone.click("港漫").waitFor(3000).find("iv_exhibit") as ImageView).drawable as BitmapDrawable).bitmap
        assertNotEquals(ImageIO.read(saved).getRGB(30, 40) and 0xFFFFFF, hk.getPixel(hk.width / 2, hk.height / 4) and 0xFFFFFF)
    }

    /** J6: the face-swap tab's 活照片 topic has the cloud animate a picked photo; the video made from it is saved to the gallery. */
    @Test
    fun animatedPhotoIsMadeFromThePhotoAndSaved() {
        val photo = File(Phone.photo("face.png").path)
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("tv_tab2").waitFor(3000).click("iv_special_effects_topic_image#1")
        phone.waitFor(2000).click("iv_btn_bottom").waitFor(500).allow().waitFor(1000).click("iv_preview").click("cb_select").waitFor(4000)
        phone.click("照片动起来").waitFor(3000).click("tv_save_btn").waitFor(1500)
        assertClipMadeFrom(photo, gallery().listFiles()!!.single { it.name.startsWith("ImageAnimation_") })
    }

    /** J6: a file that isn't a picture fails the picker's cloud check and is not handed on. */
    @Test
    fun nonPictureIsRefused() {
        File(Phone.photo("broken.png").path).writeText("not a picture")
        val phone = pickForCartoon()
        assertEquals(SelectMaterialActivity::class.java, phone.activity.javaClass)
        assertEquals("图片检测不通过, 请换张图片重试~", ShadowToast.getTextOfLatestToast())
    }

    /** The gallery's folder, where the app's other saves go. */
    private fun gallery() = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera")

    /** From the start, the play tab's 照片漫画风 banner, its make button and the picker's newest photo. */
    private fun pickForCartoon(): Phone {
        val phone = Phone().launch().click("同意").waitFor(8000)
        (phone.find("rv_image_matting_center") as RecyclerView).findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // The preview's 立即制作 lies on screen.
        assertOnScreen(phone.waitFor(500).find("iv_btn_bottom"))
        phone.click("iv_btn_bottom").waitFor(500).allow().waitFor(1000)
        // One camera entry leads the picker's photos.
        val cells = (phone.find("rv_list") as RecyclerView).children
        assertEquals(1, cells.count { it.findViewById<View>(R.id.fl_camera).visibility == View.VISIBLE })
        return phone.click("iv_preview").click("cb_select").waitFor(3000)
    }
}
