package com.quaronia.finevideo.module.detail.image_matting

import android.os.Environment
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.bean.VideoItem
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import com.zhpan.bannerview.BannerViewPager
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import unnamed.BaseSticker

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingDetailTest : AppTest() {
    /**
     * J2, J5: each cut-out of the play tab opens a guide with its own cards; 制作同款 opens the editor, where a second
     * background brings its sticker, a picked photo goes through cloud portrait segmentation onto the canvas, and save
     * writes the cut-out over that background.
     */
    @Test
    fun guideOpensEditorThatSavesTheCutOutOverTheChosenBackground() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("玩法").waitFor(1000)
        assertEquals(listOf("樱花小径", "樱花树下"), cards(phone.click("樱花背景").waitFor(2000)))
        assertEquals(listOf("雪山远眺", "湖畔倒影"), cards(phone.back().click("雪山湖泊").waitFor(2000)))
        phone.click("制作同款").waitFor(3000).click("保存")
        assertEquals("至少添加一张人脸图片哦~", ShadowToast.getTextOfLatestToast())
        val canvas = phone.find("cv_image") as ElementContainerView
        val backgrounds = phone.waitFor(1000).find("rv_image_list") as RecyclerView
        backgrounds.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(1, phone.waitFor(2000).let { canvas.elementList.size })
        val photo = Phone.photo("face.png")
        phone.click("添加人像").waitFor(1000).click("看视频免费解锁").waitFor(1500).allow().waitFor(1000)
        phone.click("iv_preview").waitFor(500).click("cb_select").waitFor(4000)
        assertEquals(2, canvas.elementList.size)
        phone.click("保存").waitFor(1500).allow().waitFor(2000)
        val saved = ImageIO.read(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "diy").listFiles()!!.single())
        // The cut-out keeps the photo's lower half (its upper half has the corner's colour); the backend draws the
        // chosen background in stripes of its colour and that colour lightened.
        assertNear(ImageIO.read(File(photo.path)).getRGB(60, 120), saved.getRGB(saved.width / 2, saved.height / 2 + 40))
        val background = "static/matting/t16-bg".hashCode() and 0xFFFFFF
        val corner = saved.getRGB(2, 2)
        assertTrue(near(background, corner) || near(background or 0x404040, corner))
    }

    @Suppress("UNCHECKED_CAST")
    private fun cards(phone: Phone) = (phone.find("banner") as BannerViewPager<VideoItem>).data.map { it.name }

    /** J5: a sticker turned to within 3° of a multiple of 90° (else 45°), from either side, snaps to it. */
    @Test
    fun rotationSnapsFromEitherSide() {
        assertEquals(listOf(90f, -90f, 45f, 30f), listOf(88f, -88f, 43f, 30f).map { BaseSticker.snapRotation(it) })
    }

    private fun near(a: Int, b: Int) = (0..16 step 8).sumOf { abs((a shr it and 255) - (b shr it and 255)) } < 30

    private fun assertNear(expected: Int, actual: Int) =
        assertTrue("%06x vs %06x".format(expected and 0xFFFFFF, actual and 0xFFFFFF), near(expected, actual))
}
