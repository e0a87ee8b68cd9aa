/*
 * Serializes a new BaseRequestData with Gson on every build call and wraps the JSON as an OkHttp
 * body typed application/json with UTF-8.
 */
package com.quaronia.substitute.net

import com.google.gson.Gson
import com.quaronia.finevideo.http.header.BaseRequestData
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The common backend request body, as JSON.
 */
class BaseRequestBodyBuilder {
    fun build(): RequestBody =
        Gson().toJson(BaseRequestData()).toRequestBody("application/json; charset=utf-8".toMediaType())
}
