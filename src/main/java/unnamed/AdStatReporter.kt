/*
 * Tracks the ad-click event with Sensors Analytics, setting app_ad_id to the id, or to an empty
 * string for null.
 */
package unnamed

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

object AdStatReporter {
    /** 运营位广告点击上报（广告点击事件，只带统计 id） */
    fun reportAdClick(statAdId: String?) {
        SensorsDataAPI.sharedInstance().track(AnalyticsEvents.adClickEvent, JSONObject().put("app_ad_id", statAdId ?: ""))
    }
}
