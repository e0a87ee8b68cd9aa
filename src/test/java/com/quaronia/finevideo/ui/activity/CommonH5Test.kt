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
    /** J16: mine's service icon and settings' H5 rows open their pages, and each page's title shows. */
    @Test
    fun h5EntriesShowTheirPagesTitles() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("iv_head").waitFor(2000)
        phone.click("iv_mine_custom_service").waitFor(1000)
        assertEquals("在线客服", (phone.find("tv_title") as TextView).text.toString())
        phone.back().click("iv_mine_setting").waitFor(1000)
        for ((row, title) in listOf("ll_feedback" to "意见反馈", "ll_payment_agreement" to "付费服务协议",
            "ll_auto_renewal_agreement" to "自动续费协议")) {
            phone.click(row).waitFor(1000)
            val shown = phone.find("tv_title") ?: phone.find("tv_common_h5_title")
            assertEquals(title, (shown as TextView).text.toString())
            phone.back()
        }
    }
}
