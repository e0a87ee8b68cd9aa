package com.quaronia.finevideo.module.detail.image_matting

import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.SelectMaterialActivity
import com.quaronia.finevideo.ui.widget.stickerview.ElementContainerView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ImageMattingDetailTest : AppTest() {
    /** J5: a photo picked on the change-background editor goes through cloud portrait segmentation and lands as a cut-out element. */
    @Test
    fun pickedPhotoIsCutOutIntoTheEditor() {
        val app = RuntimeEnvironment.getApplication()
        Phone.photo("portrait.png")
        val phone = Phone().start(Intent(app, ImageMattingDetailActivity::class.java)
            .putExtra("categoryName", "换背景").putExtra("fromChangeBg", true)).waitFor(1000)
        SelectMaterialActivity.launchWithOptions(phone.activity, 12, 1028, false)
        phone.waitFor(1000).click("iv_preview").click("cb_select").waitFor(4000)
        assertEquals(1, (phone.find("cv_image") as ElementContainerView).elementList.size)
    }
}
