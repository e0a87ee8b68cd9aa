package com.quaronia.finevideo.module.main.specialeffects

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
    /** J3: tab 2 shows the face-swap show: video categories and a video list filled from the backend. */
    @Test
    fun tab2ShowsVideoCategoriesAndList() {
        val phone = Phone().launch().click("同意").waitFor(8000)
        phone.click("tv_tab2").waitFor(4000)
        assertTrue((phone.find("tab_layout_parent") as TabLayout).tabCount == 2)
        assertTrue((phone.find("video_tab_layout") as TabLayout).tabCount > 0)
        assertTrue((phone.find("video_list") as RecyclerView).adapter!!.itemCount > 0)
    }
}
