/*
 * Acts as the presenter behind a base activity. Each load method posts a JSON request through
 * RetrofitHelper and, if a view is still attached, passes the typed result to onHttpResult, keyed
 * by the endpoint path or a contract tag. Tab-list results take a different path: tab icons are
 * downloaded into the cache directory and the TagIcon table is rewritten. Red-point state is kept
 * in the RedPoint table and read back while tabs are saved. Every subscription is registered
 * through addDisposable.
 */
package com.quaronia.finevideo.mvp.presenter

import android.content.ContentValues
import android.text.TextUtils
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.AdResponse
import com.quaronia.finevideo.http.bean.ConfigResponse
import com.quaronia.finevideo.http.bean.GetConfigRequest
import com.quaronia.finevideo.http.bean.GetConfigResponse
import com.quaronia.finevideo.http.bean.LoginRequest
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.MainRedPackageResponse
import com.quaronia.finevideo.http.bean.ShareLuckyRequest
import com.quaronia.finevideo.http.bean.ShareLuckyResponse
import com.quaronia.finevideo.http.bean.TextFontResponse
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.bean.VideoDetailRequest
import com.quaronia.finevideo.http.bean.VideoDetailResponse
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.TagIconResponse
import com.quaronia.finevideo.mvp.model.db.RedPoint
import com.quaronia.finevideo.mvp.model.db.TagIcon
import com.quaronia.finevideo.utils.FileUtils
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import org.litepal.LitePal
import unnamed.ABTestHelper
import unnamed.BaseActivityContract
import unnamed.BitmapUtils
import unnamed.LogUtils
import unnamed.MessageBus
import unnamed.ResultConsumer
import unnamed.SchedulerTransformer
import unnamed.UserSessionManager

class BaseActivityPresenter : BasePresenter<BaseActivityContract.View>(), BaseActivityContract.Presenter {

    /**
     * 将标签页的所有 icon 保存到本地，并更新数据库信息
     */
    fun cacheTabList(tag: TagIconResponse) {
        // The whole list is emitted once so saveTagIcons runs as a side step before the
        // subscriber. An exception from any download or save ends the stream in onTagSaveError
        // instead of onTagsSaved.
        addDisposable(
            Observable.just(tag.list)
                .doOnNext { saveTagIcons(this, it) }
                .compose(SchedulerTransformer())
                .subscribe(
                    { onTagsSaved(it) },
                    { onTagSaveError(it) }
                )
        )
    }

    /**
     * 请求广告列表数据
     */
    override fun loadAdList() {
        // With no view attached, no request is sent. The error handler reports to the view
        // captured here, while the success path looks the view up again when the response arrives.
        val view = getView() ?: return
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/advertising/list",
                BaseRequestData(),
                object : ResultConsumer<HttpResult<AdResponse>>() {
                    override fun onResult(response: HttpResult<AdResponse>) {
                        val currentView = getView() ?: return
                        currentView.onHttpResult("nice-finevideo-service/api/advertising/list", "", response)
                    }
                },
                {
                    onAdListError(view,it)
                }
            )
        )
    }

    /**
     * 请求标签栏列表数据
     */
    override fun loadTabList() {
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/app/tab/tablist",
                BaseRequestData(),
                object : ResultConsumer<HttpResult<TagIconResponse>>() {
                    override fun onResult(response: HttpResult<TagIconResponse>) {
                        // A non-empty list replaces the cached tabs. An empty one clears the
                        // TagIcon table here, because saveTagIcons only deletes rows when the list
                        // has entries.
                        if (!response.data.list.isEmpty()){
                            cacheTabList(response.data)
                        }else{
                            LitePal.deleteAll(TagIcon::class.java)
                        }


                    }
                },
                { onTabListError(it) }
            )
        )
    }

    /**
     * 获取字体列表
     */
    override fun loadFontList() {

        addDisposable(RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/fontinfo/list",
            BaseRequestData(),
            object : ResultConsumer<HttpResult<TextFontResponse>>() {
                override fun onResult(response: HttpResult<TextFontResponse>) {
                    val view = getView() ?: return
                    view.onHttpResult("nice-finevideo-service/api/fontinfo/list", "", response)
                }
            },
            {
                onFontListError(it)
            }
        ))

    }

    /**
     * 分享幸运
     */
    fun shareLucky(id: String?, share_type: String?) {

        // No request is sent without a view, and the view is checked again on success because it
        // may detach while the request is in flight.
        if (getView() == null) return
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/activity/treasure/share_lucky",
                ShareLuckyRequest(id, share_type),
                object : ResultConsumer<HttpResult<ShareLuckyResponse>>() {
                    override fun onResult(response: HttpResult<ShareLuckyResponse>) {
                        val view = getView() ?: return
                        view.onHttpResult("nice-finevideo-service/api/activity/treasure/share_lucky", "", response)
                    }
                },
                { onShareLuckyError(it) }
            )
        )
    }

    /**
     * Records that a red point has been seen. It upserts the RedPoint row for redPointId with
     * showType 1, then sets isShowRedPoint to "0" on every TagIcon with that id, so
     * shouldShowRedPoint returns false for it on the next tab save. The work runs on the io
     * scheduler, and a null id completes with no database change.
     */
    fun markRedPointShown(redPointId: String?) {
        addDisposable(
            Single.create<Boolean> { emitter ->
                if (redPointId != null) {
                    // findFirst yields null when no row has this redId, which selects the insert
                    // branch below.
                    val redPointList = LitePal.where("redId =? ", redPointId)
                        .findFirst(RedPoint::class.java)
                    if (redPointList == null) {
                        RedPoint().apply {
                            redId = redPointId
                            showType = 1
                        }.save()
                    } else {
                        redPointList.showType = 1
                        redPointList.save()
                    }
                    val values = ContentValues().apply {
                        put("isShowRedPoint", "0")
                    }
                    LitePal.updateAll(TagIcon::class.java, values, "redPointId=?", redPointId)
                }
                //返回值没有意义
                emitter.onSuccess(true)
            }.subscribeOn(Schedulers.io())
                .subscribe()
        )

    }

    /**
     * 获取配置信息
     */
    override fun loadConfig(key: String) {
        // Posts to the same sys/config endpoint as loadSysConfig but parses a GetConfigResponse
        // and tags it with getConfigTag plus the key, so the view can tell the two results apart.
        addDisposable(RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/sys/config",
            GetConfigRequest(key),
            object : ResultConsumer<HttpResult<GetConfigResponse>>() {
                override fun onResult(response: HttpResult<GetConfigResponse>) {
                    val view = getView() ?: return
                    view.onHttpResult(BaseActivityContract.getConfigTag(), key, response)
                }
            }
        ))
    }

    /**
     * 红包剩余次数
     */
    fun loadMainRedPackage() {
        // Uses the same attach check as shareLucky, both before sending and again on success.
        if (getView() == null) return
        addDisposable(RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/app/ad/redpackremain",
            BaseRequestData(),
            object : ResultConsumer<HttpResult<MainRedPackageResponse>>() {
                override fun onResult(response: HttpResult<MainRedPackageResponse>) {
                    val view = getView() ?: return
                    view.onHttpResult("nice-finevideo-service/api/app/ad/redpackremain", "", response)
                }
            },
            { onRedPackError(it) }
        ))
    }

    /**
     * 获取视频详情
     */
    override fun loadVideoDetail(id: String, nickName: String, position: Int) {
        // The request carries only id and position; VideoDetailCallback writes the nickname onto
        // the response afterwards.
        addDisposable(RetrofitHelper.postObjectAsJson(
            "nice-finevideo-service/api/video/app/detail",
            VideoDetailRequest(id, position),
            VideoDetailCallback(nickName, this),
            { onVideoDetailError(it) }
        ))
    }

    /**
     * 获取系统配置
     */
    override fun loadSysConfig(key: String) {

        // The result is parsed as ConfigResponse and delivered with sysConfigTag and the requested
        // key.
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/sys/config",
                GetConfigRequest(key),
                object : ResultConsumer<HttpResult<ConfigResponse>>() {
                    override fun onResult(response: HttpResult<ConfigResponse>) {
                        val view = getView() ?: return

                        view.onHttpResult(BaseActivityContract.sysConfigTag(), key, response)
                    }
                }
            )
        )
    }

    override fun loadUserDetail() {
        // A null or empty user id returns before any request, so the !! below cannot throw.
        var userId = AppContext.getInstance().userId
        if (TextUtils.isEmpty(userId)) {
            return
        }
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/user/detail",
                UserDeRequest(userId!!),
                object : ResultConsumer<HttpResult<LoginResponse>>() {
                    override fun onResult(response: HttpResult<LoginResponse>) {
                        val view = getView() ?: return
                        view.onHttpResult("nice-finevideo-service/api/user/detail", "", response)
                    }
                },
                {
                    onUserDetailError(this, it)
                }
            )
        )
    }


    override fun login() {
        addDisposable(
            RetrofitHelper.postObjectAsJson(
                "nice-finevideo-service/api/login/",
                LoginRequest(0),
                object : ResultConsumer<HttpResult<LoginResponse>>() {
                    override fun onResult(response: HttpResult<LoginResponse>) {
                        // The session and register type are stored before the view callback and
                        // the global event 10002. This means listeners of either one read the new
                        // login. The event is posted even when no view is attached.
                        UserSessionManager.saveLoginResponse(response.data)
                        ABTestHelper.put("KEY_REGISTER_TYPE", response.data.registerType)

                        val view = getView()
                        view?.onHttpResult("nice-finevideo-service/api/login/", "", response)
                        //发送全局登录成功的通知
                        MessageBus.getDefault().post(
                            MessageEvent<Any>(
                                10002
                            )
                        )
                    }
                },
                {
                    onLoginError(this, it)
                }
            )
        )
    }

    /**
     * Overwrites the response's userNickname with the caller's nickname before delivery, and keeps
     * the presenter so the view is looked up only when the response arrives.
     */
    class VideoDetailCallback(private val nickName: String, private val presenter: BaseActivityPresenter) :
        ResultConsumer<HttpResult<VideoDetailResponse>>() {
        override fun onResult(response: HttpResult<VideoDetailResponse>) {
            response.data.userNickname = nickName
            val view = presenter.getView() ?: return
            view.onHttpResult("nice-finevideo-service/api/video/app/detail", "", response)
        }
    }

    /**
     * The reified T lets callers write parseJson<Foo>(json) and have Gson parse into
     * Foo::class.java. A new Gson instance is created on every call.
     */
    inline fun <reified T> parseJson(json: String): T {
        val gson = Gson()
        return gson.fromJson(json, T::class.java)
    }

    private fun onTagsSaved(tag: List<TagIconResponse.DataBean>) {
        LogUtils.log("*** saveTag Finish *** ")
    }

    private fun onTagSaveError(it:Throwable) {
        it.printStackTrace()
    }

    private fun onVideoDetailError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onShareLuckyError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onTabListError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onFontListError(it: Throwable) {
        it.printStackTrace()
    }

    private fun onRedPackError(it: Throwable) {
        it.printStackTrace()
    }

    /**
     * Runs inside cacheTabList's doOnNext and may block while icons download. Existing rows are
     * removed first when the list has entries. Each bean with both icon URLs then becomes one new
     * TagIcon row.
     */
    private fun saveTagIcons(
        presenter: BaseActivityPresenter,
        list: List<TagIconResponse.DataBean>
    ) {
        //删除之前的数据
        if (!list.isEmpty()) {
            LitePal.deleteAll(TagIcon::class.java)
        }
        for (bean in list) {
            // A bean missing either the selected or the unselected icon URL is skipped and gets no
            // TagIcon row.
            if (TextUtils.isEmpty(bean.afterTabIcon) || TextUtils.isEmpty(bean.beforeTabIcon)) {
                continue
            }

            // 标签页的选中状态下的 icon
            val selectIconPath =
                FileUtils.getCacheDir() + File.separator + FileUtils.getFileNameFromUrl(
                    bean.afterTabIcon
                )
            // 标签页的非选中状态下的 icon
            val unSelectIconPath =
                FileUtils.getCacheDir() + File.separator + FileUtils.getFileNameFromUrl(
                    bean.beforeTabIcon
                )
            val darkTagIcon =
                TagIcon()
            val cacheAfterFile = File(selectIconPath)
            if (!cacheAfterFile.exists()) {
                // Glide is bound to the host activity. If the view is gone, the !! throws, which
                // stops the loop for the remaining beans and reaches onTagSaveError.
                val activity = presenter.getView()?.getHostActivity()!!
                // submit().get() blocks this thread until the bitmap is loaded, and throws if the
                // load fails.
                val afterBitmap = Glide.with(activity)
                    .asBitmap()
                    .load(bean.afterTabIcon)
                    .submit()
                    .get()
                BitmapUtils.saveBitmap(afterBitmap, selectIconPath)
                darkTagIcon.selectedIcon = selectIconPath
            } else { //重置
                // When the file is already cached, the row still gets its path, so selectedIcon is
                // set in both branches.
                if (selectIconPath != darkTagIcon.selectedIcon) {
                    darkTagIcon.selectedIcon = selectIconPath
                }
            }
            val cacheBeforeFile = File(unSelectIconPath)
            if (!cacheBeforeFile.exists()) {
                val activity = presenter.getView()?.getHostActivity()!!
                val beforeBitmap = Glide.with(activity)
                    .asBitmap()
                    .load(bean.beforeTabIcon)
                    .submit()
                    .get()
                BitmapUtils.saveBitmap(beforeBitmap, unSelectIconPath)
                darkTagIcon.noSelectedIcon = unSelectIconPath
            } else { //重置
                if (unSelectIconPath != darkTagIcon.noSelectedIcon) {
                    darkTagIcon.noSelectedIcon = unSelectIconPath
                }
            }
            darkTagIcon.sort = bean.sort
            darkTagIcon.name = bean.tabName
            darkTagIcon.composeName = bean.composeName
            darkTagIcon.redirectUrl = bean.redirectUrl
            darkTagIcon.index = bean.tabType

            // Only tabs with a redPointId get a red-point decision. For example, an id whose
            // RedPoint row has showType 1 is saved with showRedPoint false.
            bean.redPointId?.let {
                darkTagIcon.showRedPoint = presenter.shouldShowRedPoint(it)
                darkTagIcon.redPointId = it
            }
            //是否显示该标签icon
            darkTagIcon.isShow = bean.isHidden == 0
            darkTagIcon.save()
        }
    }

    /**
     * 根据全局红点 id，判断该 tabIcon 的红点是否需要显示。
     * 没有对应记录，或者 showType == 0 时显示
     */
    private fun shouldShowRedPoint(redPoint: String): Boolean {
        val redPointList = LitePal.where("redId =? ", redPoint).find(
                RedPoint::class.java
            )
        // If several rows share the same redId, only the first returned row's showType is checked.
        return redPointList.isEmpty() || redPointList[0].showType == 0
    }

    /**
     * Unlike the other error handlers, the login, user-detail and ad-list handlers also report the
     * endpoint path to the view through onHttpError. Login and user detail skip that call when no
     * view is attached.
     */
    private fun onLoginError(presenter: BaseActivityPresenter, it: Throwable) {
        it.printStackTrace()
        val view = presenter.getView() ?: return
        view.onHttpError("nice-finevideo-service/api/login/")
    }

    private fun onUserDetailError(presenter: BaseActivityPresenter, it: Throwable) {
        presenter.getView()?.onHttpError("nice-finevideo-service/api/user/detail")
        it.printStackTrace()
    }

    private fun onAdListError(view:BaseActivityContract.View,it:Throwable) {
        it.printStackTrace()
        view.onHttpError("nice-finevideo-service/api/advertising/list")
    }
}
