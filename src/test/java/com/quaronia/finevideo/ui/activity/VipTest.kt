package com.quaronia.finevideo.ui.activity

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class VipTest : AppTest() {
    /** J13: the VIP page lists the backend's plans; buying one answers unpaid, so the user stays non-VIP. */
    @Test
    fun plansShownAndPurchaseLeavesUserNonVip() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().start(Intent(app, VipActivity::class.java).putExtra("key_track_source", "底部VIP悬浮栏")
            .putExtra("key_order_source", "底部VIP悬浮栏")).waitFor(3000)
        assertEquals(2, (phone.find("rv_subscribe_plan") as RecyclerView).adapter!!.itemCount)
        phone.click("cl_buy_vip").waitFor(2000)
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast())
        assertFalse(AppContext.getInstance().isVip())
    }
}
