package com.quaronia.finevideo.module.main.image_matting

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImageMattingFragmentTest : AppTest() {
    /** J2: the play tab's categories come from the backend; picking one in the tab list dialog switches the page. */
    @Test
    fun tabListDialogSwitchesTab() {
        val phone = Phone().launch().click("同意").waitFor(8000)
        val tabs = phone.find("tab_layout") as TabLayout
        assertTrue(tabs.tabCount > 1)
        // The first tap lands on the new user's guide over the tab, which closes; the next opens the list.
        assertTrue(phone.click("iv_more_tab_list").find("rv_tab_list") == null)
        phone.click("iv_more_tab_list")
        val list = phone.find("rv_tab_list") as RecyclerView
        assertEquals(tabs.tabCount, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 2000)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        phone.waitFor(500)
        assertEquals(1, tabs.selectedTabPosition)
        assertEquals(1, (phone.find("vp_video_list") as ViewPager).currentItem)
        assertTrue(phone.find("rv_tab_list") == null)
    }
}
