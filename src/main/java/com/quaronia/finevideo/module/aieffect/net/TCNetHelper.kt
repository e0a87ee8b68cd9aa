/*
 * Prepares and sends requests to a cloud face-processing API. Request beans are turned into JSON
 * strings with Gson, and each public suspend function runs its matching Work call on
 * Dispatchers.IO, so callers can invoke them from any coroutine. Temporary credentials come from
 * the app backend through requestTempKey. CancelJobRequestConfig then uses those credentials with
 * buildSignRequest to sign a POST and set the X-TC headers, so the body string that is signed must
 * be the one that is sent. Failures become a user toast plus a log message through the two error
 * mappers.
 */
package com.quaronia.finevideo.module.aieffect.net

import com.blankj.utilcode.util.Utils
import com.google.gson.Gson
import com.quaronia.finevideo.R
import com.quaronia.finevideo.http.RetrofitHelper
import com.quaronia.finevideo.http.header.BaseRequestData
import com.quaronia.finevideo.module.aieffect.net.bean.AgeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.FaceRect
import com.quaronia.finevideo.module.aieffect.net.bean.GenderInfo
import com.quaronia.finevideo.module.aieffect.net.bean.LogoParam
import com.quaronia.finevideo.module.aieffect.net.bean.LogoRect
import com.quaronia.finevideo.module.aieffect.net.bean.MergeInfo
import com.quaronia.finevideo.module.aieffect.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCChangeAgePicRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCFuseFaceRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCImageModerationResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCQueryVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSegmentPortraitPicResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFTResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCServiceFuseFaceResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionJobResponse
import com.quaronia.finevideo.module.aieffect.net.bean.TCSubmitVideoFaceFusionRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCSwapGenderRequest
import com.quaronia.finevideo.module.aieffect.net.bean.TCTempKeyBean
import com.quaronia.finevideo.module.aieffect.net.bean.TCVisualError
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.finevideo.module.aieffect.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.finevideo.module.aieffect.net.sign.SignRequestInfo
import com.quaronia.finevideo.module.aieffect.net.sign.TCSignHelper
import com.quaronia.finevideo.mvp.model.bean.HttpResult
import io.reactivex.functions.Consumer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.HttpException
import com.drake.net.request.BodyRequest as RequestBuilder
import unnamed.ResultConsumer
import unnamed.ServerErrorInfo

/**
 * AI写真相关的网络请求
 */
object TCNetHelper {

    /**
     * Action names; each value is sent as the X-TC-Action header and selects the remote operation.
     */
    object Actions {
        //换性别
        const val SWAP_GENDER_PIC = "SwapGenderPic"

        //图像年龄变换
        const val CHANGE_AGE_PIC = "ChangeAgePic"

        //多人脸视频融合-提交任务
        const val SUBMIT_VIDEO_MULTI_FACE_FUSION_JOB = "SubmitVideoMultiFaceFusionJob"

        //人脸属性识别
        const val DETECT_FACE_ATTRIBUTES = "DetectFaceAttributes"

        //人脸融合
        const val FUSE_FACE = "FuseFace"

        //单人脸视频融合-提交任务
        const val SUBMIT_VIDEO_FACE_FUSION_JOB = "SubmitVideoFaceFusionJob"

        //人像分割
        const val SEGMENT_PORTRAIT_PIC = "SegmentPortraitPic"

        //取消VideoFaceFusionJob的任务
        const val CANCEL_VIDEO_FACE_FUSION_JOB = "CancelVideoFaceFusionJob"

        //人脸识别
        const val DETECT_FACE = "DetectFace"

        //查询VideoFaceFusionJob的运行结果
        const val QUERY_VIDEO_FACE_FUSION_JOB = "QueryVideoFaceFusionJob"

        //图像内容检测
        const val IMAGE_MODERATION = "ImageModeration"
    }

    /**
     * Header names set on signed requests; Content-Type and Host are also the two headers named in
     * buildSignRequest's signed list.
     */
    object HeaderNames {
        const val VERSION = "X-TC-Version"
        const val TIMESTAMP = "X-TC-Timestamp"
        const val TOKEN = "X-TC-Token"
        const val REGION = "X-TC-Region"
        const val AUTHORIZATION = "Authorization"
        const val HOST = "Host"
        const val ACTION = "X-TC-Action"
        const val CONTENT_TYPE = "Content-Type"
    }

    /**
     * Version strings sent in X-TC-Version; each action is sent with its own version, e.g.
     * cancelling a video job uses VERSION_2018_12_01. REGION_GUANGZHOU is a value for X-TC-Region,
     * not a version.
     */
    object ApiVersions {
        const val VERSION_2018_12_01 = "2018-12-01"
        const val VERSION_2020_03_24 = "2020-03-24"
        const val VERSION_2020_12_29 = "2020-12-29"
        const val VERSION_2022_09_27 = "2022-09-27"
        const val VERSION_2020_03_03 = "2020-03-03"
        const val VERSION_2020_03_04 = "2020-03-04"
        const val REGION_GUANGZHOU = "ap-guangzhou"
    }

    /**
     * Input type values; only an image type is listed.
     */
    object InputTypes {
        const val IMAGE = "Image"
    }

    /**
     * Describes the request for TCSignHelper: no query parameters, and Content-Type and Host as
     * signed headers. Because these values are signed, the Content-Type and Host actually sent
     * must match them character for character, as CancelJobRequestConfig does.
     */
    fun buildSignRequest(host: String, requestBodyJson: String): SignRequestInfo {
        return SignRequestInfo().apply {
            queryList = arrayListOf()
            signedHeadersList.apply {
                add("Content-Type" to "application/json; charset=utf-8")
                add("Host" to host)
            }
            // The signature covers this exact string, so any later change to the JSON, even
            // whitespace, makes the sent body disagree with it.
            requestBodyStr = requestBodyJson
        }
    }

    /**
     * Bridges the callback-style backend call to a suspend function; the coroutine stays suspended
     * until one of the two callbacks resumes it, and a failure is rethrown from this call.
     */
    suspend fun requestTempKey(): TCTempKeyBean {
        return suspendCoroutine { continuation ->
            RetrofitHelper.postObjectAsJson(
                "/nice-finevideo-service/api/tencent/getTenceSts",
                BaseRequestData(),
                object : ResultConsumer<HttpResult<TCTempKeyBean>>() {
                    override fun onSuccess(data: HttpResult<TCTempKeyBean>) {
                        // Returns only the payload and drops the HttpResult wrapper; the secret
                        // id, key and token in it are what CancelJobRequestConfig signs with.
                        continuation.resume(data.data)
                    }
                },
                Consumer<Throwable> { e ->
                    continuation.resumeWithException(e)
                }
            )
        }
    }

    /**
     * Builds the error pair for a response that reached the service but reported an error; the log
     * message always carries the raw code and message.
     */
    fun toVisualErrorResult(error: TCVisualError, toast: String): ServerErrorInfo {
        val apiLogMsg = "code = ${error.code}, msg = ${error.message}"
        // Both no-face codes get a fixed hint to try another photo, e.g.
        // "FailedOperation.DetectNoFace" ignores the toast argument; any other code shows the
        // caller's toast.
        val userToast = when (error.code) {
            "InvalidParameterValue.NoFaceInPhoto", "FailedOperation.DetectNoFace" -> "无法检测到人脸，试试其他照片吧~"
            else -> toast
        }
        return ServerErrorInfo(userToast, apiLogMsg)
    }

    /**
     * Builds the error pair for a thrown exception instead of a service error.
     */
    fun toNetworkErrorResult(exception: Throwable, toast: String): ServerErrorInfo {
        val apiLogMsg: String
        val userToast: String
        // An HttpException means the server answered with an error status, so the user gets the
        // fixed network hint and the log records the status, e.g. "code = 500, msg = ...". Any
        // other throwable keeps the caller's toast and logs its toString.
        if (exception is HttpException) {
            apiLogMsg = "code = ${exception.code()}, msg = ${exception.message}"
            userToast = "网络连接有问题，请检查后重试~"
        } else {
            apiLogMsg = "$exception"
            userToast = toast
        }
        return ServerErrorInfo(userToast, apiLogMsg)
    }

    /**
     * Serializes a fuse-face request; only when addWatermark is true does the template size
     * matter, because it sets the logo area.
     */
    fun buildFuseFaceBody(
        mergeInfoList: List<MergeInfo>,
        modelId: String?,
        projectId: String?,
        templateWidthHeightPair: Pair<Int, Int>,
        addWatermark: Boolean = false
    ): String {
        val logoParam = if (addWatermark) {
            val videoWidth = templateWidthHeightPair.first
            val videoHeight = templateWidthHeightPair.second
            // The logo area is the template size minus 200 wide and 100 high, clamped at zero: a
            // 720x1280 template gives 520x1180, while 0 to 0 gives 0x0. The first two LogoRect
            // arguments are fixed.
            val watermarkWidth = (videoWidth - 200).coerceAtLeast(0)
            val watermarkHeight = (videoHeight - 100).coerceAtLeast(0)
            LogoParam(
                image = Utils.getApp().getString(R.string.watermark_base64),
                logoRect = LogoRect(95, 194, watermarkWidth, watermarkHeight)
            )
        } else {
            null
        }
        // The base64 flag is 1 exactly when a logo is attached. Gson leaves null fields out by
        // default, so without a watermark no logo field appears in the JSON.
        return Gson().toJson(
            TCFuseFaceRequest(
                isBase64 = if (logoParam != null) 1 else 0,
                logoParam = logoParam,
                mergeInfoList = mergeInfoList,
                modelId = modelId,
                projectId = projectId
            )
        )
    }

    /**
     * Applies the same watermark rule as buildFuseFaceBody, but serializes into the video submit
     * request, where no base64 flag is set.
     */
    fun buildSubmitFaceFusionBody(
        mergeInfoList: List<MergeInfo>,
        modelId: String?,
        projectId: String?,
        templateWidthHeightPair: Pair<Int, Int>,
        addWatermark: Boolean = false
    ): String {
        val logoParam = if (addWatermark) {
            val videoWidth = templateWidthHeightPair.first
            val videoHeight = templateWidthHeightPair.second
            // For example, a 1080x1920 template gives an 880x1820 logo area; a width below 200 or
            // a height below 100 clamps to 0.
            val watermarkWidth = (videoWidth - 200).coerceAtLeast(0)
            val watermarkHeight = (videoHeight - 100).coerceAtLeast(0)
            LogoParam(
                image = Utils.getApp().getString(R.string.watermark_base64),
                logoRect = LogoRect(95, 194, watermarkWidth, watermarkHeight)
            )
        } else {
            null
        }
        return Gson().toJson(
            TCSubmitVideoFaceFusionRequest(
                logoParam = logoParam,
                mergeInfoList = mergeInfoList,
                modelId = modelId,
                projectId = projectId
            )
        )
    }

    /**
     * Runs attribute detection on the IO dispatcher; maxFaceNum defaults to 1, so by default a
     * single face is asked for.
     */
    suspend fun detectFaceAttributes(
        base64: String,
        maxFaceNum: Int = 1
    ): TCDetectFaceAttributesResponse {
        return withContext(Dispatchers.IO) {
            detectFaceAttributesWork(base64, maxFaceNum)
        }
    }

    /**
     * Runs content moderation of a base64 image on the IO dispatcher.
     */
    suspend fun detectImageModeration(image64: String): TCImageModerationResponse {
        return withContext(Dispatchers.IO) {
            detectImageModerationWork(image64)
        }
    }

    /**
     * Creates one AgeInfo per face rectangle, all with the same target age. For example, two rects
     * and age 60 give two entries of age 60, and an empty list gives an empty ageInfos.
     */
    fun buildChangeAgeBody(
        imgBase64: String,
        targetAge: Int,
        faceRectList: MutableList<FaceRect>
    ): String {
        val ageInfoList = faceRectList.map { rect: FaceRect ->
            AgeInfo(age = targetAge, faceRect = rect)
        }.toMutableList()
        return Gson().toJson(TCChangeAgePicRequest(ageInfoList, imgBase64))
    }

    /**
     * Runs portrait segmentation of a base64 image on the IO dispatcher.
     */
    suspend fun detectSegmentPortraitPic(image64: String): TCSegmentPortraitPicResponse {
        return withContext(Dispatchers.IO) {
            detectSegmentPortraitPicWork(image64)
        }
    }

    /**
     * Runs face detection on a base64 image on the IO dispatcher.
     */
    suspend fun detectFace(base64: String): TCDetectFaceResponse {
        return withContext(Dispatchers.IO) {
            detectFaceWork(base64)
        }
    }

    /**
     * Cancels a video fusion job by its id on the IO dispatcher.
     */
    suspend fun cancelVideoFaceFusionJob(jobId: String): TCCancelVideoFaceFusionResponse {
        return withContext(Dispatchers.IO) {
            cancelVideoFaceFusionJobWork(jobId)
        }
    }

    /**
     * Queries a video fusion job by its id on the IO dispatcher.
     */
    suspend fun queryVideoFaceFusionJob(jobId: String): TCQueryVideoFaceFusionJobResponse {
        return withContext(Dispatchers.IO) {
            queryVideoFaceFusionJobWork(jobId)
        }
    }

    /**
     * Builds a body with a single GenderInfo and no face rectangle, so the target gender is given
     * once for the whole image.
     */
    fun buildSwapGenderBody(imgBase64: String, targetGender: Int): String {
        return Gson().toJson(
            TCSwapGenderRequest(
                genderInfos = listOf(GenderInfo(gender = targetGender)),
                image = imgBase64
            )
        )
    }

    /**
     *  单张人脸换年龄，faceRect 不参与请求
     */
    fun buildSingleAgeBody(
        imgBase64: String,
        targetAge: Int,
        faceRect: FaceRect? = null
    ): String {
        // The single AgeInfo carries only the age, so exactly one entry is sent whatever faceRect
        // is passed.
        return Gson().toJson(
            TCChangeAgePicRequest(
                ageInfos = listOf(AgeInfo(age = targetAge)),
                image = imgBase64
            )
        )
    }

    /**
     * Runs image fusion on the IO dispatcher; templateWidthHeightPair defaults to 0 to 0, and the
     * size only matters when addWatermark is true.
     */
    suspend fun requestImageFaceFusionService(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false
    ): TCServiceFuseFaceResponse {
        return withContext(Dispatchers.IO) {
            requestImageFaceFusionServiceWork(
                mergeInfoList,
                modelId,
                projectId,
                templateWidthHeightPair,
                addWatermark
            )
        }
    }

    /**
     * Generic call for any action. Version and region have defaults, but requestBodyJson comes
     * last without a default, so callers that rely on the defaults must pass it by name.
     */
    suspend fun requestFTService(
        action: String,
        version: String = ApiVersions.VERSION_2020_03_04,
        region: String = ApiVersions.REGION_GUANGZHOU,
        requestBodyJson: String
    ): TCServiceFTResponse {
        return withContext(Dispatchers.IO) {
            // The work function takes the body first, in a different argument order from this
            // signature.
            requestFTServiceWork(requestBodyJson, action, version, region)
        }
    }

    /**
     * Has the same shape and defaults as requestFTService, but routes to the gender-swap work
     * function.
     */
    suspend fun requestSwapGender(
        action: String,
        version: String = ApiVersions.VERSION_2020_03_04,
        region: String = ApiVersions.REGION_GUANGZHOU,
        requestBodyJson: String
    ): TCServiceFTResponse {
        return withContext(Dispatchers.IO) {
            requestSwapGenderWork(requestBodyJson, action, version, region)
        }
    }

    /**
     * Submits a video fusion job on the IO dispatcher; the template size and watermark flag are
     * passed through unchanged.
     */
    suspend fun submitVideoFaceFusionJob(
        mergeInfoList: List<MergeInfo>,
        modelId: String,
        projectId: String,
        templateWidthHeightPair: Pair<Int, Int> = 0 to 0,
        addWatermark: Boolean = false
    ): TCSubmitVideoFaceFusionJobResponse {
        return withContext(Dispatchers.IO) {
            submitVideoFaceFusionJobWork(
                mergeInfoList,
                modelId,
                projectId,
                templateWidthHeightPair,
                addWatermark
            )
        }
    }

    //取消VideoFaceFusionJob任务的请求头与请求体
    internal class CancelJobRequestConfig(
        private val keyBean: TCTempKeyBean,
        private val requestBodyJson: String
    ) : (RequestBuilder) -> Unit {
        /**
         * Applied to a POST builder: signs the body with the temporary credentials, then sets
         * every header and the body. Each call reads the clock again, so reusing one config
         * produces a fresh signature.
         */
        override fun invoke(post: RequestBuilder) {
            // One clock read feeds both the signature and X-TC-Timestamp so the two agree; the
            // signer gets milliseconds and the header gets seconds, e.g. 1234567890123 becomes
            // "1234567890".
            val timestampInMills = System.currentTimeMillis()
            // The host and service name given to the signer must match the Host header set below.
            post.setHeader(
                HeaderNames.AUTHORIZATION,
                TCSignHelper.buildAuthorization(
                    timestampInMills,
                    keyBean.tmpSecretId,
                    keyBean.tmpSecretKey,
                    TCNetHelper.buildSignRequest(
                        "facefusion.tencentcloudapi.com",
                        requestBodyJson
                    ),
                    "facefusion"
                )
            )
            post.setHeader(
                HeaderNames.CONTENT_TYPE,
                "application/json; charset=utf-8"
            )
            post.setHeader(
                HeaderNames.ACTION,
                Actions.CANCEL_VIDEO_FACE_FUSION_JOB
            )
            post.setHeader(
                HeaderNames.HOST,
                "facefusion.tencentcloudapi.com"
            )
            post.setHeader(
                HeaderNames.VERSION,
                ApiVersions.VERSION_2018_12_01
            )
            post.setHeader(
                HeaderNames.TIMESTAMP,
                (timestampInMills / 1000).toString()
            )
            post.setHeader(
                HeaderNames.REGION,
                ApiVersions.REGION_GUANGZHOU
            )
            // The token is sent alongside a signature made from the temporary secret id and key,
            // since all three come from the same credentials bean.
            post.setHeader(
                HeaderNames.TOKEN,
                keyBean.token
            )
            post.setMediaType("application/json; charset=utf-8".toMediaType())
            // The body is the same requestBodyJson string that was signed above, so it must not be
            // rebuilt or reformatted here.
            post.setBody(
                requestBodyJson.toRequestBody(
                    "application/json; charset=utf-8".toMediaType()
                )
            )
        }
    }
}
