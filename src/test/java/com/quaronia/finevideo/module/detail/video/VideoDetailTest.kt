package com.quaronia.finevideo.module.detail.video

import android.widget.ImageView
import android.widget.TextView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
// A phone-sized screen: the mine page's list gets no room on the default one.
class VideoDetailTest : AppTest() {
    /** J11: a template collected on its detail opens from the mine page's 收藏 as collected, with its VIP lock; deleting it there empties the list. */
    @Test
    fun collectedTemplateShowsCollected() {
        val phone = Phone().launch().click("同意").waitFor(8000).click("cl_dialog_container").click("tv_tab2").waitFor(3000)
        phone.click("星空漫步").waitFor(3000).click("iv_collect").waitFor(1000).back().waitFor(1000)
        phone.click("iv_head").waitFor(3000).click("收藏 1").waitFor(2000).click("iv_mine_cover")
            .waitFor(10000) { (phone.find("iv_collect") as? ImageView)?.drawable != null }
        assertEquals(VideoDetailActivity::class.java, phone.activity.javaClass)
        assertEquals("星空漫步", (phone.find("tv_toolbar_title") as TextView).text.toString())
        assertEquals(R.mipmap.ic_face_detail_collected, shadowOf((phone.find("iv_collect") as ImageView).drawable).createdFromResId)
        assertNotNull(phone.find("tv_vip_template"))
        // The detail names no author: the app stands in for it.
        assertEquals(phone.activity.getString(R.string.app_name), (phone.find("tv_username") as TextView).text.toString())
        phone.back().click("tv_mine_delete").click("确定").waitFor(2000)
        assertNotNull(phone.findText("暂无收藏"))
    }
}
