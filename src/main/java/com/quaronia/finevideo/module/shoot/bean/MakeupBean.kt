/*
 * Holds one makeup material entry read from JSON by Gson, with resource path, index and intensity
 * set at runtime. getId derives a part name from the text after the first slash of type. Unlike
 * BeautyBean, realMakeupType is not trimmed here, so a trailing space sends the label to the
 * fallback.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 美妆list信息实体类
 */
@Keep
class MakeupBean : Serializable {
    @SerializedName("UUID")
    val uuid: String = ""

    @SerializedName("素材名称")
    val name:String = ""

    @SerializedName("素材类型")
    val type: String = ""

    @SerializedName("素材大小")
    val size:String = ""

    @SerializedName("最低支持SDK版本")
    val minSdkVersion: String = ""

    //美妆资源路径
    var resourcePath = ""

    //美妆类型的索引位置
    var index = -1

    //当前美妆的强度
    var intensity :Double = 1.0

    /**
     * For example, type "美妆/口红" yields "Lip"; an unknown label returns "Illegal type", not an
     * empty string.
     */
    fun getId(): String {
        return try {
            when (realMakeupType) {
                "口红" -> "Lip"
                "眼影" -> "Eyeshadow"
                "眉毛" -> "Eyebrow"
                "睫毛" -> "Eyelash"
                "眼线" -> "Eyeliner"
                "美瞳" -> "Eyeball"
                "腮红" -> "Blusher"
                "阴影" -> "Shadow"
                "高光" -> "Brighten"
                else -> "Illegal type"
            }
        } catch (e: Throwable) {
            // If reading type throws, the trace is printed and an empty string is returned.
            e.printStackTrace()
            ""
        }
    }

    /**
     * 获取美妆的具体种类名称
     */
    val realMakeupType: String
        get() = type.substring(type.indexOf("/") + 1, type.length)

}
