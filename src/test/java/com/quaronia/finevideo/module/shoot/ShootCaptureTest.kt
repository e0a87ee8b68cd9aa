package com.quaronia.finevideo.module.shoot

import android.Manifest
import android.widget.ImageView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShootCaptureTest : AppTest() {
    /** J9: with the permissions granted, the main screen's camera button opens the camera screen; unlicensed, it takes no picture. */
    @Test
    fun cameraButtonOpensCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val phone = Phone().launch().click("同意").waitFor(8000).click("iv_tab_camera").waitFor(3000)
        assertEquals(ShootCaptureActivity::class.java, phone.activity.javaClass)
        // The unlicensed video SDK gives the live window no picture: the photo taken stays empty.
        phone.click("iv_start").waitFor(500)
        assertNull((phone.find("iv_result_image") as ImageView).drawable)
    }
}
