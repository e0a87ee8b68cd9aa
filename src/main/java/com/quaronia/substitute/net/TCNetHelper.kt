package com.quaronia.substitute.net

import com.drake.net.Post
import com.drake.net.request.BodyRequest
import com.google.gson.Gson
import com.quaronia.substitute.net.bean.TCCancelVideoFaceFusionResponse
import com.quaronia.substitute.net.bean.TCTempKeyBean
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceAttributesRequest
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceAttributesResponse
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceRequest
import com.quaronia.substitute.net.bean.detectface.TCDetectFaceResponse
import com.quaronia.substitute.net.sign.TCSignHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls Tencent Cloud APIs directly, signing each request with temporary credentials; the three
 * calls differ only in host, service, action, version and body.
 */
object TCNetHelper {

    /**
     * 视频聚合接口的取消接口
     */
    suspend fun cancelVideoFaceFusionJob(jobId: String) = withContext(Dispatchers.IO) {
        // Temporary credentials are fetched on every call, and the token header must come from the
        // same bean as tmpSecretId and tmpSecretKey.
        val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

        // This exact string is both signed and sent, so any change to the body must go through
        // bodyJson or the signature will not match.
        val bodyJson = "{\"JobId\":\"$jobId\"}"

        // The timestamp is read once here so the signature and the X-TC-Timestamp header share it;
        // the header takes seconds, e.g. 12345678 ms gives "12345".
        val requestBuilder: BodyRequest.() -> Unit = {
            val timestamp = System.currentTimeMillis()
            val tmpSecretId = businessData.tmpSecretId
            val tmpSecretKey = businessData.tmpSecretKey

            val authorization = buildSignRequestOf(api = "facefusion.tencentcloudapi.com", body = bodyJson).let {
                // The service name must match the first label of the signed host.
                TCSignHelper.buildAuthorization(
                    timestamp = timestamp,
                    tmpSecretId = tmpSecretId,
                    tmpSecretKey = tmpSecretKey,
                    signRequest = it,
                    service = "facefusion"
                )
            }

            setHeader("Authorization", authorization)
            setHeader("Content-Type", "application/json; charset=utf-8")
            setHeader("X-TC-Action", "CancelVideoFaceFusionJob")
            setHeader("Host", "facefusion.tencentcloudapi.com")
            setHeader("X-TC-Version", "2022-09-27")
            setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
            setHeader("X-TC-Region", "ap-guangzhou")
            setHeader("X-TC-Token", businessData.token)

            mediaType = "application/json; charset=utf-8".toMediaType()
            body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
        }

        return@withContext Post<TCCancelVideoFaceFusionResponse>("https://facefusion.tencentcloudapi.com", null, requestBuilder).await()
    }

    /**
     * Runs on the IO dispatcher because fetching credentials and posting both block.
     */
    suspend fun detectFace(imageBase64: String, maxFaceNum: Int): TCDetectFaceResponse {

        return withContext(Dispatchers.IO) {
            val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

            val tcDetectRequest = TCDetectFaceRequest(imageBase64, maxFaceNum = maxFaceNum)
            // The Gson output is signed and then sent unchanged; re-serialising it between those
            // two steps could change the bytes and break the signature.
            val bodyJson = Gson().toJson(tcDetectRequest)

            val requestBuilder: BodyRequest.() -> Unit = {
                val timestamp = System.currentTimeMillis()
                val tmpSecretId = businessData.tmpSecretId
                val tmpSecretKey = businessData.tmpSecretKey

                val authorization = buildSignRequestOf(api = "iai.tencentcloudapi.com", body = bodyJson).let {
                    TCSignHelper.buildAuthorization(
                        timestamp = timestamp,
                        tmpSecretId = tmpSecretId,
                        tmpSecretKey = tmpSecretKey,
                        signRequest = it,
                        service = "iai"
                    )
                }

                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "DetectFace")
                setHeader("Host", "iai.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-03")
                setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", businessData.token)

                mediaType = "application/json; charset=utf-8".toMediaType()
                body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            return@withContext Post<TCDetectFaceResponse>("https://iai.tencentcloudapi.com", null, requestBuilder).await()
        }
    }

    /**
     * Same flow as detectFace with the DetectFaceAttributes action; face is passed into the
     * request bean as given.
     */
    suspend fun detectFaceAttributes(face: String, maxFaceNum: Int): TCDetectFaceAttributesResponse {

        return withContext(Dispatchers.IO) {
            val businessData: TCTempKeyBean = requestBusinessKeyWrapper()

            val tcDetectFaceAttributesRequest = TCDetectFaceAttributesRequest(face, maxFaceNum = maxFaceNum)
            val bodyJson = Gson().toJson(tcDetectFaceAttributesRequest)

            val requestBuilder: BodyRequest.() -> Unit = {
                val timestamp = System.currentTimeMillis()
                val tmpSecretId = businessData.tmpSecretId
                val tmpSecretKey = businessData.tmpSecretKey

                val authorization = buildSignRequestOf(api = "iai.tencentcloudapi.com", body = bodyJson).let {
                    TCSignHelper.buildAuthorization(
                        timestamp = timestamp,
                        tmpSecretId = tmpSecretId,
                        tmpSecretKey = tmpSecretKey,
                        signRequest = it,
                        service = "iai"
                    )
                }

                setHeader("Authorization", authorization)
                setHeader("Content-Type", "application/json; charset=utf-8")
                setHeader("X-TC-Action", "DetectFaceAttributes")
                setHeader("Host", "iai.tencentcloudapi.com")
                setHeader("X-TC-Version", "2020-03-03")
                setHeader("X-TC-Timestamp", (timestamp / 1000).toString())
                setHeader("X-TC-Region", "ap-guangzhou")
                setHeader("X-TC-Token", businessData.token)

                mediaType = "application/json; charset=utf-8".toMediaType()
                body = bodyJson.toRequestBody("application/json; charset=utf-8".toMediaType())
            }
            return@withContext Post<TCDetectFaceAttributesResponse>("https://iai.tencentcloudapi.com", null, requestBuilder).await()
        }
    }
}
