package com.quaronia.substitute.page

import android.app.WallpaperManager
import android.graphics.BitmapFactory
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.substitute.product.weita.tab1.WeitaTab1DetailActivity
import com.quaronia.substitute.view.stickerview.ImageMattingView
import java.io.File
import javax.imageio.ImageIO
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SubstituteMainActivityTest : AppTest() {
    /**
     * J20: with the app's channel (none here) listed in CAMERA_MARKET_CHANNEL_LIMIT the splash opens the Weita shell, its 8
     * category tabs each on one line, a page's templates kept when it is made again; a template's cut-out takes two picked photos and saves their portrait inside the
     * template's frame, and the first page of the 图文 detail has its pictures.
     */
    @Test
    fun weita() {
        System.setProperty("backend.config.CAMERA_MARKET_CHANNEL_LIMIT", ",")
        try {
            val phone = Phone().launch().click("同意").waitFor(8000)
            assertEquals(SubstituteMainActivity::class.java, phone.activity.javaClass)
            assertTabRow(phone, "tab1", "tab2", "tab3")
            (0 until 8).forEach { assertEquals(1, (phone.find("tv_classify#$it") as TextView).lineCount) }
            // A category page made again from its saved state still lists its templates.
            assertTrue((phone.recreate().waitFor(1000).find("rv_video") as RecyclerView).adapter!!.itemCount > 0)
            phone.click("模板1").waitFor(2000)
            assertEquals(WeitaTab1DetailActivity::class.java, phone.activity.javaClass)
            assertCutOut(saveTwoPortraits(phone, "iv_add_image", "iv_save"), "doudou_tab2_item1_1")
            phone.back().click("图文").waitFor(1000).click("iv_image").waitFor(2000)
            assertTrue((phone.find("rv_video") as RecyclerView).adapter!!.itemCount > 0)
        } finally {
            System.clearProperty("backend.config.CAMERA_MARKET_CHANNEL_LIMIT")
        }
    }

    /**
     * J21: DouDou's home rows name their categories and open them; an empty cut-out is refused, two photos are saved
     * over the template; each effect item runs its own effect (老年 turns the photo grey).
     */
    @Test
    fun douDou() {
        val phone = Phone().launch().click("同意").waitFor(8000).run("substitute:1410116").waitFor(1000)
        // The bottom bar names the items that aren't selected too.
        assertTrue(listOf("抠图", "特效", "我的").all { phone.findText(it) != null })
        phone.click("旅行").waitFor(1000).click("模板1").waitFor(2000).click("保存")
        assertEquals("至少添加一张人脸图片噢~", toast())
        assertCutOut(saveTwoPortraits(phone, "添加人像", "保存"), "doudou_tab2_item1_1")
        phone.back().click("fragment3").waitFor(1000).click("年龄变换").click("老年").waitFor(1500)
        phone.click("iv_preview").waitFor(4000)
        assertFrameOverCard(phone)
        val result = ((phone.find("iv_exhibit") as ImageView).drawable as BitmapDrawable).bitmap.getPixel(10, 10)
        assertTrue(Integer.toHexString(result), (result shr 16 and 255) == (result and 255) && (result shr 8 and 255) == (result and 255))
    }

    /**
     * J22: HyCamera opens on its wallpapers: a bundled one and a picked photo are set as the wallpaper with no
     * processing tip left up; its 首页 cut-out refuses an empty save and saves a photo over the template.
     */
    @Test
    fun hyCamera() {
        val phone = Phone().launch().click("同意").waitFor(8000).run("substitute:1410802").waitFor(1000)
        assertTabRow(phone, "tab1", "tab2")
        row(phone, "rv_list").click("设为壁纸").waitFor(1000)
        assertEquals("壁纸设置成功", toast())
        assertNull(phone.find("tv_filter_handling_tip"))
        val face = Phone.photo("one.jpg")
        phone.back().click("iv_bottom_tips").waitFor(1500).allow().waitFor(1000).click("iv_preview").waitFor(2000)
        phone.click("设为壁纸").waitFor(2000)
        val wallpaper = shadowOf(WallpaperManager.getInstance(phone.activity)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!
        assertNear(ImageIO.read(File(face.path)).getRGB(60, 120), wallpaper.getPixel(wallpaper.width / 2, wallpaper.height * 3 / 4))
        phone.back().click("首页").waitFor(1000)
        row(phone, "rv_list1").click("保存")
        assertEquals("至少添加一张人脸图片噢~", toast())
        phone.click("添加人像").waitFor(1500).allow().waitFor(1000).click("iv_preview").waitFor(3000)
        phone.shot().let { phone.waitFor(500) }.click("保存").waitFor(1000).allow().waitFor(2000)
        assertCutOut(face, "hycamera_tab1_item1_1")
    }

    /**
     * J23: KlCamera's tabs and rows have their words; 变老 runs the age effect on a picked photo; a bundled wallpaper
     * is set; 我的 lists its four rows.
     */
    @Test
    fun klCamera() {
        val phone = Phone().launch().click("同意").waitFor(8000).run("substitute:1410804").waitFor(1000)
        assertTabRow(phone, "tab1", "tab2")
        Phone.photo("one.jpg")
        phone.click("iv_image3").waitFor(1000).click("选择照片").waitFor(1500).allow().waitFor(1000).click("iv_preview").waitFor(4000)
        assertFrameOverCard(phone)
        val result = ((phone.find("iv_exhibit") as ImageView).drawable as BitmapDrawable).bitmap.getPixel(10, 10)
        assertTrue(Integer.toHexString(result), (result shr 16 and 255) == (result and 255) && (result shr 8 and 255) == (result and 255))
        phone.back().back()
        row(phone, "rv_list").click("设为壁纸").waitFor(1000)
        assertEquals("壁纸设置成功", toast())
        phone.back().click("我的").waitFor(1000)
        for (row in listOf("注销账号", "意见反馈", "隐私政策", "用户协议")) assertTrue(row, phone.findText(row) != null)
    }

    /** An effect row's selection frame lies over its card, not beside it. */
    private fun assertFrameOverCard(phone: Phone) {
        val (frame, card) = listOf("view_select", "iv_preview_holder").map { phone.find(it)!! }
        val at = { view: View -> IntArray(2).also { view.getLocationInWindow(it) }.toList() + listOf(view.width, view.height) }
        assertEquals(at(card), at(frame))
    }

    /** Taps the first row of the list [id], as a finger does. */
    private fun row(phone: Phone, id: String) =
        phone.apply { (find(id) as ViewGroup).getChildAt(0).performClick() }.waitFor(2000)

    /** The text of the last toast, also when it shows its own view. */
    /** Two gallery photos added as portraits with [add] (storage allowed at the first), both on the canvas, then
     * saved with [save]; returns the second photo. */
    private fun saveTwoPortraits(phone: Phone, add: String, save: String): com.quaronia.finevideo.mvp.model.bean.LocalFile {
        Phone.photo("one.jpg")
        phone.click(add).waitFor(1500).allow().waitFor(1000).click("iv_preview").waitFor(3000)
        val face = Phone.photo("two.png")
        phone.click(add).waitFor(1500).click("iv_preview").waitFor(3000)
        assertEquals(2, (phone.find("cv_image") as ImageMattingView).elementList.size)
        // The screen is drawn once, as a phone draws it, so the template's cross-fade has run when the save captures it.
        phone.shot().let { phone.waitFor(500) }.click(save).waitFor(1000).allow().waitFor(2000)
        return face
    }

    /** The bottom bar's tabs lie in one row, each tab's word tv_<tab> centred under its icon iv_<tab>. */
    private fun assertTabRow(phone: Phone, vararg tabs: String) {
        val boxes = tabs.map { tab -> listOf("iv_$tab", "tv_$tab").map { id -> phone.find(id)!!.let { v -> IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } } } }
        assertTrue(boxes.all { (icon, word) -> icon.top == boxes[0][0].top && word.top >= icon.bottom && abs(word.centerX() - icon.centerX()) <= 1 })
    }

    private fun toast() = ShadowToast.getTextOfLatestToast()
        ?: ShadowToast.getLatestToast().view!!.findViewById<TextView>(android.R.id.message).text.toString()

    /**
     * The cut-out saved in DCIM/diy: the portrait of [face] (its lower half; the upper half has the corner's colour) in
     * the middle, over the template's background [template]_bg and inside its frame [template]_fg.
     */
    private fun assertCutOut(face: com.quaronia.finevideo.mvp.model.bean.LocalFile, template: String) {
        val saved = ImageIO.read(File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "diy").listFiles()!!.single())
        val assets = RuntimeEnvironment.getApplication().assets
        val background = BitmapFactory.decodeStream(assets.open("images/${template}_bg.png")).getPixel(48, 48)
        val frame = BitmapFactory.decodeStream(assets.open("images/${template}_fg.png")).getPixel(0, 48)
        assertNear(ImageIO.read(File(face.path)).getRGB(60, 120), saved.getRGB(saved.width / 2, saved.height / 2 + 40))
        assertNear(background, saved.getRGB(saved.width / 2, saved.height / 2 - 40))
        assertNear(frame, saved.getRGB(5, saved.height / 2))
    }

    private fun assertNear(expected: Int, actual: Int) = assertTrue("%06x vs %06x".format(expected and 0xFFFFFF, actual and 0xFFFFFF),
        (0..16 step 8).sumOf { abs((expected shr it and 255) - (actual shr it and 255)) } < 30)
}
