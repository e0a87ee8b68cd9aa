package com.quaronia.finevideo.ui.activity

import android.widget.TextView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonH5Test : AppTest() {
    /**
     * J16: the agreements of the first start's privacy dialog, mine's service icon, settings' H5 rows, the login page's
     * agreement popup (its box shown for the app's channel) and a shell's mine page open their pages, and each page's
     * title shows.
     */
    @Test
    fun h5EntriesShowTheirPagesTitles() {
        System.setProperty("backend.config.CAMERA_SHOW_AGREEMENT_CHECKBOX", ",")
        try {
            val phone = Phone().launch()
            val agreements = arrayOf("《用户协议》" to "用户协议", "《隐私政策》" to "隐私政策")
            assertPages(phone, *agreements)
            phone.click("同意").waitFor(8000).click("cl_dialog_container").click("iv_head").waitFor(2000)
            assertPages(phone, "iv_mine_custom_service" to "在线客服")
            phone.click("iv_mine_setting").waitFor(1000)
            assertPages(phone, "ll_feedback" to "意见反馈", "ll_payment_agreement" to "付费服务协议",
                "ll_auto_renewal_agreement" to "自动续费协议", "ll_user_protocol" to "用户协议", "ll_privacy" to "隐私政策")
            phone.back().click("iv_mine_head").click("tv_confirm")
            assertPages(phone, *agreements)
            phone.run("substitute:1410804").waitFor(1000).click("我的").waitFor(1000)
            assertPages(phone, "用户协议" to "用户协议", "隐私政策" to "隐私政策")
        } finally {
            System.clearProperty("backend.config.CAMERA_SHOW_AGREEMENT_CHECKBOX")
        }
    }

    /** Each entry (a view id or text) opens a page whose title shows, and its bar's back (else the phone's) leaves it. */
    private fun assertPages(phone: Phone, vararg entries: Pair<String, String>) {
        for ((entry, title) in entries) {
            phone.click(entry).waitFor(1000)
            val shown = phone.find("tv_title") ?: phone.find("tv_common_h5_title")
            assertEquals(title, (shown as TextView).text.toString())
            if (phone.find("iv_common_h5_back") != null) phone.click("iv_common_h5_back") else phone.back()
        }
    }
}
