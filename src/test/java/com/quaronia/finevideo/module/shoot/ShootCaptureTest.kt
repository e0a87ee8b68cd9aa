package com.quaronia.finevideo.module.shoot

import android.app.Activity
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.subtitute.shoot.SubShootCaptureActivity
import com.quaronia.substitute.page.SubstituteMainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.quaronia.finevideo.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowMediaScannerConnection
import com.blankj.utilcode.util.PathUtils
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ShootCaptureTest : AppTest() {
    /** J9: the camera button, once allowed, opens the camera; its filter and sticker panels list their own materials, and a picked one is downloaded. */
    @Test
    fun cameraPanelsListTheirMaterials() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("iv_tab_camera").waitFor(500).allow().waitFor(2000)
        assertEquals(ShootCaptureActivity::class.java, phone.activity.javaClass)
        assertOnScreen(phone.find("iv_back"))
        // 拍照 then 保存 writes a picture in DCIM/diy, and 拍视频's start, pause and done a clip; the media scanner hears of both.
        phone.click("iv_start").click("iv_start").waitFor(1000).click("拍视频").click("iv_start").waitFor(2000)
        // 开始录制 shows as a toast in the middle of the screen.
        assertCentred(phone.find("tv_center_toast"))
        phone.click("iv_start").click("iv_record_done").waitFor(1000)
        val (picture, clip) = File(PathUtils.getExternalDcimPath(), "diy").listFiles()!!.sortedBy { it.extension }
        assertTrue(ImageIO.read(picture) != null && String(clip.readBytes(), 4, 4) == "ftyp" &&
            ShadowMediaScannerConnection.getSavedPaths().containsAll(listOf(picture.path, clip.path)))
        // A material not yet downloaded shows the download mark; a picked one is downloaded into the material cache.
        phone.click("tv_filter").waitFor(10000) { downloadMark(phone, "胶片滤镜") != null }
        assertTrue(downloadMark(phone, "胶片滤镜")!!.isShown)
        phone.click("胶片滤镜").waitFor(30000) { cached() == 1 }
        assertEquals(1, cached())
        // The applied filter shows the clear button.
        assertTrue(phone.waitFor(1000).find("tv_clear") != null)
        phone.click("iv_back_func").click("tv_sticker").waitFor(10000) { downloadMark(phone, "猫耳贴纸") != null }
        assertTrue(downloadMark(phone, "猫耳贴纸")!!.isShown)
        phone.click("猫耳贴纸").waitFor(30000) { cached() == 2 }
        assertEquals(2, cached())
    }

    /** The download mark of the panel's row with this name, once the list has it (the panel's name label shows the picked one's name too). */
    private fun downloadMark(phone: Phone, name: String) = (phone.find("rv_horizontal") as? ViewGroup)?.children
        ?.firstOrNull { it.findViewById<TextView>(R.id.tv_name).text == name }?.findViewById<View>(R.id.iv_download)

    private fun cached() = File(FileUtils.getVideoCacheDir()).walk().count { it.isFile }

    /** J9: the shells' camera (Weita's 拍照, through its route) opens once allowed, and its filter panel lists the filters and a picked one is downloaded. */
    @Test
    fun shellCameraOpens() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        SubstituteMainActivity.start(host, "1410803")
        val phone = Phone().start(shadowOf(host).nextStartedActivity).waitFor(1000).click("tv_camera").waitFor(500).allow().waitFor(1000)
        assertEquals(SubShootCaptureActivity::class.java, phone.activity.javaClass)
        // The preview fills the page, and 拍照 then 保存 writes its frame at that size in DCIM/diy.
        val page = phone.activity.findViewById<View>(android.R.id.content)
        phone.click("iv_start").click("iv_start").waitFor(1000)
        val picture = ImageIO.read(File(PathUtils.getExternalDcimPath(), "diy").listFiles()!!.single())
        assertEquals(listOf(page.width, page.height), listOf(picture.width, picture.height))
        // The picked filter is downloaded into the cache (before the next test's app starts).
        phone.click("tv_filter").waitFor(10000) { downloadMark(phone, "胶片滤镜") != null }.click("胶片滤镜").waitFor(30000) { File(FileUtils.getCacheDir(), "t10").exists() }
        assertTrue(File(FileUtils.getCacheDir(), "t10").exists())
        assertTrue(phone.waitFor(1000).find("tv_clear") != null)
    }
}
