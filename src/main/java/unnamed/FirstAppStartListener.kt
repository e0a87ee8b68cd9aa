/*
 * Stores false under key_is_first_track_app_start through ABTestHelper, then unregisters from the
 * SensorsDataAPI shared instance. Until then the event field of each event is checked; the login
 * and identity callbacks do nothing.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener
import org.json.JSONObject

/**
 * 等待第一次 $AppStart 事件：发出后记下已上报过首次启动，并移除自己。
 */
class FirstAppStartListener : SAEventListener {

    override fun trackEvent(jsonObject: JSONObject) {
        if (jsonObject.optString("event") == "\$AppStart") {
            ABTestHelper.putBoolean("key_is_first_track_app_start", false)
            SensorsDataAPI.sharedInstance().removeEventListener(this)
        }
    }

    override fun login() {}

    override fun logout() {}

    override fun identify() {}

    override fun resetAnonymousId() {}
}
