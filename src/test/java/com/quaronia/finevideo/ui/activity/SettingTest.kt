/*
 * Drives the app on a Robolectric phone: it agrees to the prompt, signs in with a number and code,
 * then on the settings screen checks the shown cache size, clears the cache, downloads an update
 * and logs out. Every step uses one Phone, so each tap acts on whatever screen the step before it
 * left.
 */
package com.quaronia.finevideo.ui.activity

import android.widget.TextView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingTest : AppTest() {
    /** J14: settings shows the cache's size and clears it, downloads the offered version to the install step, and
     * logs out. */
    @Test
    fun clearCacheUpdateThenLogOut() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("iv_head").waitFor(2000).click("iv_mine_head")
            .type("et_login_phone", "13900139000").type("et_login_phone_code", "1234").click("tv_confirm").waitFor(3000)
        val cache = RuntimeEnvironment.getApplication().cacheDir
        // Writing 2048 bytes makes the cache non-empty, so the size shown on screen is more than
        // zero.
        File(cache, "cached.tmp").writeText("x".repeat(2048))
        // The size is computed before settings opens and with the same formatter, so the string
        // can be compared with the screen text exactly.
        val size = FileUtils.formatFileSize(FileUtils.getFolderSize(cache))
        phone.click("iv_mine_setting").waitFor(1000)
        assertEquals(size, (phone.find("tv_cache_size") as TextView).text.toString())
        // The second tap on an emptied cache is what produces the toast checked below.
        phone.click("ll_clear_cache").click("确定").click("ll_clear_cache")
        assertEquals(0L, FileUtils.getFolderSize(cache))
        assertEquals("暂无缓存", ShadowToast.getTextOfLatestToast())

        val apk = File(FileUtils.getApkFilePath("1.1.0"))
        // The predicate ends the wait early, as soon as the app sends an intent outside itself,
        // with at most 20 s.
        phone.click("tv_version_check").click("立即更新").waitFor(20000) { phone.outside.isNotEmpty() }
        assertTrue(apk.length() > 0)
        // The MIME type of the last outside intent must be the APK install type.
        assertEquals("application/vnd.android.package-archive", phone.outside.last().type)

        // The wait lasts only until the session turns invalid.
        phone.click("btn_logout").click("确定").waitFor(20000) { !AppContext.getInstance().isUserSessionValid() }
        assertFalse(AppContext.getInstance().isUserSessionValid())
    }
}
