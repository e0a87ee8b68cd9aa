/*
 * Its only work is ServiceRegistry.init with the Application, so any further per-process startup
 * step has to be added here.
 */
package unnamed

import android.app.Application

/**
 * 模块初始化入口，每个进程在 Application.onCreate 中调用：注册并初始化跨模块服务
 */
object ModuleInitializer {
    @Suppress("UNUSED_PARAMETER")
    fun init(application: Application, config: ModuleConfig) {
        ServiceRegistry.init(application)
    }
}
