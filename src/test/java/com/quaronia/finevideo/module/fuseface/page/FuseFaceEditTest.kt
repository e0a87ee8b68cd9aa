package com.quaronia.finevideo.module.fuseface.page

import android.os.Environment
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FuseFaceEditTest : AppTest() {
    /** J10: a fuse-face template of the face-swap tab shows its detail; no photo gives nothing to save, two photos are fused by the cloud service and the chosen result is saved to the gallery. The back sheet does not outlive the editor made again. */
    @Test
    fun pickedPhotosAreFusedAndSaved() {
        Phone.photo("face1.png")
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("tv_tab2").waitFor(2000).click("图片换脸").waitFor(2000)
            .click("古风换脸").waitFor(2000)
        assertEquals(FuseFaceDetailActivity::class.java, phone.activity.javaClass)
        // The bar has a way back and shows the page's own title only.
        val bar = phone.find("tb_toolbar") as Toolbar
        assertTrue(bar.navigationIcon != null && bar.title.isNullOrEmpty())
        // The editor opens the photo picker first; leaving it picks nothing.
        phone.click("选择照片").waitFor(1000).back().waitFor(500)
        assertNull(phone.find("tv_btn_make"))
        phone.click("选择照片制作").click("iv_preview").click("cb_select").waitFor(3000)
        // Back's sheet, when the system makes the editor again from its saved state, closes: the editor starts over.
        phone.back().waitFor(500).recreate().waitFor(1000)
        assertEquals(SelectMaterialActivity::class.java, phone.activity.javaClass)
        phone.click("iv_preview").click("cb_select").waitFor(3000)
        assertNull(phone.findText("重新选择照片"))
        Phone.photo("face2.jpg")
        phone.click("iv_replace_btn").click("iv_preview").click("cb_select").waitFor(3000)
        assertEquals(2, (phone.find("rv_convert_list") as RecyclerView).adapter!!.itemCount)
        phone.click("tv_btn_make").waitFor(1000)
        assertEquals(FuseFaceResultActivity::class.java, phone.activity.javaClass)
        val saved = File(phone.activity.intent.getStringExtra("ImagePath")!!)
        assertTrue(saved.length() > 0 && saved.path.startsWith(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).path))
    }
}
