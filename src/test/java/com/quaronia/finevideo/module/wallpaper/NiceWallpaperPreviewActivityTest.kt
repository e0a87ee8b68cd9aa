package com.quaronia.finevideo.module.wallpaper

import android.app.Activity
import android.app.WallpaperManager
import android.content.ComponentName
import android.graphics.BitmapFactory
import android.media.MediaPlayer
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.completed.CompletedActivity
import com.quaronia.finevideo.module.preview.TemplatePreviewActivity
import com.quaronia.wallpaper.NiceWallpaperService
import java.io.File
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class NiceWallpaperPreviewActivityTest : AppTest() {
    private val app = RuntimeEnvironment.getApplication()
    private val players = ArrayList<MediaPlayer>()

    /** Whether a player plays [path] (the live wallpaper's engine is the one that loops it). */
    private fun playing(path: String) = players.any {
        shadowOf(it).dataSource == DataSource.toDataSource(path) && shadowOf(it).state == ShadowMediaPlayer.State.STARTED && it.isLooping
    }

    /** J17: a made video's 设为壁纸 goes through the wallpaper preview to the system, which sets the live wallpaper that plays it. */
    @Test
    fun madeVideoBecomesLiveWallpaper() {
        Phone.photo("face.jpg")
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("tv_tab2").waitFor(3000).click("夏日海边").waitFor(3000)
        phone.click("制作").allow().waitFor(2000).click("iv_preview").click("cb_select").waitFor(3000).back().waitFor(1000)
        phone.click("制作").waitFor(6000)
        assertEquals(TemplatePreviewActivity::class.java, phone.activity.javaClass)
        phone.click("设为壁纸")
        // The preview's back control is a button with its word.
        assertEquals("返回", phone.find("iv_back")!!.contentDescription)
        val video = phone.activity.intent.getStringExtra("wallpaperPath")!!
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        phone.click("tv_set_wallpaper").waitFor(30000)
        assertEquals(ComponentName(app, NiceWallpaperService::class.java), WallpaperManager.getInstance(app).wallpaperInfo.component)
        assertTrue(playing(video))
        assertEquals(CompletedActivity::class.java, phone.activity.javaClass)
    }

    /**
     * A second video is handed to the running engine, which plays it; a picture becomes the home screen's picture (the
     * live engine is detached), and a video after it is set through the system again.
     */
    @Test
    fun pictureBetweenVideosOnLiveWallpaper() {
        val phone = Phone()
        ShadowMediaPlayer.setCreateListener { player, _ -> players += player }
        val clip = URL(System.getProperty("app.api.base") + "static/video/t1.mp4").readBytes()
        val (first, second) = listOf("a.mp4", "b.mp4").map { File(app.cacheDir, it).apply { writeBytes(clip) }.path }
        setWallpaper(phone, first)
        setWallpaper(phone, second)
        assertTrue(playing(second))
        val picture = Phone.photo("work.jpg").path
        setWallpaper(phone, picture)
        assertEquals("桌面壁纸设置成功", ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)!!.sameAs(BitmapFactory.decodeFile(picture)))
        assertFalse(playing(second))
        setWallpaper(phone, first)
        assertTrue(playing(first))
        assertTrue(phone.outside.isEmpty())
    }

    private fun setWallpaper(phone: Phone, path: String) {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        NiceWallpaperPreviewActivity.start(host, path)
        phone.start(shadowOf(host).nextStartedActivity).click("tv_set_wallpaper").waitFor(1000)
    }
}
