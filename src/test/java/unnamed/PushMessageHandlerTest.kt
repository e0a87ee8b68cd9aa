package unnamed

import android.app.NotificationManager
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.http.bean.PushMessageInfo
import com.quaronia.finevideo.module.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageHandlerTest : AppTest() {
    /** J18: a received data message becomes a notification whose tap opens the splash with the message. */
    @Test
    fun dataMessageShowsNotificationOpeningSplash() {
        val app = RuntimeEnvironment.getApplication()
        val json = """{"title":"新模板上线","content":"快来试试","label":"L","pass_through":0}"""
        PushMessageHandler.handleReceivedMessage(app, json.toByteArray(), "m1", "t1")
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("新模板上线", shadowOf(notification).contentTitle)
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, open.component!!.className)
        assertEquals("m1", (open.getSerializableExtra("pushMsg") as PushMessageInfo).messageId)
    }
}
