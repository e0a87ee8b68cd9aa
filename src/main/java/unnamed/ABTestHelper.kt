/*
 * Wraps the default MMKV instance behind typed getters and setters, plus many aliases that forward
 * to the same few methods. Every call fetches MMKV.defaultMMKV() again, so MMKV must be
 * initialized before first use. Doubles and Serializable objects are stored as text: doubles
 * through toString, objects as Java-serialized bytes encoded in Base64. The AB-flag, cache-path
 * and STS methods reuse the boolean and string accessors with the caller's key.
 */
package unnamed

import android.util.Base64
import com.tencent.mmkv.MMKV
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.io.Serializable

/**
 * 本地键值存储（MMKV）与 AB 实验开关。AB 开关是以 "ABTest-" 开头的布尔值，由启动时的接口写入，
 * 未写入时一律视为关闭。
 */
object ABTestHelper {

    val instance: ABTestHelper get() = this

    /**
     * A getter, not a stored field, so each access asks MMKV for its default instance.
     */
    private val kv: MMKV get() = MMKV.defaultMMKV()

    /**
     * A null result from MMKV also falls back to def.
     */
    fun getString(key: String, def: String = ""): String = kv.decodeString(key, def) ?: def

    fun getStringValue(key: String): String = getString(key)

    fun getValue(key: String): String = getString(key)

    fun putString(key: String, value: String?) {
        kv.encode(key, value)
    }

    fun saveString(key: String, value: String?) = putString(key, value)

    fun getBoolean(key: String, def: Boolean = false): Boolean = kv.decodeBool(key, def)

    fun putBoolean(key: String, value: Boolean) {
        kv.encode(key, value)
    }

    fun getInt(key: String, def: Int = 0): Int = kv.decodeInt(key, def)

    fun putInt(key: String, value: Int) {
        kv.encode(key, value)
    }

    fun getLong(key: String, def: Long = 0L): Long = kv.decodeLong(key, def)

    fun putLong(key: String, value: Long) {
        kv.encode(key, value)
    }

    /** 小数以文本保存 */
    fun getDouble(key: String, def: Double = 0.0): Double = kv.decodeString(key)?.toDoubleOrNull() ?: def

    /** 按值的类型写入；null 删除该键，其他对象须可序列化。 */
    fun put(key: String, value: Any?) {
        // For example, put("k", 2.5) stores the text "2.5", which getDouble parses back. Any other
        // type that is not Serializable fails with a ClassCastException at the cast.
        when (value) {
            null -> remove(key)
            is Boolean -> kv.encode(key, value)
            is Int -> kv.encode(key, value)
            is Long -> kv.encode(key, value)
            is Float -> kv.encode(key, value)
            is Double -> kv.encode(key, value.toString())
            is String -> kv.encode(key, value)
            else -> putObject(key, value as Serializable)
        }
    }

    fun saveValue(key: String, value: Any?) = put(key, value)

    /** 可序列化对象以 Base64 文本保存。 */
    fun putObject(key: String, value: Serializable?) {
        // Null removes the key, the same as put.
        if (value == null) {
            remove(key)
            return
        }
        val bytes = ByteArrayOutputStream()
        // use closes the stream, which flushes every serialized byte before toByteArray is read.
        ObjectOutputStream(bytes).use { it.writeObject(value) }
        // NO_WRAP keeps the Base64 text on one line, matching the flag getObject decodes with.
        kv.encode(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP))
    }

    /** 未保存或无法读回时返回 null。 */
    fun getObject(key: String): Any? {
        // A missing key gives null without trying to deserialize.
        val text = kv.decodeString(key) ?: return null
        return try {
            // Bad Base64, unreadable bytes or classes that no longer match all end up as null.
            ObjectInputStream(ByteArrayInputStream(Base64.decode(text, Base64.NO_WRAP))).use { it.readObject() }
        } catch (e: Exception) {
            null
        }
    }

    fun get(key: String): Any? = getObject(key)

    fun remove(key: String) {
        kv.removeValueForKey(key)
    }

    fun removeValue(key: String) = remove(key)

    fun containsKey(key: String): Boolean = kv.containsKey(key)

    /** 云存储（STS）配置 */
    fun getSts(key: String): String = getString(key)

    fun putSts(key: String, value: String?) = putString(key, value)

    // ==================== AB 实验开关 ====================

    fun isEnabled(flag: String): Boolean = getBoolean(flag, false)

    /**
     * These aliases all read the same boolean and default to false.
     */
    fun isABTestOpen(flag: String): Boolean = isEnabled(flag)

    fun isHit(flag: String): Boolean = isEnabled(flag)

    fun getFlag(flag: String): Boolean = isEnabled(flag)

    fun abValue(flag: String): Boolean = isEnabled(flag)

    fun isTestActive(flag: String): Boolean = isEnabled(flag)

    /**
     * The only flag check that uses the caller's default when the flag has not been written.
     */
    fun isTestEnabled(flag: String, def: Boolean): Boolean = getBoolean(flag, def)

    // ==================== 特效资源缓存（以资源地址为键保存本地路径）====================

    /** 未缓存时返回空串。 */
    fun getCachePath(url: String): String = getString(url)

    fun cachePathOf(url: String): String = getCachePath(url)

    /**
     * The URL itself is the key, so the cache entries share the key space with every other value
     * in this store.
     */
    fun putCachePath(url: String, path: String) = putString(url, path)

    fun cacheVideoPath(url: String, path: String) = putCachePath(url, path)

    fun saveVideoCache(url: String, path: String) = putCachePath(url, path)
}
