/*
 * Central network layer that builds one Retrofit client and wraps its ApiService in callback-style
 * helpers. The client sits on an OkHttp stack with logging, several interceptors and a disk cache.
 * Post helpers turn request objects into JSON with Gson and run the call on the IO scheduler. The
 * reply body is parsed with Gson into the consumer's resultClass, then delivered on the main
 * thread. Replies implementing IHttpResult are screened by result code first, and errors are
 * unwrapped, shown as a toast, and passed to an optional handler.
 */
package com.quaronia.finevideo.http

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.quaronia.backend.CloudRedirect
import com.quaronia.finevideo.AppContext
import com.quaronia.finevideo.common.MessageEvent
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import com.quaronia.finevideo.mvp.model.bean.IHttpResult

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.util.concurrent.TimeUnit

import okhttp3.Cache
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import unnamed.ApiService
import unnamed.AppBDServiceProvider
import unnamed.AppCacheInterceptor
import unnamed.AppContextProvider
import unnamed.ApiConfig
import unnamed.FileDownLoadObserver
import unnamed.HeaderInterceptor
import unnamed.HttpLogger
import unnamed.MessageBus
import unnamed.NetworkChecker
import unnamed.ResultConsumer
import unnamed.RetryInterceptor
import unnamed.RxExceptionHelper
import unnamed.ToastUtils2

object RetrofitHelper {
    /**
     * Built from retrofitInstance on the first getService() call and reused after that, while the
     * Class-taking overload creates a new proxy on every call.
     */
    private val service: Lazy<ApiService> = lazy { retrofitInstance.create(ApiService::class.java) }
    private var retrofit: Retrofit? = null

    /**
     * The read outside the lock returns an existing client quickly. The second check inside the
     * lock stops two threads from both building one. The base URL is read only when the client is
     * built, so later ApiConfig changes don't reach it.
     */
    private val retrofitInstance: Retrofit get() = retrofit ?: synchronized(RetrofitHelper::class.java) {
        retrofit ?: run {
            Retrofit.Builder()
                .baseUrl(ApiConfig.Instance.getBaseUrl())
                .client(createOkHttpClient())
                .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .also { retrofit = it }
        }
    }

    /**
     * Application interceptors run in the order they are added. Logging is therefore outermost and
     * sees each request before the later interceptors handle it.
     */
    private fun createOkHttpClient(): OkHttpClient {
        val builder = OkHttpClient()
            .newBuilder()
            .apply {
                HttpLoggingInterceptor(HttpLogger()).apply {
                    // Full bodies are logged only when AppContextProvider.isDebug is true;
                    // otherwise nothing is logged.
                    if (AppContextProvider.isDebug) level = HttpLoggingInterceptor.Level.BODY
                    else level = HttpLoggingInterceptor.Level.NONE
                }.let { addInterceptor(it) }
                
                // Cache files go in a "cache" subfolder of the app cache directory, capped at 50 ×
                // 1024 × 1024 = 52,428,800 bytes.
                val cacheDir = File(Utils.getApp().cacheDir, "cache")
                val cacheSize = 50L * 1024L * 1024L // 50 MiB
                val cache = Cache(cacheDir, cacheSize)

                addInterceptor(HeaderInterceptor())
                addInterceptor(CloudRedirect)
                addInterceptor(AppCacheInterceptor())
                addInterceptor(RetryInterceptor())
                // Added only when both debugService and its interceptor are non-null, and then it
                // runs innermost, after every other interceptor.
                AppBDServiceProvider.debugService?.debugInterceptor?.let(::addInterceptor)
                cache(cache)
                connectTimeout(60L, TimeUnit.SECONDS)
                readTimeout(60L, TimeUnit.SECONDS)
                writeTimeout(60L, TimeUnit.SECONDS)
                retryOnConnectionFailure(true)
            }
        return builder.build()
    }

    /**
     * Used by getWithHeaders. An IHttpResult with code -1, 500 or 10001 becomes an Exception
     * carrying the server message, which goes to the error path. Other codes and non-IHttpResult
     * values pass through unchanged.
     */
    private fun checkHttpResult(result: Any): Any {
        if (result is IHttpResult<*>) {
            when (result.code) {
                -1, 500, 10001 -> throw Exception(result.message)
            }
        }
        return result
    }

    /**
     * Used by postJsonString. It also rejects 20003. For 10001 it first clears stored user data
     * and posts MessageEvent(10001), then throws. Because it runs after observeOn(main), these
     * side effects happen on the main thread.
     */
    private fun checkResult(result: Any): Any {
        if (result is IHttpResult<*>) {
            when (result.code) {
                -1, 500, 10001, 20003 -> {
                    if (result.code == 10001) {
                        AppContext.getInstance().clearUserData()
                        MessageBus.getDefault().post(MessageEvent<Any>(10001))
                    }
                    throw Exception(result.message)
                }
            }
        }
        return result
    }

    fun getService(): ApiService = service.value

    fun <T> getService(service: Class<T>): T = retrofitInstance.create(service)

    // Other names the callers use for postObjectAsJson and postObject
    fun <T> getConfig(url: String, requestObject: Any, consumer: ResultConsumer<T>) =
        postObjectAsJson(url, requestObject, consumer)

    fun <T> post(url: String, requestObject: Any, consumer: ResultConsumer<T>, throwableConsumer: Consumer<Throwable>? = null) =
        postObjectAsJson(url, requestObject, consumer, throwableConsumer)

    fun <T> request(url: String, requestObject: Any, consumer: ResultConsumer<T>, throwableConsumer: Consumer<Throwable>? = null) =
        postObjectAsJson(url, requestObject, consumer, throwableConsumer)

    fun postJson(url: String, requestObject: Any) = postObject(url, requestObject)

    /** postObjectAsJson with the data of the reply handed to a lambda; T is kept in the consumer's type. */
    inline fun <reified T> postObjectAsJson(
        apiPath: String, requestJsonData: Any, crossinline onResult: (T) -> Unit, consumer: Consumer<Throwable>? = null
    ) = postObjectAsJson(apiPath, requestJsonData, object : ResultConsumer<HttpResult<T>>() {
        // Only data.data reaches the lambda, after checkResult has already screened the code.
        override fun onSuccess(data: HttpResult<T>) = onResult(data.data)
    }, consumer)

    /**
     * Fire-and-forget: with no connection it shows a toast, sends nothing and returns null. The
     * reply is ignored, and only errors are reported.
     */
    fun postObject(url: String, requestObject: Any): Disposable? {
        if (!NetworkChecker.isNetworkConnected(AppContext.getInstance())) {
            ToastUtils2.showShort("网络异常，请检查网络设置")
            return null
        }
        val requestBody =
            Gson().toJson(requestObject).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        return getService().post(url, requestBody)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
            }, {
                showErrorMessage(it)
            })
    }

    /**
     * Gson turns a null request object into the text "null", which is then sent as the body.
     */
    fun <T> postObjectAsJson(
        apiPath: String,
        requestJsonData: Any,
        resultConsumer: ResultConsumer<T>,
        consumer: Consumer<Throwable>? = null
    ): Disposable? {
        val jsonString = Gson().toJson(requestJsonData)
        return postJsonString(apiPath, jsonString, resultConsumer, consumer)
    }

    fun <T> postJsonString(
        url: String,
        requestJson: String,
        consumer: ResultConsumer<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        val requestBody =
            requestJson.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        // Both the request and the parsing run on IO because the map comes before observeOn. Only
        // the code check and the callbacks run on the main thread.
        return getService().post(url, requestBody)
            .subscribeOn(Schedulers.io())
            .map {
                // string() reads the whole body into memory. The parse target is
                // consumer.resultClass, so the cast to T below is unchecked and relies on that
                // class matching T.
                Gson().fromJson<Any>(it.string(), consumer.resultClass)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map(::checkResult)
            .subscribe({
                consumer.onResult(it as T)
            }, {
                // Called both for network failures and for exceptions thrown by checkResult.
                onRequestError(throwableConsumer, it)
            })
    }

    /**
     * Returns the cold Observable with no schedulers, parsing or code check. Nothing is sent until
     * the caller subscribes.
     */
    fun postJsonRaw(url: String, requestObject: Any): Observable<ResponseBody> {
        return getService().post(
            url,
            Gson().toJson(requestObject).toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        )
    }

    /**
     * Same pipeline as postJsonString, but as a GET with extra headers. It uses checkHttpResult,
     * which lets 20003 through and leaves user data alone.
     */
    fun <T> getWithHeaders(
        url: String,
        headers: Map<String, String>,
        consumer: ResultConsumer<T>,
        throwableConsumer: Consumer<Throwable>? = null
    ): Disposable? {
        return getService().get(headers, url)
            .subscribeOn(Schedulers.io())
            .map {
                Gson().fromJson<Any>(it.string(), consumer.resultClass)
            }
            .observeOn(AndroidSchedulers.mainThread())
            .map(::checkHttpResult)
            .subscribe({
                consumer.onResult(it as T)
            }, {
                onSubscribeError(throwableConsumer, it)
            })
    }

    fun downloadFile(
        url: String,
        destDir: String, fileName: String,
        fileDownLoadObserver: FileDownLoadObserver<File>
    ): Disposable {
        // Saving stays on IO so the file write never blocks the main thread; only the outcome
        // moves to main.
        return getService().download(url)
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map {
                fileDownLoadObserver.saveToFile(it, destDir, fileName)
            }.observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (null == it)
                    fileDownLoadObserver.onError(Throwable("下载失败"))
                else fileDownLoadObserver.onSuccess(it)
            }, {
                fileDownLoadObserver.onError(it)
            })
    }

    /**
     * Shows the unwrapped message, if there is one, then hands the original, still-wrapped
     * throwable to the caller's handler.
     */
    private fun onSubscribeError(
        errorHandler: Consumer<Throwable>?,
        throwable: Throwable
    ) {
        RxExceptionHelper.unwrap(throwable)?.message?.also(ToastUtils2::showShort)
        errorHandler?.accept(throwable)
    }

    private fun onRequestError(
        errorHandler: Consumer<Throwable>?,
        throwable: Throwable
    ) {
        RxExceptionHelper.unwrap(throwable)?.message?.also(ToastUtils2::showShort)
        errorHandler?.accept(throwable)
    }

    /**
     * Used by postObject, which takes no error handler, so this toast is the only report of a
     * failure.
     */
    private fun showErrorMessage(
        throwable: Throwable
    ) {
        RxExceptionHelper.unwrap(throwable)?.message?.also(ToastUtils2::showShort)
    }
}
