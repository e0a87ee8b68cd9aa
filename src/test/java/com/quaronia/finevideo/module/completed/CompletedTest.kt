package com.quaronia.finevideo.module.completed

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.making.TemplateMakingActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.finevideo.module.wallpaper.NiceWallpaperPreviewActivity
import com.quaronia.finevideo.mvp.model.db.UploadVideo
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CompletedTest : AppTest() {
    /** J4: a video template made from a picked face (the cloud's video made from it) is previewed as a video, saved to
     * the gallery and recorded as the user's work, with recommendations. */
    @Test
    fun madeVideoIsSavedToGallery() {
        val phone = make("夏日海边")
        phone.click("保存视频").waitFor(3000)
        assertClipMadeFrom(face, File(assertSaved(phone, "夏日海边", ".mp4").filePath))
    }

    /** J4: 复古写真 is made as a picture; set wallpaper reaches the wallpaper preview, and the picture is saved. */
    @Test
    fun madePictureSetsWallpaperAndIsSaved() {
        val phone = make("图片", "复古写真")
        // While making, the page showed the template's cover (it has no GIF cover).
        assertTrue(cover!!.endsWith("static/cover/t4.png"))
        // The made picture fills the preview.
        val made = phone.find("iv_cover") as ImageView
        assertTrue(made.height > 0 && made.drawable != null)
        phone.click("设为壁纸")
        assertEquals(NiceWallpaperPreviewActivity::class.java, phone.activity.javaClass)
        phone.back().click("保存图片").waitFor(3000)
        assertSaved(phone, "复古写真", ".jpg")
    }

    private lateinit var face: File
    private var cover: String? = null

    /** From the start to the template's preview: make with no photo opens the picker, a picked face is made. */
    private fun make(vararg taps: String): Phone {
        face = File(Phone.photo("face.jpg").path)
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("tv_tab2").waitFor(3000)
        taps.forEach { phone.click(it).waitFor(2000) }
        phone.waitFor(1000).click("制作").allow().waitFor(2000)
        assertEquals(SelectMaterialActivity::class.java, phone.activity.javaClass)
        // The photo's preview shows in its card, with no video controls.
        val preview = phone.click("iv_preview").waitFor(500).find("iv_image_preview")!!
        assertTrue(preview.parent === phone.find("cv_image") && preview.height > 0 && phone.find("iv_play") == null)
        // The permission guide shown with the request stays over the detail until it is dismissed.
        phone.click("cb_select").waitFor(3000).back().waitFor(1000)
        // The picked face shows in the picker row beside the add slot, above the make button.
        val picked = phone.find("iv_local_face#1") as ImageView
        assertNotNull(picked.drawable)
        assertOnScreen(picked)
        assertOnScreen(phone.findText("制作"))
        phone.click("制作")
        cover = (phone.activity as TemplateMakingActivity).viewModel.previewLiveData.value
        phone.waitFor(6000)
        assertEquals(TemplatePreviewActivity::class.java, phone.activity.javaClass)
        return phone
    }

    private fun assertSaved(phone: Phone, title: String, type: String): UploadVideo {
        assertEquals(CompletedActivity::class.java, phone.activity.javaClass)
        val work = LitePal.where("title = ?", title).find(UploadVideo::class.java).single()
        assertTrue(work.filePath.endsWith(type) && File(work.filePath).length() > 0 && work.templateId.isNotEmpty())
        assertTrue((phone.find("rv_recommend") as RecyclerView).adapter!!.itemCount > 0)
        // Light titles on the page's black background.
        assertEquals(Color.WHITE, (phone.find("item_title") as TextView).currentTextColor)
        return work
    }
}
