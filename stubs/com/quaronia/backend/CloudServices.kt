// Stand-in for the cloud image services the app calls directly (Tencent Cloud, Volcengine visual, Baidu image
// processing), served by BackendServer: each action answers with an image computed from the one sent, in the reply
// shape of that service; a video face-fusion job is kept until it is queried or cancelled.
package com.quaronia.backend

import com.google.gson.JsonObject
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.net.URLDecoder
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs

internal object CloudServices {
    private val jobs = HashMap<String, String>()

    fun tencent(action: String, req: JsonObject): Any {
        val image = req.str("Image") ?: req.str("FileContent") ?: req["MergeInfos"]?.asJsonArray?.firstOrNull()?.asJsonObject?.str("Image")
        val src = image?.let(::decode)
        val response: Map<String, Any?> = when (action) {
            "QueryVideoFaceFusionJob" -> jobs[req.str("JobId")]?.let {
                mapOf("JobStatusCode" to 7, "VideoFaceFusionOutput" to mapOf("VideoUrl" to it))
            } ?: tencentError("ResourceNotFound.JobNotExist", "任务不存在")
            "CancelVideoFaceFusionJob" -> jobs.remove(req.str("JobId"))?.let { emptyMap() }
                ?: tencentError("ResourceNotFound.JobNotExist", "任务不存在")
            else -> if (src == null) tencentError("FailedOperation.ImageDecodeFailed", "图片解码失败") else when (action) {
                "FuseFace" -> mapOf("FusedImage" to effect(src, "tint" + req.str("ModelId")))
                "ChangeAgePic" -> mapOf("ResultImage" to age(src, first(req, "AgeInfos")?.int("Age") ?: 0))
                "SwapGenderPic" -> mapOf("ResultImage" to effect(src, "tint-gender" + first(req, "GenderInfos")?.int("Gender")))
                "SegmentPortraitPic" -> mapOf("ResultImage" to effect(src, "cut"))
                "ImageModeration" -> mapOf("Suggestion" to "Pass")
                // No face finder here: the face is taken to fill the middle of the picture.
                "DetectFace" -> mapOf("ImageWidth" to src.width, "ImageHeight" to src.height,
                    "FaceInfos" to listOf(face(src) + ("FaceAttributesInfo" to mapOf("Gender" to 0))))
                "DetectFaceAttributes" -> mapOf("FaceDetailInfos" to listOf(mapOf("FaceRect" to face(src),
                    "FaceDetailAttributesInfo" to mapOf("Shape" to mapOf("Type" to 0)))))
                "SubmitVideoFaceFusionJob", "SubmitVideoMultiFaceFusionJob" -> UUID.randomUUID().toString().let { id ->
                    jobs[id] = "static/video/$id.mp4"
                    mapOf("JobId" to id, "EstimatedProcessTime" to 1)
                }
                else -> tencentError("InvalidAction", "未知的接口 $action")
            }
        }
        return mapOf("Response" to response + ("RequestId" to UUID.randomUUID().toString()))
    }

    fun volc(action: String, req: JsonObject): Any {
        val src = (req.str("image_base64") ?: req["binary_data_base64"]?.asJsonArray?.firstOrNull()?.asString)?.let(::decode)
            ?: return mapOf("code" to 50207, "message" to "图片解码失败")
        val result = when (action) {
            "ImageAnimation" -> mapOf("video" to BackendServer.data.str("video"))
            "JPCartoon", "GifCartoon" -> mapOf("image" to effect(src, "poster"))
            "AllAgeGeneration" -> mapOf("image" to age(src, req.int("target_age")))
            else -> mapOf("image" to effect(src, "tint" + action + req.str("hair_type")))
        }
        // The result is under data (with binary_data_base64 as the service lists it) and also at the top level,
        // where the app's response beans read it.
        return mapOf("code" to 10000, "message" to "Success", "request_id" to UUID.randomUUID().toString(),
            "data" to result + ("binary_data_base64" to listOfNotNull(result["image"]))) + result
    }

    fun baidu(form: Map<String, String>): Any {
        val src = form["image"]?.let(::decode) ?: return mapOf("error_code" to 216201, "error_msg" to "image format error")
        val option = form["option"].orEmpty()
        return mapOf("log_id" to System.nanoTime(), "image" to effect(src, if ("pencil" in option) "gray" else "tint$option"))
    }

    fun form(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { '=' in it }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    fun encode(image: BufferedImage, format: String): ByteArray =
        ByteArrayOutputStream().also { ImageIO.write(image, format, it) }.toByteArray()

    private fun decode(base64: String) =
        runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(base64))) }.getOrNull()

    private fun first(req: JsonObject, name: String) = req[name]?.asJsonArray?.firstOrNull()?.asJsonObject

    private fun tencentError(code: String, message: String) = mapOf("Error" to mapOf("Code" to code, "Message" to message))

    private fun face(src: BufferedImage) = mapOf("X" to src.width / 4, "Y" to src.height / 4, "Width" to src.width / 2, "Height" to src.height / 2)

    private fun age(src: BufferedImage, age: Int) = effect(src, if (age >= 50) "gray" else "tint-age$age")

    /** gray, poster (fewer colours), cut (the background colour of the corner made transparent) or a tint named by [kind]; PNG in base64. */
    private fun effect(src: BufferedImage, kind: String): String {
        val out = BufferedImage(src.width, src.height, if (kind == "cut") BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        val corner = src.getRGB(0, 0)
        val tint = kind.hashCode()
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val p = src.getRGB(x, y)
            val r = p shr 16 and 255
            val g = p shr 8 and 255
            val b = p and 255
            val l = (r * 30 + g * 59 + b * 11) / 100
            out.setRGB(x, y, when (kind) {
                "gray" -> l shl 16 or (l shl 8) or l
                "poster" -> (r and 0xC0 or 0x20) shl 16 or ((g and 0xC0 or 0x20) shl 8) or (b and 0xC0 or 0x20)
                "cut" -> if (abs(r - (corner shr 16 and 255)) + abs(g - (corner shr 8 and 255)) + abs(b - (corner and 255)) < 60) 0
                else p or (255 shl 24)
                else -> (r * 7 + (tint shr 16 and 255) * 3) / 10 shl 16 or ((g * 7 + (tint shr 8 and 255) * 3) / 10 shl 8) or
                        (b * 7 + (tint and 255) * 3) / 10
            })
        }
        return Base64.getEncoder().encodeToString(encode(out, "png"))
    }
}
