/*
 * Initializes libraries once in the main process and tracks the app's activities and foreground
 * state through its own lifecycle callbacks. onCreate sets up logging, routing, pull-to-refresh
 * defaults, networking, the database, the Rx error handler and downloads. The callbacks keep a
 * list of live activities and a started-activity counter. When that counter reaches zero, a
 * delayed task marks the next return as a hot start, and onActivityResumed then relaunches the
 * splash screen. User, guest and session data are read from ABTestHelper storage, memory callbacks
 * clear Glide caches and set isMemoryLow, and PayHandler turns a pay result message into toasts
 * and EventBus events.
 */
package com.quaronia.finevideo

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.text.TextUtils
import android.util.Log
import androidx.multidex.MultiDexApplication
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSS
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSAuthCredentialsProvider
import com.bumptech.glide.Glide
import com.liulishuo.okdownload.OkDownload
import com.liulishuo.okdownload.core.file.CustomProcessFileStrategy
import com.quaronia.base.net.NetHelper
import com.quaronia.finevideo.http.bean.GuestUserDetailResponse
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.module.splash.SplashActivity
import com.quaronia.finevideo.mvp.model.AliPayResult
import com.quaronia.finevideo.mvp.model.PushId
import com.quaronia.finevideo.ui.activity.MainActivity
import com.quaronia.finevideo.ui.widget.VideoListFooter
import com.quaronia.finevideo.ui.widget.VideoListHeader
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import io.reactivex.plugins.RxJavaPlugins
import java.util.LinkedList
import org.litepal.LitePal
import unnamed.ABTestHelper
import unnamed.ApiConfig
import unnamed.AgreementUrls
import unnamed.AppConfig
import unnamed.AppConstants
import unnamed.AppContextProvider
import unnamed.LogUtils
import unnamed.MainHandler
import unnamed.ModuleConfig
import unnamed.ModuleInitializer
import unnamed.PrettyFormatStrategy
import unnamed.ProcessUtils
import unnamed.RefreshFooter
import unnamed.RefreshHeader
import unnamed.RefreshLayout
import unnamed.RxExceptionHelper
import unnamed.EventBus
import unnamed.PayEvent
import unnamed.ToastUtils2
import unnamed.UserSessionManager

/**
 * Description: Application上下文
 */
class AppContext : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onActivityStarted and onActivityStopped. Reaching 0 means no
     * activity is visible and schedules backgroundTimeoutTask, and onActivityResumed treats a
     * value of 1 as the first activity coming back.
     */
    private var startedActivityCount: Int = 0

    var isReady: Boolean = false
    var pushToken: String? = null
    var isInitialized: Boolean = false

    /**
     * Set by backgroundTimeoutTask after 10 s in the background and cleared by every
     * onActivityResumed, so it lasts only until the next resume.
     */
    var isHotStart: Boolean = false
    /**
     * onActivityResumed compares this with the current time; a positive value within the last
     * 60000 ms suppresses the splash relaunch, while 0 counts as no recorded time.
     */
    var backgroundTimestamp: Long = 0
    /**
     * Set when a SplashActivity or MainActivity starts and cleared by finishAllActivities.
     */
    var isSplashOrMainStarted: Boolean = false
    var isMemoryLow: Boolean = false
    var isPendingRefresh: Boolean = false

    /**
     * Stays null until initOss is called; onCreate does not create it.
     */
    var ossClient: OSS? = null

    var isInForeground = false

    /**
     * Filled in onActivityCreated and emptied in onActivityDestroyed, so it holds every activity
     * not yet destroyed, in creation order, including ones that are already finishing.
     */
    val activityStack = LinkedList<Activity>()

    /**
     * Push ids in arrival order with no duplicate id, because addPushId checks first;
     * getLastPushId reads the newest entry.
     */
    val pushIds = java.util.ArrayList<PushId>()

    /**
     * Posted with a 10 s delay when the last activity stops and removed again in
     * onActivityStarted, so it runs only if no activity starts within that window.
     */
    private val backgroundTimeoutTask = Runnable {
        AppContextProvider.releaseMemory()
        isHotStart = true // 退到后台超过10秒就标记为热启动
    }

    /**
     * Bound to the main looper, so handleMessage and its toasts run on the UI thread whichever
     * thread sends the message.
     */
    private val payHandler = PayHandler(Looper.getMainLooper())

    override fun onCreate() {
        super.onCreate()
        // Everything in this block runs only in the main process; other processes skip it, leave
        // instance unset and still reach ModuleInitializer.init below.
        if (isMainProcess()) {
            // Assigned first so the companion accessors work from here on; reading the lateinit
            // field before this throws UninitializedPropertyAccessException.
            instance = this
            registerActivityLifecycleCallbacks(this)
            initLogger()
            initRouter()
            initRefreshLayout()
            NetHelper.init(this)
            // 初始化数据库
            initLitePal()

            // 全局异常
            setRxErrorHandler()

            initDownload()

            ABTestHelper.apply {
                // Writes firstOpenAppTime only while the stored value is 0 or less, so later
                // launches keep the time of the first one.
                if (getLong("firstOpenAppTime") <= 0) {
                    val currTimeMillis = System.currentTimeMillis()
                    putLong("firstOpenAppTime", currTimeMillis)
                }
            }
        }
        // Runs in every process, not only the main one.
        ModuleInitializer.init(this, ModuleConfig)
    }

    override fun onLowMemory() {
        super.onLowMemory()
        if (AgreementUrls.isDebug) {
            ToastUtils2.show("内存吃紧，自动清理中", this)
        }
        // Stays true until the next onTrimMemory call recomputes it.
        isMemoryLow = true
        Log.e(TAG, "onLowMemory ---> Glide处理内存情况")
        Glide.get(this).clearMemory()
    }

    override fun onTrimMemory(level: Int) {
        super.onTrimMemory(level)
        // 界面已不可见时清理内存缓存
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Log.e(
                TAG,
                "onTrimMemory ---> App被置换到后台时，清理所有的内存缓存"
            )
            if (AgreementUrls.isDebug) {
                ToastUtils2.show("切换到后台，自动清理内存", instance)
            }
            Glide.get(this).clearMemory()
        }
        Log.e(TAG, "onTrimMemory ---> Glide处理内存情况")
        // Glide trims according to level on every call, in addition to the full clear above when
        // the UI is hidden.
        Glide.get(this).trimMemory(level)
        // Recomputed on each call and true only for TRIM_MEMORY_RUNNING_LOW, so a later call with
        // any other level, even a more severe one, resets it to false.
        isMemoryLow = level == TRIM_MEMORY_RUNNING_LOW
    }

    /**
     * 当前进程是否是主进程
     *
     * @return true: 主进程
     * false: 子进程
     */
    fun isMainProcess(): Boolean {
        // The main process runs under the package name, while a process declared with its own
        // android:process name does not match.
        val processName = ProcessUtils.getProcessName(this)
        return processName == packageName
    }

    /**
     * Called from attachBaseContext, so it runs before onCreate and in every process.
     */
    private fun initAnalytics() {
        AppConfig.apply {
            setDebugMode(false)
            setAppKey("1410803")
            setAppCode(4270)
            setProductId(1010)
            setVersionName("1.0.1")
            setPackageName("com.weitaxj.wtcamera")
        }
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        initAnalytics()
        // Placed in attachBaseContext, so MMKV storage is ready before onCreate runs, in every
        // process.
        MMKV.initialize(this)
    }

    /**
     * Forces font scale back to 1.0 whenever it differs, so text ignores the system font size
     * setting. For example, a fontScale of 1.3 is rewritten to 1.0 in the configuration before it
     * is returned.
     */
    override fun getResources(): Resources? {
        val res = super.getResources()
        if (res != null) {
            if (res.configuration.fontScale != 1.0f) {
                val config = res.configuration
                config.fontScale = 1.0f
                res.updateConfiguration(config, res.displayMetrics)
            }
        }
        return res
    }

    private fun initRouter() {
        // Only when AgreementUrls.isDebug is set; these switches are applied before ARouter.init.
        if (AgreementUrls.isDebug) {
            ARouter.openLog()     // 打印日志
            ARouter.openDebug()   // 开启调试模式
            ARouter.printStackTrace() // 打印日志的时候打印线程堆栈
        }

        ARouter.init(this)
    }

    private fun initRefreshLayout() {
        // Registers process-wide factories, so each SmartRefreshLayout that has no header or
        // footer of its own gets a VideoListHeader and a VideoListFooter. The creators do not use
        // the layout argument.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context: Context, cj: RefreshLayout ->
            createHeader(
                context,
                cj
            )
        }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context: Context, cj: RefreshLayout ->
            createFooter(
                context,
                cj
            )
        }
    }

    companion object {

        private const val TAG = "AppContext"

        /**
         * The Message.what value that PayHandler handles; it ignores messages with any other
         * value.
         */
        private const val PAY_RESULT_WHAT = 1999

        private fun createFooter(context: Context, layout: RefreshLayout): RefreshFooter {
            return VideoListFooter(context)
        }

        private fun createHeader(context: Context, layout: RefreshLayout): RefreshHeader {
            return VideoListHeader(context)
        }

        /**
         * As the RxJava global handler, this logs errors that could not be delivered instead of
         * letting them reach the thread's uncaught-exception handler. It prints the unwrapped
         * cause's message when there is one, then always prints the original stack trace.
         */
        private fun onRxError(error: Throwable) {
            val unwrappedThrowable = RxExceptionHelper.unwrap(error)
            if (unwrappedThrowable != null && unwrappedThrowable.message != null) {
                LogUtils.d("*** " + unwrappedThrowable.message)
            }
            LogUtils.d("全局异常处理")
            error.printStackTrace()
        }

        /**
         * Set only in onCreate of the main process; every accessor below returns this same object
         * and throws if read earlier.
         */
        lateinit var instance: AppContext

        @JvmStatic
        @JvmName("instanceOf")
        fun getInstance(): AppContext = instance

        fun currentInstance(): AppContext = instance

        fun instance(): AppContext = instance

        val context: Context
            @JvmName("contextOf") get() = instance

        fun getContext(): Context = instance
    }

    /**
     * logger日志
     */
    private fun initLogger() {
        val logStrategy = LogPrinter()
        // Lines are written through LogPrinter under the FV_Log tag; LoggableAdapter decides
        // whether anything is printed at all.
        val hb = PrettyFormatStrategy.newBuilder()
            .logStrategy(logStrategy)
            .showThreadInfo(false)
            .methodCount(0)
            .methodOffset(7)
            .tag("FV_Log")   // 日志tag
            .build()

        LogUtils.addAdapter(LoggableAdapter(hb))
    }

    /**
     * Finishes every tracked activity whose class name differs from name's. finish() only
     * schedules destruction, so activityStack shrinks later in onActivityDestroyed, not during
     * this loop.
     */
    fun <T> finishActivitiesExcept(name: Class<T>) {
        for (activity in activityStack) {
            if (activity.javaClass.name != name.name) {
                activity.finish()
            }
        }
    }

    /**
     * A linear search by id drops repeats and keeps the first entry in place. For example, adding
     * "a", "b", "a" leaves ["a", "b"], and getLastPushId returns "b".
     */
    fun addPushId(pushId: PushId) {
        try {
            for (id in pushIds) {
                if (id.id == pushId.id) {
                    return
                }
            }
            this.pushIds.add(pushId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    var pushStatus: String? = null

    val currentUser: LoginResponse?
        @JvmName("currentUserOf") get() = getCurrentUser()

    val lastPushId: String?
        @JvmName("lastPushIdOf") get() = getLastPushId()

    val isVipUser: Boolean
        @JvmName("isVipUserOf") get() = isVipUser()

    val isUserSessionValid: Boolean
        @JvmName("isUserSessionValidOf") get() = isUserSessionValid()

    /**
     * The var isReady already compiles to a JVM getter named isReady(), so this function is
     * renamed isReadyOf for Java callers.
     */
    @JvmName("isReadyOf")
    fun isReady(): Boolean = isReady

    @JvmName("isMemoryLowOf")
    fun isMemoryLow(): Boolean = isMemoryLow

    /**
     * Wraps the raw string in a PushId so the same duplicate check applies.
     */
    fun addPushId(id: String) = addPushId(PushId(id))

    /** The app config is held once this process has loaded it (SplashVM sets isInitialized). */
    fun hasAppConfig(): Boolean = isInitialized

    /** A splash ad shown within the last 60 s keeps onActivityResumed from relaunching the splash. */
    fun setLastSplashAdShowTime(time: Long) {
        backgroundTimestamp = time
    }

    /**
     * This and isVipBatchUser both return exactly what isVipUser returns.
     */
    fun isVip(): Boolean = isVipUser()

    fun isVipBatchUser(): Boolean = isVipUser()

    fun isFullScreenVipEnabled(): Boolean = isReady

    /**
     * Removes the token, the user id, the stored user and the register type, resets lastCheckIn to
     * 0 and clears the current session, so getCurrentUser and userId have no stored user to read
     * afterwards.
     */
    fun clearUserData() {
        ABTestHelper.apply {
            remove(AppConstants.userTokenKey)
            remove(AppConstants.currentUserIdKey)
            remove("KEY_CURRENT_USER")
            remove("KEY_REGISTER_TYPE")
            putLong("lastCheckIn", 0L)
            AppContextProvider.setCurrentSession("")
        }
    }

    val userId: String
        get() {
            // Returns the stored id only while isUserSessionValid is true and the stored value is
            // non-empty; otherwise the result is the empty string, never null.
            var userId = ""
            if (isUserSessionValid()) {
                val currentUserId = ABTestHelper.getString(
                    AppConstants.currentUserIdKey
                )
                if (!TextUtils.isEmpty(currentUserId)) {
                    userId = currentUserId
                }
            }
            return userId
        }

    /**
     * Activities leave activityStack only when they are destroyed. Resetting isSplashOrMainStarted
     * lets the next SplashActivity or MainActivity set it again.
     */
    fun finishAllActivities() {
        for (ac in activityStack) {
            ac.finish()
        }
        isSplashOrMainStarted = false
    }

    fun getLastPushId(): String? {
        // Returns the most recently added id, or null when the list is empty.
        if (pushIds.size > 0) {
            return pushIds[pushIds.size - 1].id
        }
        return null
    }

    /**
     * A null class gives false; otherwise the class name is matched against any activity not yet
     * destroyed, including ones already finishing.
     */
    fun <T> isActivityRunning(name: Class<T>?): Boolean {
        if (name == null) {
            return false
        }
        for (activity in activityStack) {
            if (activity.javaClass.name == name.name) {
                return true
            }
        }
        return false
    }

    /**
     * Returns the stored object only when it is a LoginResponse; a missing value or one of any
     * other type gives null.
     */
    fun getCurrentUser(): LoginResponse? {
        val userObj =
            ABTestHelper.getObject("KEY_CURRENT_USER")
        if (userObj != null && (userObj is LoginResponse)) {
            return userObj
        }
        return null
    }

    /**
     * Must be called before ossClient is used. It reads the endpoint from storage at call time,
     * and OSSAuthCredentialsProvider fetches temporary credentials from ossAuthServer.
     */
    fun initOss() {
        val aliyunEndPoint = ABTestHelper.getString(
            "aliyunEndPoint"
        )
        val ossAuthServer = ApiConfig.ossAuthServer

        val credentialProvider =
            OSSAuthCredentialsProvider(ossAuthServer)
        val conf = ClientConfiguration()
        conf.setConnectionTimeout(15 * 1000) // 连接超时，15秒
        conf.setSocketTimeout(15 * 1000) // socket超时，15秒
        conf.setMaxConcurrentRequest(5) // 最大并发请求数5个
        conf.setMaxErrorRetry(2) // 失败后最大重试次数2次
        ossClient = OSSClient(this, aliyunEndPoint, credentialProvider, conf)
    }

    /**
     * Starting any activity cancels a pending backgroundTimeoutTask, so returning within 10 s
     * leaves isHotStart false.
     */
    override fun onActivityStarted(activity: Activity) {
        if (activity is SplashActivity
            || activity is MainActivity
        ) {
            isSplashOrMainStarted = true
        }
        startedActivityCount++
        isInForeground = true
        MainHandler.removeCallbacks(backgroundTimeoutTask)
    }

    override fun onActivityResumed(activity: Activity) {
        // Relaunches the splash only when three things hold: no splash ad shown in the last 60000
        // ms, isHotStart set, and this is the only started activity. For example, returning after
        // 30 s with backgroundTimestamp 0 and one started activity opens the splash. Every path
        // clears isHotStart, so one resume always consumes the flag.
        if ((backgroundTimestamp > 0 && System.currentTimeMillis() - backgroundTimestamp <= 60000) || !isHotStart || startedActivityCount != 1) {
            isHotStart = false
            return
        }
        val intent = Intent()
        // Required because startActivity is called on the Application context rather than on an
        // activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("fromHotStart", true)
        intent.setClass(this, SplashActivity::class.java)
        startActivity(intent)
        isHotStart = false
    }

    override fun onActivityPaused(activity: Activity) {}

    /**
     * Mirrors onActivityStarted; a count of 0 marks the app as being in the background.
     */
    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
        if (startedActivityCount == 0) {
            isInForeground = false
            val mainHandler = MainHandler
            mainHandler.removeCallbacks(backgroundTimeoutTask) // 先移除之前的内存清理任务
            mainHandler.postDelayed(backgroundTimeoutTask, 10 * 1000L) // 设置新的清理时间
        }
    }

    /**
     * Session validity comes entirely from UserSessionManager; isVipUser passes it the stored
     * LoginResponse, which may be null.
     */
    fun isUserSessionValid(): Boolean {
        return UserSessionManager.isVipLoggedIn()
    }

    fun isVipUser(): Boolean {
        return UserSessionManager.isVip(getCurrentUser())
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Paired with onActivityDestroyed, so activityStack tracks every activity from creation to
        // destruction.
        activityStack.add(activity)
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        activityStack.remove(activity)
    }

    fun getGuestUserInfo(): GuestUserDetailResponse? {
        val userObj =
            ABTestHelper.getObject("KEY_GUEST_INFO")
        // Follows the same rule as getCurrentUser for KEY_GUEST_INFO: any type other than
        // GuestUserDetailResponse gives null.
        if (userObj != null && (userObj is GuestUserDetailResponse)) {
            return userObj
        }
        return null
    }

    private fun initDownload() {
        // Installs a process-wide OkDownload built with CustomProcessFileStrategy during onCreate,
        // before any download code uses it.
        OkDownload.setSingletonInstance(
            OkDownload.Builder(this)
                .processFileStrategy(CustomProcessFileStrategy())
                .build()
        )
    }

    private fun setRxErrorHandler() {
        RxJavaPlugins.setErrorHandler { error: Throwable ->
            onRxError(
                error
            )
        }
    }

    private fun initLitePal() {
        LitePal.initialize(this)
    }

    fun setPendingRefreshFlag(pendingRefresh: Boolean) {
        this.isPendingRefresh = pendingRefresh
    }

    /**
     * Expects msg.obj to be a Map of result fields and msg.arg1 to be the payment scene, which is
     * forwarded in the success PayEvent.
     */
    internal inner class PayHandler(looper: Looper) : Handler(looper) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what == PAY_RESULT_WHAT) {
                val payResult =
                    AliPayResult(
                        msg.obj as Map<String, String>
                    )
                val payScene = msg.arg1
                LogUtils.d("*** payScene = " + payScene)
                val resultStatus = payResult.resultStatus

                // 判断resultStatus 为9000则代表支付成功
                when (resultStatus) {
                    "9000" -> {
                        ToastUtils2.show("支付成功", instance)
                        val payEvent = PayEvent(payScene, "")
                        EventBus.getDefault().post(payEvent)
                    }

                    "8000" -> ToastUtils2.show("正在处理中", instance)
                    "4000" -> ToastUtils2.show("订单支付失败", instance)
                    "5000" -> ToastUtils2.show("重复请求", instance)
                    "6001" -> {
                        ToastUtils2.show("已取消支付", instance)
                        val payCancelEvent = PayEvent(
                            10024,
                            "ALIPAY_REQ_VIP_PAY_CANCEL"
                        )
                        EventBus.getDefault().post(payCancelEvent)
                    }

                    "6002" -> ToastUtils2.show("网络连接出错", instance)
                    "6004" -> ToastUtils2.show("正在处理中", instance)
                    else -> ToastUtils2.show("支付失败", instance)
                }
            }
        }
    }
}
