// Stand-in for the cloud image services the app calls directly (Tencent Cloud, Volcengine visual, Baidu image
// processing), served by BackendServer: each action answers with an image computed from the one sent, in the reply
// shape of that service, each option sent (model, style, hair type, age) tinting it its own way; a video (a photo
// animated, a video face-fusion job) is a short clip made from the picture sent, and a job's clip is kept until it is
// cancelled. The Meishe capture stand-in records its clips with the same clip maker.
package com.quaronia.backend

import com.google.gson.JsonObject
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.UUID
import javax.imageio.ImageIO
import kotlin.math.abs

internal object CloudServices {
    /** Video face-fusion jobs: id to the clip made. */
    private val jobs = HashMap<String, ByteArray>()

    fun tencent(action: String, req: JsonObject): Any {
        val image = req.str("Image") ?: req.str("FileContent") ?: req["MergeInfos"]?.asJsonArray?.firstOrNull()?.asJsonObject?.str("Image")
        val src = image?.let(::decode)
        val response: Map<String, Any?> = when (action) {
            "QueryVideoFaceFusionJob" -> req.str("JobId")?.takeIf { it in jobs }?.let {
                mapOf("JobStatusCode" to 7, "VideoFaceFusionOutput" to mapOf("VideoUrl" to "static/video/$it.mp4"))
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
                    jobs[id] = clip(src, "tint" + req.str("ModelId"))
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
            "ImageAnimation" -> mapOf("video" to Base64.getEncoder().encodeToString(clip(src, "tint" + action)))
            // The cartoon is the photo in fewer colours; a style other than jpcartoon tints it its own way.
            "JPCartoon" -> mapOf("image" to effect(src, "poster" + req.str("cartoon_type")?.takeIf { it != "jpcartoon" }.orEmpty()))
            "GifCartoon" -> mapOf("image" to effect(src, "poster"))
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

    /** The clip of a video face-fusion job served at static/video/<job>.mp4, if [path] names one. */
    fun jobClip(path: String) = jobs[path.substringAfterLast('/').removeSuffix(".mp4")]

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

    private fun effect(src: BufferedImage, kind: String) = Base64.getEncoder().encodeToString(encode(paint(src, kind), "png"))

    /**
     * A one-second MP4 made from [src]: a motion-JPEG video track at its size whose five frames are the picture tinted
     * by [kind], the tint moving on from frame to frame.
     */
    fun clip(src: BufferedImage, kind: String): ByteArray {
        val frames = (0 until 5).map { encode(paint(src, kind + it), "jpg") }
        val ftyp = box("ftyp") { writeBytes("isom"); writeInt(512); writeBytes("isommp41") }
        val matrix = intArrayOf(0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000)
        // Times in milliseconds, 200 a frame; the frames are one chunk, after ftyp and mdat's header.
        val mvhd = box("mvhd") { for (v in intArrayOf(0, 0, 0, 1000, 1000, 0x10000, 0x01000000, 0, 0) + matrix + IntArray(6) + 2) writeInt(v) }
        val tkhd = box("tkhd") {
            for (v in intArrayOf(3, 0, 0, 1, 0, 1000, 0, 0, 0, 0) + matrix + (src.width shl 16) + (src.height shl 16)) writeInt(v)
        }
        val mdhd = box("mdhd") { for (v in intArrayOf(0, 0, 0, 1000, 1000, 0x55C40000)) writeInt(v) }
        val hdlr = box("hdlr") { writeLong(0); writeBytes("vide"); write(ByteArray(12)); writeBytes("VideoHandler\u0000") }
        val dinf = box("dinf", box("dref", box("url ") { writeInt(1) }) { writeInt(0); writeInt(1) })
        val jpeg = box("jpeg") {
            write(ByteArray(6)); writeShort(1); write(ByteArray(16)); writeShort(src.width); writeShort(src.height)
            writeInt(0x480000); writeInt(0x480000); writeInt(0); writeShort(1); write(ByteArray(32)); writeShort(24); writeShort(-1)
        }
        val stbl = box("stbl", box("stsd", jpeg) { writeInt(0); writeInt(1) },
            box("stts") { for (v in intArrayOf(0, 1, frames.size, 200)) writeInt(v) },
            box("stsc") { for (v in intArrayOf(0, 1, 1, frames.size, 1)) writeInt(v) },
            box("stsz") { for (v in intArrayOf(0, 0, frames.size) + frames.map { it.size }) writeInt(v) },
            box("stco") { for (v in intArrayOf(0, 1, ftyp.size + 8)) writeInt(v) })
        val minf = box("minf", box("vmhd") { writeInt(1); write(ByteArray(8)) }, dinf, stbl)
        val moov = box("moov", mvhd, box("trak", tkhd, box("mdia", mdhd, hdlr, minf)))
        return ftyp + box("mdat") { frames.forEach { write(it) } } + moov
    }

    /** An MP4 box: its size, its type, [children] after what [body] writes. */
    private fun box(type: String, vararg children: ByteArray, body: DataOutputStream.() -> Unit = {}): ByteArray {
        val content = ByteArrayOutputStream().also { out -> DataOutputStream(out).run { body(); children.forEach { write(it) } } }.toByteArray()
        return ByteArrayOutputStream().also { DataOutputStream(it).run { writeInt(content.size + 8); writeBytes(type); write(content) } }.toByteArray()
    }

    /**
     * gray, poster (fewer colours), cut (the background colour of the corner made transparent) or else the picture (the
     * poster's if [kind] begins with poster) tinted 30% towards a full colour whose hue comes from the MD5 of [kind], so
     * that names a character apart get hues far apart.
     */
    private fun paint(src: BufferedImage, kind: String): BufferedImage {
        val out = BufferedImage(src.width, src.height, if (kind == "cut") BufferedImage.TYPE_INT_ARGB else BufferedImage.TYPE_INT_RGB)
        val corner = src.getRGB(0, 0)
        val tint = Color.HSBtoRGB((MessageDigest.getInstance("MD5").digest(kind.toByteArray())[0].toInt() and 255) / 256f, 1f, 1f)
        for (y in 0 until src.height) for (x in 0 until src.width) {
            val p = src.getRGB(x, y).let { if (kind.startsWith("poster")) it and 0xC0C0C0 or 0x202020 else it }
            val r = p shr 16 and 255
            val g = p shr 8 and 255
            val b = p and 255
            val l = (r * 30 + g * 59 + b * 11) / 100
            out.setRGB(x, y, when (kind) {
                "gray" -> l shl 16 or (l shl 8) or l
                "poster" -> p
                "cut" -> if (abs(r - (corner shr 16 and 255)) + abs(g - (corner shr 8 and 255)) + abs(b - (corner and 255)) < 60) 0
                else p or (255 shl 24)
                else -> (r * 7 + (tint shr 16 and 255) * 3) / 10 shl 16 or ((g * 7 + (tint shr 8 and 255) * 3) / 10 shl 8) or
                        (b * 7 + (tint and 255) * 3) / 10
            })
        }
        return out
    }
}
