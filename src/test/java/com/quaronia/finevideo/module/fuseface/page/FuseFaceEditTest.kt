package com.quaronia.finevideo.module.fuseface.page

import android.content.Intent
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.mvp.model.VideoDetailModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FuseFaceEditTest : AppTest() {
    /** J10: a photo picked on the fuse-face editor is fused by the cloud service, shown, and saved for the result page. */
    @Test
    fun pickedPhotoIsFusedAndSaved() {
        val app = RuntimeEnvironment.getApplication()
        // What FuseFaceDetailFragment passes for the backend's template t12.
        val template = VideoDetailModel(0, "换脸", "古风换脸", "t12", "project-12", "model-12", "[{\"faceId\": \"face-12\"}]")
        Phone.photo("face.png")
        // The page opens the photo picker first.
        val phone = Phone().start(Intent(app, FuseFaceEditActivity::class.java).putExtra("videoDetailModel", template))
        phone.waitFor(1000).click("iv_preview").click("cb_select").waitFor(4000).click("tv_btn_make").waitFor(1000)
        assertEquals(FuseFaceResultActivity::class.java, phone.activity.javaClass)
        assertTrue(File(phone.activity.intent.getStringExtra("ImagePath")!!).length() > 0)
    }
}
