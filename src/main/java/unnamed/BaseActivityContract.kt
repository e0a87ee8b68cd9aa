/*
 * MVP contract for shared page requests: the Presenter starts each one, and the View receives
 * results keyed by url and tag, with empty default handlers. Config requests are told apart by
 * getConfigTag versus sysConfigTag, which is the same path with a #sys suffix.
 */
package unnamed

import android.app.Activity
import com.quaronia.finevideo.mvp.model.bean.HttpResult

/**
 * 页面公共请求（广告、标签、字体、配置、详情、登录）的 MVP 约定。
 */
interface BaseActivityContract {

    interface View {
        /** url 为请求地址（配置请求为 getConfigTag / sysConfigTag），tag 为配置的 key */
        fun onHttpResult(url: String, tag: String, result: HttpResult<*>) {}

        fun onHttpError(url: String) {}

        /**
         * Returns non-null only when the implementing object is itself an Activity; a fragment
         * gets null unless it overrides this.
         */
        fun getHostActivity(): Activity? = this as? Activity
    }

    interface Presenter {
        fun loadAdList()

        fun loadTabList()

        fun loadFontList()

        fun loadConfig(key: String)

        fun loadSysConfig(key: String)

        fun loadVideoDetail(id: String, nickName: String, position: Int)

        fun loadUserDetail()

        fun login()
    }

    companion object {
        fun getConfigTag(): String = ApiService.getConfigUrl()

        fun sysConfigTag(): String = "nice-finevideo-service/api/sys/config#sys"
    }
}
