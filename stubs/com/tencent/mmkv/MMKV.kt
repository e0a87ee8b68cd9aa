// Stand-in for MMKV (com.tencent.mmkv): its native library cannot load on the JVM, so each MMKV
// instance keeps its values in a SharedPreferences file of the same id.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val prefs: SharedPreferences) {
    fun encode(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).commit()

    fun encode(key: String, value: Int) = prefs.edit().putInt(key, value).commit()

    fun encode(key: String, value: Long) = prefs.edit().putLong(key, value).commit()

    fun encode(key: String, value: Float) = prefs.edit().putFloat(key, value).commit()

    fun encode(key: String, value: String?) = prefs.edit().putString(key, value).commit()

    @JvmOverloads
    fun decodeBool(key: String, defaultValue: Boolean = false) = prefs.getBoolean(key, defaultValue)

    @JvmOverloads
    fun decodeInt(key: String, defaultValue: Int = 0) = prefs.getInt(key, defaultValue)

    @JvmOverloads
    fun decodeLong(key: String, defaultValue: Long = 0L) = prefs.getLong(key, defaultValue)

    @JvmOverloads
    fun decodeFloat(key: String, defaultValue: Float = 0f) = prefs.getFloat(key, defaultValue)

    @JvmOverloads
    fun decodeString(key: String, defaultValue: String? = null): String? = prefs.getString(key, defaultValue)

    fun containsKey(key: String) = prefs.contains(key)

    fun removeValueForKey(key: String) {
        prefs.edit().remove(key).commit()
    }

    companion object {
        private lateinit var app: Context

        @JvmStatic
        fun initialize(context: Context) {
            // The app calls this from attachBaseContext, before it has an application context.
            app = context.applicationContext ?: context
        }

        @JvmStatic
        fun defaultMMKV() = mmkvWithID("mmkv.default")

        @JvmStatic
        fun mmkvWithID(mmapID: String) = MMKV(app.getSharedPreferences(mmapID, Context.MODE_PRIVATE))
    }
}
