package com.quaronia.finevideo.module.imagefilter

import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import com.blankj.utilcode.util.PathUtils
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageFilterTest : AppTest() {
    /** J8: the play tab's filter entry takes a picked photo to the filter page, which lists the backend's filters; picking one downloads and selects it. */
    @Test
    fun pickedPhotoListsFiltersAndTakesOne() {
        Phone.photo("photo.png")
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("顶部推荐").waitFor(500).allow().waitFor(1000)
            .click("iv_preview").click("cb_select").waitFor(2000)
        assertEquals(ImageFilterActivity::class.java, phone.activity.javaClass)
        // The one filter of the film category, not downloaded yet.
        assertNotNull(phone.find("iv_download"))
        phone.click("iv_image").waitFor(2000)
        assertNotNull(phone.find("iv_cover"))
        assertNull(phone.find("iv_download"))
        // 保存 writes the picture in DCIM/diy.
        phone.click("btn_save").waitFor(1000)
        val saved = ImageIO.read(File(PathUtils.getExternalDcimPath(), "diy").listFiles()!!.single())
        assertEquals(120 to 160, saved.width to saved.height)
    }
}
