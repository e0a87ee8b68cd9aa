package com.quaronia.finevideo.module.splash

import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    /** J1: a cold start goes through the splash and its privacy dialog to the main screen, tab 1 filled from the backend. */
    @Test
    fun coldStartReachesMainWithTabItems() {
        val phone = Phone().launch()
        assertEquals(SplashActivity::class.java, phone.activity.javaClass)
        phone.click("同意").waitFor(8000)
        assertEquals(MainActivity::class.java, phone.activity.javaClass)
        val list = phone.find("rv_list") as RecyclerView
        assertTrue(list.adapter!!.itemCount > 0)
    }
}
