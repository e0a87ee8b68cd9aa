// Stand-in for the app's own backend (nice-finevideo-service/api/...) and, through CloudServices, for the cloud image
// services: a JDK HTTP server on a free loopback port. Its data is data.json beside this file (read from the project
// root); what users save (profiles, sessions, collections, creations, uploads) is kept in memory for the server's life.
package com.quaronia.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Instant
import java.util.Base64
import java.util.UUID
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString

internal fun JsonObject.int(key: String, default: Int = 0): Int = get(key)?.takeIf { it.isJsonPrimitive }?.asInt ?: default

object BackendServer {
    private const val API = "nice-finevideo-service/api/"
    /** The push service's path where the app names its install's push client id. */
    private const val PUSH_ID = "nice-push-service/push/upload_gt"
    private val gson = Gson()
    internal val data: JsonObject by lazy {
        JsonParser.parseString(File("stubs/com/quaronia/backend/data.json").readText()).asJsonObject
    }
    private val templates by lazy { list("templates") }
    private var base: String? = null
    private val users = LinkedHashMap<String, JsonObject>()
    private val sessions = HashMap<String, String>()
    private val collects = HashMap<String, LinkedHashSet<String>>()
    private val counts = HashMap<String, Int>()
    /** The object storage (the OSS SDK puts to an endpoint that is not Aliyun's as to the bucket's own domain):
     * object key to the type and bytes put there. */
    private val objects = HashMap<String, Pair<String, ByteArray>>()
    /** The new version's APK, its one entry naming the version. */
    private val apk by lazy {
        val version = setting("sys/app/update")["config"].asJsonObject.str("versionName")
        ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("AndroidManifest.xml")); it.write("versionName=$version".toByteArray()) }
        }.toByteArray()
    }

    /** Starts the server (once) and points app.api.base and app.cloud.base at it; returns its base URL. */
    @JvmStatic
    @Synchronized
    fun start(): String = base ?: HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).let { server ->
        val url = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/") { ex ->
            try {
                handle(ex)
            } catch (e: Exception) {
                reply(ex, 500, "text/plain", e.toString().toByteArray())
            } finally {
                ex.close()
            }
        }
        server.start()
        System.setProperty("app.api.base", url)
        System.setProperty("app.cloud.base", url)
        base = url
        url
    }

    private fun handle(ex: HttpExchange) {
        val path = ex.requestURI.path.trim('/')
        val query = CloudServices.form(ex.requestURI.rawQuery)
        val bytes = ex.requestBody.readBytes()
        val body = bytes.decodeToString()
        val tencentAction = ex.requestHeaders.getFirst("X-TC-Action")
        println("backend: ${ex.requestMethod} /$path ${tencentAction ?: query["Action"] ?: ""}")
        val answer = when {
            ex.requestMethod == "PUT" -> return store(ex, path, bytes)
            path in objects -> return objects.getValue(path).let { (type, content) -> reply(ex, 200, type, content) }
            path.startsWith("h5/") -> return page(ex, data["h5"].asJsonObject.str(path.removePrefix("h5/")))
            path.startsWith("static/") -> return staticFile(ex, path)
            path.startsWith(API) || path == PUSH_ID -> api(path.removePrefix(API), parse(body), ex.requestHeaders.getFirst("token"))
            tencentAction != null -> CloudServices.tencent(tencentAction, parse(body))
            query["Action"] != null -> CloudServices.volc(query.getValue("Action"),
                if (body.startsWith("{")) parse(body) else gson.toJsonTree(CloudServices.form(body)).asJsonObject)
            path.endsWith("image-process/v1/style_trans") -> CloudServices.baidu(CloudServices.form(body))
            else -> null
        } ?: return reply(ex, 404, "text/plain", "no such path".toByteArray())
        reply(ex, 200, "application/json; charset=utf-8", gson.toJson(absolute(gson.toJsonTree(answer))).toByteArray())
    }

    private fun api(path: String, req: JsonObject, token: String?): Any? {
        val user = sessions[token]?.let(users::get)
        val home = data["home"].asJsonObject
        return when (path) {
            "login" -> login(req)
            // The code goes out by SMS; the answer names the number it went to.
            "authcode" -> ok(mapOf("phone" to req.str("phone")))
            "logout" -> ok(mapOf("lastLoginType" to user?.str("registerType"))).also { sessions.remove(token) }
            // {host} in a value (the object storage's endpoint) is this server's name and port; the setting
            // backend.config.<key>, where set, is served in place of data.json's value.
            "sys/config" -> ok(mapOf("value" to (System.getProperty("backend.config." + req.str("key"))
                ?: data["config"].asJsonObject.str(req.str("key").orEmpty()) ?: "").replace("{host}", host())))
            "sys/app/update" -> ok(setting(path).apply {
                this["config"].asJsonObject.addProperty("apkMd5", Base64.getEncoder().encodeToString(MessageDigest.getInstance("MD5").digest(apk)))
            })
            "classify/getClassifyInfo" ->
                ok(classifies(req.int("type", home.int("photoStudioType")), req.int("actionType"), req.str("classifyId").orEmpty()))
            "app/home/effectIndexInfo" ->
                ok(mapOf("activityList" to list("topics"), "classifyList" to classifies(home.int("effectType"))))
            "app/home/playIndexInfo" -> ok(mapOf("faceIconList" to classifies(home.int("playType"))))
            "video/list" -> {
                val category = req.str("categoryId")
                val ids = req["videoIds"]?.asJsonArray?.map { it.asString }.orEmpty()
                val loaded = req["loadedIds"]?.asJsonArray?.map { it.asString }.orEmpty()
                videos(templates.filter {
                    (category.isNullOrEmpty() || it.str("categoryId") == category) &&
                            (ids.isEmpty() || it.str("id") in ids) && it.str("id") !in loaded
                }.let { if (req.int("disrupted") == 1) it.shuffled() else it }, req)
            }
            "video/recommendV1" -> template(req.str("templateId")).let { t ->
                videos(templates.filter { it != t && it.str("categoryId") == t?.str("categoryId") }, req)
            }
            "video/app/detail" -> template(req.str("id"))?.let { t ->
                ok(item(t).apply { addProperty("isCollect", collects[user?.str("userId").orEmpty()]?.contains(t.str("id")) == true) })
            } ?: fail(500, "模板不存在")
            "video/getAllListByType" -> ok(templates.filter {
                it.int("templateType") == req.int("templateType") && it.str("name")!!.contains(req.str("name").orEmpty()) &&
                        classify(it.str("categoryId"))?.int("actionType") == req.int("actionType")
            }.map(::item))
            "video/ad/bannerConfig" -> ok(list("banners").filter { it.str("type") == req.str("type") })
            "alivod/play_auth/get" -> templates.find { it.str("videoId") == req.str("videoId") }
                ?.let { ok(mapOf("playAuth" to UUID.randomUUID().toString())) } ?: fail(500, "视频不存在")
            "user_work/addExposureNum" -> ok(count("view:" + req.str("templateId")))
            "apy/queryPayGearNew" -> ok(list("payGears").map { gear ->
                gear.deepCopy().apply {
                    val channels = gear["payChannel"].asJsonArray.filter { req.int("hasAliPay") == 1 || it.asJsonObject.int("channelCode") != 2 }
                    add("payChannel", JsonArray().apply { channels.forEach(::add) })
                }
            })
            // Lists recent VIP purchases: nobody buys here, so it is empty.
            "apy/rechargeHorseLamp" -> ok(mapOf("lamps" to emptyList<Any>()))
            // A returning user (one whose session the server already holds) is an old user and gets data.json's offer;
            // a first visit, before any session, is a new user.
            "app/user/oldUserPurchase" -> ok(setting(path).apply {
                user?.let { old ->
                    data["oldUserOffer"].asJsonObject.entrySet().forEach { (k, v) -> add(k, v) }
                    addProperty("userStatus", 1)
                    addProperty("makeNum", counts["make:" + old.str("userId")] ?: 0)
                }
            })
            // The setting app.vip.style chooses the full-page VIP style (1: style B), so both styles can be run.
            "app/ab/getCameraAbValue" -> ok(setting(path).apply {
                System.getProperty("app.vip.style")?.toIntOrNull()?.let { addProperty("subscriptionStyleAb", it) }
            })
            "tencent/getTenceSts" -> key("tmpSecretId", "tmpSecretKey", "token")
            "volcano/getAth" -> key("ak", "sk", "sessionToken")
            "baidu/getAccessToken" -> key("accessToken")
            "oss/sts" -> mapOf("StatusCode" to 200, "AccessKeyId" to newId(), "AccessKeySecret" to newId(),
                "SecurityToken" to newId(), "Expiration" to Instant.now().plusSeconds(3600).toString())
            "user/detail", "user/updateInfo", "app/user/bind_account", "app/collect/list", "app/collect/add_or_cancel",
            "user_work/addMakeNumNew", "user_work/checkShowVip", PUSH_ID ->
                // No token: not signed in yet. A token the server does not hold: the session expired.
                if (user == null) {
                    if (token.isNullOrEmpty()) fail(500, "用户未登录") else fail(10001, "登录已失效，请重新登录")
                } else mine(path, req, user)
            else -> data["settings"].asJsonObject[path]?.let(::ok)
        }
    }

    private fun mine(path: String, req: JsonObject, user: JsonObject): Any {
        val userId = user.str("userId")!!
        val saved = collects.getOrPut(userId) { LinkedHashSet() }
        return when (path) {
            "user/updateInfo" -> {
                for (key in listOf("avatarUrl", "gender", "nickname", "province", "city", "district", "describe")) {
                    req[key]?.let { user.add(key, it) }
                }
                ok(profile(user))
            }
            "app/user/bind_account" -> {
                user.add("phone", req["accountId"])
                user.addProperty("registerType", req.int("type"))
                ok(profile(user))
            }
            "app/collect/list" -> saved.reversed().mapNotNull(::template).let { all ->
                ok(mapOf("total" to all.size, "list" to page(all, req).first.map { item(it).apply { addProperty("templateId", str("id")) } }))
            }
            "app/collect/add_or_cancel" -> req.str("templateId").let { id ->
                when {
                    template(id) == null -> fail(500, "模板不存在")
                    req.int("type") == 1 -> ok(false).also { saved.remove(id) }
                    else -> ok(true).also { saved.add(id!!) }
                }
            }
            "user_work/addMakeNumNew" -> ok(count("make:$userId").also { count("use:" + req.str("templateId")) })
            // The full-page VIP offer's trial counts as used once the user has made the free number of creations.
            "user_work/checkShowVip" -> ok((counts["make:$userId"] ?: 0) >= data.int("freeMakes"))
            // The push client id is kept with the user (user/detail shows it), where pushes to the user go.
            PUSH_ID -> ok(null).also { user.add("gtId", req["gtId"]); user.add("gtType", req["gtType"]) }
            else -> ok(profile(user))
        }
    }

    /** Type 0 signs in a new guest, type 2 the phone number given (no code check); other sign-ins are not available. */
    private fun login(req: JsonObject): Any {
        val phone = req.str("phone")
        val user = when {
            req.int("type") == 0 -> newUser(0, null)
            req.int("type") == 2 && !phone.isNullOrEmpty() ->
                users.values.find { it.str("phone") == phone } ?: newUser(2, phone)
            else -> return fail(500, "该登录方式暂不可用")
        }
        val token = newId()
        sessions[token] = user.str("userId")!!
        return ok(profile(user).apply { addProperty("accessToken", token) })
    }

    private fun newUser(registerType: Int, phone: String?): JsonObject {
        val id = "u${users.size + 1}"
        return JsonObject().apply {
            addProperty("userId", id)
            addProperty("registerType", registerType)
            addProperty("nickname", "用户${1000 + users.size + 1}")
            addProperty("avatarUrl", "static/avatar/$id.png")
            addProperty("gender", 0)
            addProperty("phone", phone)
            users[id] = this
        }
    }

    private fun profile(user: JsonObject) = user.deepCopy().apply {
        addProperty("vip", 0)
        addProperty("collectCount", collects[user.str("userId")]?.size ?: 0)
    }

    private fun list(name: String) = data[name].asJsonArray.map { it.asJsonObject }

    private fun classify(id: String?) = list("classifies").find { it.str("id") == id }

    private fun classifies(type: Int, actionType: Int? = null, parentId: String = "") = list("classifies").filter {
        it.int("type") == type && (actionType == null || it.int("actionType") == actionType) && it.str("parentId").orEmpty() == parentId
    }

    private fun template(id: String?) = templates.find { it.str("id") == id }

    private fun item(template: JsonObject) = template.deepCopy().apply {
        val id = str("id")
        addProperty("videoTemplateId", id)
        addProperty("visitCount", counts["view:$id"] ?: 0)
        addProperty("visitCountStr", "${counts["view:$id"] ?: 0}")
        addProperty("tempUseNumStr", "${counts["use:$id"] ?: 0}人使用")
    }

    /** One page of [all] (page from 1, pageSize items) and whether more follow. */
    private fun <T> page(all: List<T>, req: JsonObject): Pair<List<T>, Boolean> {
        val size = req.int("pageSize", 20).coerceAtLeast(1)
        val from = (req.int("page", 1).coerceAtLeast(1) - 1) * size
        return all.drop(from).take(size) to (from + size < all.size)
    }

    private fun videos(all: List<JsonObject>, req: JsonObject) = page(all, req).let { (items, hasNext) ->
        ok(mapOf("videos" to listOf(mapOf("videoTemplates" to items.map(::item))), "total" to all.size, "hasNext" to hasNext))
    }

    private fun count(key: String) = ((counts[key] ?: 0) + 1).also { counts[key] = it }

    private fun newId() = UUID.randomUUID().toString().replace("-", "")

    private fun ok(data: Any?) = mapOf("code" to 0, "message" to "", "costTime" to 0, "data" to data)

    private fun fail(code: Int, message: String) = mapOf("code" to code, "message" to message, "costTime" to 0)

    /** Issued cloud keys; the envelope also carries them at its top level, where the shell UI's helpers read them. */
    private fun key(vararg names: String): Any {
        val keys = names.associateWith { newId() }
        return ok(keys) + keys
    }

    /** A copy of data.json's answer for this path, to be filled in for the request. */
    private fun setting(path: String): JsonObject = data["settings"].asJsonObject[path].asJsonObject.deepCopy()

    private fun parse(body: String) = if (body.isBlank()) JsonObject() else JsonParser.parseString(body).asJsonObject

    private fun store(ex: HttpExchange, path: String, bytes: ByteArray) {
        objects[path] = (ex.requestHeaders.getFirst("Content-Type") ?: "application/octet-stream") to bytes
        ex.responseHeaders.set("ETag", "\"" + MessageDigest.getInstance("MD5").digest(bytes).joinToString("") { "%02X".format(it) } + "\"")
        reply(ex, 200, "text/plain", ByteArray(0))
    }

    private fun host() = "localhost:" + base!!.substringAfterLast(':').trimEnd('/')

    /** Paths in data.json ("static/...") become addresses on this server, and so do the object storage's public
     * addresses of its objects (https://bucket.endpoint/key), served here at /key. */
    private fun absolute(e: JsonElement): JsonElement = when {
        e.isJsonObject -> JsonObject().also { o -> e.asJsonObject.entrySet().forEach { (k, v) -> o.add(k, absolute(v)) } }
        e.isJsonArray -> JsonArray().also { a -> e.asJsonArray.forEach { a.add(absolute(it)) } }
        e.isJsonPrimitive && e.asJsonPrimitive.isString && e.asString.startsWith("static/") -> JsonPrimitive(base + e.asString)
        e.isJsonPrimitive && e.asJsonPrimitive.isString -> CloudRedirect.storage(e.asString)?.let(::JsonPrimitive) ?: e
        else -> e
    }

    /** The H5 pages: a small HTML page titled as data.json's h5 entry for its path. */
    private fun page(ex: HttpExchange, title: String?) = if (title == null) reply(ex, 404, "text/plain", "no such path".toByteArray())
    else reply(ex, 200, "text/html; charset=utf-8", "<html><head><title>$title</title></head><body><h1>$title</h1></body></html>".toByteArray())

    /** Covers, icons and banners are pictures drawn from their path; a video face-fusion job's video is its clip, the
     * templates' videos the small clip in data.json;
     * filter packages (.zip) hold one empty .videofx; an .apk is the new version's. */
    private fun staticFile(ex: HttpExchange, path: String) {
        val ext = path.substringAfterLast('.').lowercase()
        if (ext == "mp4") return reply(ex, 200, "video/mp4", CloudServices.jobClip(path) ?: Base64.getDecoder().decode(data.str("video")))
        if (ext == "apk") return reply(ex, 200, "application/vnd.android.package-archive", apk)
        if (ext == "zip") return reply(ex, 200, "application/zip", ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry(path.substringAfterLast('/').replace(".zip", ".videofx"))) }
        }.toByteArray())
        val format = if (ext == "jpg" || ext == "jpeg" || ext == "gif") ext.replace("jpeg", "jpg") else "png"
        val color = path.substringBeforeLast('.').hashCode() and 0xFFFFFF
        val picture = BufferedImage(360, 480, BufferedImage.TYPE_INT_RGB)
        for (y in 0 until 480) for (x in 0 until 360) {
            picture.setRGB(x, y, if ((x + y) / 48 % 2 == 0) color else color or 0x404040)
        }
        reply(ex, 200, "image/$format", CloudServices.encode(picture, format))
    }

    private fun reply(ex: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        ex.responseHeaders.set("Content-Type", type)
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.write(bytes)
    }
}
