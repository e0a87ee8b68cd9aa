/*
 * Each public call posts to its path through request and sends the reply to deliver under that
 * same path, so the page matches results by the path string. Failures reach only a settings page.
 * They arrive as the unwrapped error's message, or an empty string if there is none. The profile
 * editor is not told of failures.
 */
package com.quaronia.finevideo.mvp.presenter

import com.quaronia.finevideo.base.BasePresenter
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.bean.LoginResponse
import com.quaronia.finevideo.http.bean.UpdateUserRequest
import com.quaronia.finevideo.http.bean.UserDeRequest
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.mvp.model.bean.CheckVersionResponse
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult
import unnamed.HttpResultListener
import unnamed.PersonEdContract
import unnamed.ResultConsumer
import unnamed.RxExceptionHelper

/**
 * Profile and settings requests. Results go to the attached page by request path: a settings page
 * (PersonEdContract.BaseView) or the profile editor (HttpResultListener).
 */
class PersonEdPresenter : BasePresenter<Any>() {

    /**
     * The update check sends only the base request data as its body.
     */
    fun checkUpdate() = request("nice-finevideo-service/api/sys/app/update", BaseRequestData(),
        object : ResultConsumer<HttpResult<CheckVersionResponse>>() {
            override fun onSuccess(data: HttpResult<CheckVersionResponse>) = deliver("nice-finevideo-service/api/sys/app/update", data)
        })

    fun fetchUserInfo(request: UserDeRequest) = request("nice-finevideo-service/api/user/detail", request,
        object : ResultConsumer<HttpResult<LoginResponse>>() {
            override fun onSuccess(data: HttpResult<LoginResponse>) = deliver("nice-finevideo-service/api/user/detail", data)
        })

    fun updateUserInfo(request: UpdateUserRequest) = request("nice-finevideo-service/api/user/updateInfo", request,
        object : ResultConsumer<HttpResult<Any>>() {
            override fun onSuccess(data: HttpResult<Any>) = deliver("nice-finevideo-service/api/user/updateInfo", data)
        })

    private fun <T> request(url: String, body: Any, consumer: ResultConsumer<T>) {
        // The error is unwrapped before its message is read. A null result or a null message
        // becomes an empty string.
        addDisposable(RetrofitHelper.postObjectAsJson(url, body, consumer) { error ->
            (getView() as? PersonEdContract.BaseView)?.showError(RxExceptionHelper.unwrap(error)?.message ?: "")
        })
    }

    private fun deliver(url: String, result: IHttpResult<*>) {
        // A page implementing both types gets only the BaseView callback, because that branch is
        // checked first.
        when (val view = getView()) {
            is PersonEdContract.BaseView -> view.onTaskResult(url, result)
            is HttpResultListener -> view.onHttpResult(url, result)
        }
    }
}
