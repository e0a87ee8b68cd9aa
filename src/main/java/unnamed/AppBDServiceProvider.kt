package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.quaronia.router.service.IAppBDApiService
import com.quaronia.router.service.IDebugService

/**
 * Looks up the router services; each is null when no module provides it.
 */
object AppBDServiceProvider {
    val debugService: IDebugService?
        get() = ARouter.getInstance().navigation(IDebugService::class.java)

    fun getService(): IAppBDApiService? = ARouter.getInstance().navigation(IAppBDApiService::class.java)

    fun getApiService(): IAppBDApiService? = getService()
}
