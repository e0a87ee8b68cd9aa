package com.quaronia.finevideo.module.exit

import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExitAppDialogTest : AppTest() {
    /** J19: back on the main screen closes its open dropdown first, then asks before leaving: "再看看" stays, "退出" closes the app. */
    @Test
    fun backAsksThenExits() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("iv_more_tab_list").back()
        assertTrue(phone.find("rv_tab_list") == null && phone.findText("再看看") == null)
        phone.back().click("再看看")
        assertFalse(phone.activity.isFinishing)
        val main = phone.activity
        phone.back().click("退出")
        assertTrue(main.isFinishing)
    }
}
