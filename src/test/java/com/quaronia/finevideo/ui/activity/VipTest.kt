package com.quaronia.finevideo.ui.activity

import android.content.pm.PackageInfo
import android.view.View
import android.widget.TextView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipTest : AppTest() {
    /**
     * J13, on a phone with Alipay: the main screen's VIP bar opens the VIP page with both plans, their day prices, both
     * pay choices and the labelled buy button on screen; each plan bought each way answers unpaid with the retention
     * popup at its price, and so does paying on from there. Leaving, a new user gets the new-user discount; at the next
     * start, an old user the free-VIP offer, whose 直接开通 orders the offer's commodity, unpaid too.
     */
    @Test
    fun everyPurchaseStaysUnpaidAndTheOffersShow() {
        shadowOf(RuntimeEnvironment.getApplication().packageManager)
            .installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("cl_main_hover_vip").waitFor(3000)
        val card = phone.findText("年度会员")!!.parent as View
        assertEquals("¥0.27/天", listOf("tv_plan_custom_price_rmb_unit_prefix", "tv_plan_custom_price", "tv_plan_custom_price_suffix")
            .joinToString("") { text(card.findViewById(id(phone, it))) })
        val buy = phone.find("tv_join_vip_immediately")!!
        assertTrue(text(buy).isNotEmpty() && IntArray(2).also { buy.getLocationOnScreen(it) }[1] + buy.height <= 1280)
        for ((plan, price) in listOf("连续包月" to "¥18.0", "年度会员" to "¥98.0")) for (pay in listOf("微信支付", "支付宝支付")) {
            phone.click(plan).click(pay).click("cl_buy_vip").waitFor(500)
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
            assertEquals(price, text(phone.find("tv_price")!!))
            ShadowToast.reset()
            phone.click("继续支付").waitFor(500)
            assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
            assertEquals(price, text(phone.find("tv_price")!!))
            phone.click("残忍放弃").waitFor(500)
        }
        assertCentred(phone.back().findText("新人专享优惠\n立即开通")!!.parent as View)
        phone.click("新人专享优惠\n立即开通").waitFor(500)
        assertEquals("¥98.0", text(phone.find("tv_price")!!))
        val again = Phone().launch().waitFor(8000).click("直接开通").waitFor(500)
        assertEquals("¥9.9", text(again.find("tv_price")!!))
        assertFalse(AppContext.getInstance().isVip())
    }

    private fun text(view: View) = (view as TextView).text.toString()

    private fun id(phone: Phone, name: String) = phone.activity.resources.getIdentifier(name, "id", phone.activity.packageName)
}
