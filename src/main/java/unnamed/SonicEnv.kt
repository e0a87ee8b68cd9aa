package unnamed

import android.app.Application

/**
 * VasSonic 网页加速环境
 */
object SonicEnv {
    object Initializer {
        /** 在创建 Sonic 会话前调用；这里使用的 SonicEngine 无需运行时配置，不做其他初始化 */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun init(application: Application) {
        }
    }
}
