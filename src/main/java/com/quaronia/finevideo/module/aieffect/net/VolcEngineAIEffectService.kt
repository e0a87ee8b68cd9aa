/*
 * Declares six Retrofit POST calls for Volcengine visual effects, all aimed at one endpoint. Only
 * the query map tells them apart, and the caller supplies the header map and body already built.
 * The calls differ only in their response type: a single image, a cartoon image, an animation
 * video or an all-age result. Each returns an unexecuted Call, and the caller decides whether to
 * run it directly or enqueue it.
 */
package com.quaronia.finevideo.module.aieffect.net

import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineAllAgeGenerationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcEngineSingleResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcImageAnimationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.VolcJPCartoonResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.QueryMap

/**
 * 火山引擎视觉接口：Action/Version 在 query 中，签名后的请求头与请求体由 VolcNetHelper 给出
 */
interface VolcEngineAIEffectService {

    @POST(VOLC_VISUAL_URL)
    fun callConvertPhoto(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcEngineSingleResponse>

    @POST(VOLC_VISUAL_URL)
    fun callFacePretty(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcEngineSingleResponse>

    @POST(VOLC_VISUAL_URL)
    fun callHairStyle(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcEngineSingleResponse>

    /**
     * Its response bean has only an image field, with no data or message to check for failure.
     */
    @POST(VOLC_VISUAL_URL)
    fun callJPCartoon(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcJPCartoonResponse>

    @POST(VOLC_VISUAL_URL)
    fun callImageAnimation(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcImageAnimationResponse>

    @POST(VOLC_VISUAL_URL)
    fun callAllAgeGeneration(
        @HeaderMap headersMap: Map<String, String>,
        @QueryMap queryMap: Map<String, String>,
        @Body requestBody: RequestBody
    ): Call<VolcEngineAllAgeGenerationResponse>

    companion object {
        // Used as each method's @POST path; because it is absolute, it replaces any base URL the
        // Retrofit instance was built with.
        const val VOLC_VISUAL_URL = "https://visual.volcengineapi.com/"
    }
}
