/*
 * Serializes request objects to JSON with Gson and wraps them in OkHttp request bodies with a
 * UTF-8 JSON media type, either as-is or inside RequestJson. Each JSON string is logged first. As
 * a lifecycle observer, it unregisters itself when its owner reaches ON_DESTROY.
 */
package com.quaronia.finevideo.base

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.google.gson.Gson
import com.quaronia.finevideo.http.header.RequestJson
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import unnamed.LogUtils
import unnamed.RequestModel

/**
 * <p>RequestModel基类</p>
 */
open class BaseModel : RequestModel, LifecycleObserver {

    /**
     * json格式
     */
    private val contentType = "application/json; charset=utf-8"

    /**
     * 获取json格式
     *
     * @return json格式
     */
    fun getContentType(): String {
        return contentType
    }

    /**
     * 生命周期销毁时移除观察者
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    internal fun onDestroy(owner: LifecycleOwner) {
        // After this, the owner stops calling this observer; the no-argument onDestroy below is a
        // separate no-op from RequestModel.
        owner.lifecycle.removeObserver(this)
    }

    override fun onDestroy() {

    }

    /**
     * 将传入的数据封装再请求体中
     *
     * @param requestData 数据
     * @return 请求体
     */
    fun <T> toRequestBody(requestData: T): RequestBody {
        // A new Gson is created per call; a null requestData serializes to the text null.
        val gson = Gson()
        val json = gson.toJson(requestData)
        LogUtils.printJson("*** json = $json")
        return RequestBody.create(contentType.toMediaTypeOrNull(), json)

    }

    /**
     * 将传入的数据封装再统一请求体中
     *
     * @param requestData 数据
     * @return 请求体
     */
    fun <T> toWrappedRequestBody(requestData: T): RequestBody {
        val gson = Gson()
        val json = gson.toJson(RequestJson(requestData))
        LogUtils.printJson("*** json = $json")
        return RequestBody.create(contentType.toMediaTypeOrNull(), json)
    }
}
