package com.quaronia.finevideo.ui.activity

import android.widget.TextView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.module.user.mine.MineActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /** J15: from mine, a wrong number gets no code; a right one gets a code (the button counts down) and signs in. */
    @Test
    fun phoneGetsCodeAndSignsIn() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("iv_head").waitFor(2000).click("iv_mine_head")
        val getCode = phone.find("tv_login_get_code") as TextView
        assertEquals("获取验证码", getCode.text.toString())
        for (number in listOf("", "1380013800")) {
            phone.type("et_login_phone", number).click("tv_login_get_code")
            assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())
        }
        phone.type("et_login_phone", "13800138000").click("tv_login_get_code").waitFor(2000)
        // A failed request would toast and offer the button again at once.
        assertTrue(getCode.text.endsWith("s") && !getCode.isEnabled)
        phone.type("et_login_phone_code", "1234").click("tv_confirm").waitFor(3000)
        assertEquals(MineActivity::class.java, phone.activity.javaClass)
        assertEquals("13800138000", (phone.find("tv_mine_nickname") as TextView).text.toString())
        assertTrue(AppContext.getInstance().isUserSessionValid())
    }
}
