package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.os.Looper
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import unnamed.WallpaperConfig

@RunWith(RobolectricTestRunner::class)
class NiceWallpaperPreviewActivityTest : AppTest() {
    /** J17: "设为壁纸" stores the video for the live wallpaper and asks the system; its OK reports success and closes. */
    @Test
    fun setWallpaperStoresVideoAndAsksSystem() {
        val path = File(RuntimeEnvironment.getApplication().cacheDir, "work.mp4").apply { writeBytes(ByteArray(16)) }.path
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NiceWallpaperPreviewActivity.start(host, path)
        val phone = Phone().start(shadowOf(host).nextStartedActivity)
        val preview = phone.activity
        phone.click("tv_set_wallpaper")
        assertEquals(path, WallpaperConfig.getVideoPath())
        shadowOf(preview).receiveResult(Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER), Activity.RESULT_OK, null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("桌面壁纸设置成功", ShadowToast.getTextOfLatestToast())
        assertTrue(preview.isFinishing)
    }
}
