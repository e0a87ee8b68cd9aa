/*
 * Registers the attributed activity channel as a common property through SensorsEventTracker.
 */
package unnamed

object ChannelReporter {
    /** 归因得到的活动渠道注册为神策公共属性。 */
    fun updateActivityChannel(activityChannel: String) {
        SensorsEventTracker.registerActivityChannel(activityChannel)
    }
}
