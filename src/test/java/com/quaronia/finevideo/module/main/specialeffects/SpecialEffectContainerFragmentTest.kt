/*
 * Drives the app from a cold start to tab 2 through the Phone helper and checks the face-swap
 * page. It expects two top tabs, a tab name laid out with height, video categories, a list filled
 * from the backend, and the category bar ending above the hover VIP bar. top and bottom give
 * screen positions for that last check.
 */
package com.quaronia.finevideo.module.main.specialeffects

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SpecialEffectContainerFragmentTest : AppTest() {
    /** J3: tab 2 shows the face-swap show: labelled video/photo tabs, video categories and a list from the backend, none under the hover VIP bar. */
    @Test
    fun tab2ShowsVideoCategoriesAndList() {
        val phone = Phone().launch().click("同意").waitFor(8000)
        phone.click("cl_dialog_container").click("tv_tab2").waitFor(4000)
        assertTrue((phone.find("tab_layout_parent") as TabLayout).tabCount == 2)
        assertTrue(phone.find("tv_tab_name")!!.height > 0)
        assertTrue((phone.find("video_tab_layout") as TabLayout).tabCount > 0)
        assertTrue((phone.find("video_list") as RecyclerView).adapter!!.itemCount > 0)
        assertTrue(bottom(phone.find("video_tab_layout")!!) <= top(phone.find("cl_main_hover_vip")!!))
    }

    /**
     * getLocationOnScreen fills x then y, so index 1 is the top edge; bottom adds the height, so a
     * top of 300 and a height of 120 give 420.
     */
    private fun top(view: View) = IntArray(2).also(view::getLocationOnScreen)[1]

    private fun bottom(view: View) = top(view) + view.height
}
