/*
 * Holds no state, and each call repeats the registration with the current Application.
 */
package unnamed

import com.blankj.utilcode.util.Utils

/**
 * 用户同意隐私协议后的 SDK 初始化：注册神策公共属性
 */
object SdkInitializer {
    fun initAfterPrivacy() {
        SensorsEventTracker.initSensorsSuperProperties(Utils.getApp())
    }
}
