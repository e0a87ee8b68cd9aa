package com.quaronia.finevideo.module.splash

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.ui.activity.MainActivity
import android.os.Looper
import com.quaronia.finevideo.ui.activity.SettingActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StartTest : AppTest() {
    /** J1: a cold start goes through the splash and its privacy dialog to the main screen, tab 1 filled from the backend; both tabs show their icons. */
    @Test
    fun coldStartReachesMainWithTabItems() {
        val phone = Phone().launch()
        assertEquals(SplashActivity::class.java, phone.activity.javaClass)
        phone.click("同意").waitFor(8000)
        assertEquals(MainActivity::class.java, phone.activity.javaClass)
        val list = phone.find("rv_list") as RecyclerView
        assertTrue(list.adapter!!.itemCount > 0)
        listOf("iv_tab1", "iv_tab2").forEach { assertNotNull(it, (phone.find(it) as ImageView).drawable) }
    }

    /** J1: back from more than 10 s in the background, the app shows the splash again as a hot start; from less, it doesn't. */
    @Test
    fun hotStartAfterTenSecondsInBackground() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        screen.restart().resume()
        assertNull(app.nextStartedActivity)
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        screen.restart().resume()
        val splash = app.nextStartedActivity
        assertEquals(SplashActivity::class.java.name, splash.component!!.className)
        assertTrue(splash.getBooleanExtra("fromHotStart", false))
    }
}
