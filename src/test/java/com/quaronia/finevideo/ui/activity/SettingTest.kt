package com.quaronia.finevideo.ui.activity

import android.content.Intent
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.utils.FileUtils
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingTest : AppTest() {
    /** J14: clearing the cache empties the cache folder; logging out ends the signed-in session. */
    @Test
    fun clearCacheThenLogOut() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, LoginActivity::class.java))
            .type("et_login_phone", "13900139000").type("et_login_phone_code", "1234").click("tv_confirm").waitFor(3000)
        assertTrue(AppContext.getInstance().isUserSessionValid())
        val cached = File(FileUtils.getCacheDirPath(), "cached.tmp").apply { writeText("x") }
        phone.start(Intent().setClass(app, SettingActivity::class.java)).click("ll_clear_cache").click("确定")
        assertFalse(cached.exists())
        phone.click("btn_logout").click("确定").waitFor(3000)
        assertFalse(AppContext.getInstance().isUserSessionValid())
    }
}
