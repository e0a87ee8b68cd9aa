/*
 * Calls the push service's callbacks by hand on a Robolectric-built service. It then checks the
 * client id through a real backend HTTP query, and the posted notification through the
 * notification manager's shadow. The app is launched first, and the backend query uses the user
 * token stored by that time.
 */
package unnamed

import android.app.NotificationManager
import com.google.gson.JsonParser
import com.igexin.sdk.message.GTTransmitMessage
import com.quaronia.finevideo.AppTest
import com.quaronia.finevideo.Phone
import com.quaronia.finevideo.http.bean.PushMessageInfo
import com.quaronia.finevideo.service.GeTuiIntentService
import com.quaronia.finevideo.ui.activity.MainActivity
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushMessageHandlerTest : AppTest() {
    /**
     * J18: the push SDK hands the receiving service the install's client id, which reaches the backend with the
     * user, and a pass-through message, which becomes a notification whose tap opens the app.
     */
    @Test
    fun pushServiceUploadsClientIdAndNotifies() {
        val app = RuntimeEnvironment.getApplication()
        val phone = Phone().launch().click("同意").waitFor(8000)
        // `create()` runs the service's `onCreate`, giving an instance whose callbacks can be
        // called directly.
        val service = Robolectric.buildService(GeTuiIntentService::class.java).create().get()
        service.onReceiveClientId(app, "cid-1")
        val json = """{"title":"新模板上线","content":"快来试试","label":"L","pass_through":0}"""
        service.onReceiveMessageData(app, GTTransmitMessage("t1", "m1", json.toByteArray()))
        // The wait gives the client-id upload and the notification time to finish.
        phone.waitFor(1000)
        assertEquals("cid-1", backendUser()["gtId"].asString)
        // `single()` fails if no notification, or more than one, was posted.
        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("新模板上线", shadowOf(notification).contentTitle)
        // `savedIntent` is the intent wrapped by the tap's `PendingIntent`, and its extra carries
        // message id "m1" from the message above.
        val open = shadowOf(notification.contentIntent).savedIntent
        assertEquals("m1", (open.getSerializableExtra("pushMsg") as PushMessageInfo).messageId)
        phone.start(open).waitFor(8000)
        assertEquals(MainActivity::class.java, phone.activity.javaClass)
    }

    /**
     * Sends a POST to the base URL from the `app.api.base` system property, with the stored token
     * as header, and returns the response's "data" object.
     */
    private fun backendUser() = (URL(System.getProperty("app.api.base") + "nice-finevideo-service/api/user/detail")
        .openConnection() as HttpURLConnection).run {
        requestMethod = "POST"
        setRequestProperty("token", ABTestHelper.getString(AppConstants.userTokenKey))
        // Reads the whole body as JSON. A body that isn't JSON, or has no "data" object, throws.
        JsonParser.parseString(inputStream.reader().readText()).asJsonObject["data"].asJsonObject
    }
}
