package com.quaronia.finevideo.ui.activity

import android.content.Intent
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTest() {
    /** J15: phone sign-in on the login screen signs in, through the backend, the phone number typed. */
    @Test
    fun phoneSignInSignsInTheNumberGiven() {
        val app = RuntimeEnvironment.getApplication()
        Phone().start(Intent(app, LoginActivity::class.java))
            .type("et_login_phone", "13800138000").type("et_login_phone_code", "1234")
            .click("tv_confirm").waitFor(3000)
        assertTrue(AppContext.getInstance().isUserSessionValid())
        assertEquals("13800138000", AppContext.getInstance().getCurrentUser()?.phone)
    }
}
