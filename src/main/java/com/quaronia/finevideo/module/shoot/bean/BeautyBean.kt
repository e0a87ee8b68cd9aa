/*
 * Holds one face-shaping material entry read from JSON, plus the resource path, index, intensity
 * and package id set at runtime. The type string is cut after its first slash and trimmed into
 * realMakeupType, and two lookup tables turn that label into an effect parameter name (fxName) and
 * a companion key name (key). Both lookups are recomputed from the current type on every read, so
 * they need no set-up call, but an unlisted label yields empty strings.
 */
package com.quaronia.finevideo.module.shoot.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * 美型list信息实体类
 */
@Keep
class BeautyBean : Serializable {
    @SerializedName("UUID")
    val uuid: String = ""

    @SerializedName("素材名称")
    val name: String = ""

    /**
     * Expected as a path-like label; only the text after the first slash is used by the lookups
     * below.
     */
    @SerializedName("素材类型")
    val type: String = ""

    @SerializedName("素材大小")
    val size: String = ""

    @SerializedName("最低支持SDK版本")
    val minSdkVersion: String = ""

    //美型资源路径
    var resourcePath = ""

    //美型类型的索引位置
    var index = -1

    //美型强度
    var intensity: Double = 1.0
    var packageId = ""

    /**
     * 获取美型种类名称
     */
    val realMakeupType: String
        get() = type.substring(type.indexOf("/") + 1, type.length).trim()
    /**
     * Worked case: type "美型/瘦脸" has its slash at index 2, so the substring starts at 3,
     * realMakeupType is "瘦脸" and this returns "Face Mesh Face Size Degree". With no slash, indexOf
     * gives -1, so the whole trimmed type is matched. An empty or unlisted label returns an empty
     * string.
     */
    private val fxNameByName: String
        //判断是哪一种类型的美型
        get() = when (realMakeupType) {
            "小脸" -> "Face Mesh Face Length Degree"
            "瘦脸" -> "Face Mesh Face Size Degree"
            "额头" -> "Face Mesh Forehead Height Degree"
            "眼距离" -> "Face Mesh Eye Distance Degree"
            "眼角度" -> "Face Mesh Eye Angle Degree"
            "长鼻" -> "Face Mesh Nose Length Degree"
            "瘦鼻" -> "Face Mesh Nose Width Degree"
            "嘴角" -> "Face Mesh Mouth Corner Lift Degree"
            "嘴形" -> "Face Mesh Mouth Size Degree"
            "下颌宽" -> "Face Mesh Jaw Width Degree"
            "颧骨宽" -> "Face Mesh Malar Width Degree"
            "下巴" -> "Face Mesh Chin Length Degree"
            "人中" -> "Face Mesh Philtrum Length Degree"
            "鼻头" -> "Face Mesh Nose Head Width Degree"
            "鼻梁宽度" -> "Face Mesh Nose Bridge Width Degree"
            "缩头" -> "Head Size Warp Degree"
            "眼宽度" -> "Face Mesh Eye Width Degree"
            "眼高度" -> "Face Mesh Eye Height Degree"
            "大眼" -> "Face Mesh Eye Size Degree"
            "眼上下" -> "Face Mesh Eye Y Offset Degree"
            "眼弧度" -> "Face Mesh Eye Arc Degree"
            "眼角" -> "Face Mesh Eye Corner Stretch Degree"
            "太阳穴宽" -> "Face Mesh Temple Width Degree"
            "眉间距" -> "Face Mesh Eyebrow X Offset Degree"
            "眉角度" -> "Face Mesh Eyebrow Angle Degree"
            "眉上下" -> "Face Mesh Eyebrow Y Offset Degree"
            "眉毛粗细" -> "Face Mesh Eyebrow Thickness Degree"
            "窄脸" -> "Face Mesh Face Width Degree"
            else -> ""
        }
    /**
     * Uses the same labels in the same order as fxNameByName, mapped to names ending in Custom
     * Package Id. 缩头 is the one entry whose name starts with Warp instead of Face Mesh, in both
     * tables.
     */
    private val keyByName: String
        get() = when (realMakeupType) {
            "小脸" -> "Face Mesh Face Length Custom Package Id"
            "瘦脸" -> "Face Mesh Face Size Custom Package Id"
            "额头" -> "Face Mesh Forehead Height Custom Package Id"
            "眼距离" -> "Face Mesh Eye Distance Custom Package Id"
            "眼角度" -> "Face Mesh Eye Angle Custom Package Id"
            "长鼻" -> "Face Mesh Nose Length Custom Package Id"
            "瘦鼻" -> "Face Mesh Nose Width Custom Package Id"
            "嘴角" -> "Face Mesh Mouth Corner Lift Custom Package Id"
            "嘴形" -> "Face Mesh Mouth Size Custom Package Id"
            "下颌宽" -> "Face Mesh Jaw Width Custom Package Id"
            "颧骨宽" -> "Face Mesh Malar Width Custom Package Id"
            "下巴" -> "Face Mesh Chin Length Custom Package Id"
            "人中" -> "Face Mesh Philtrum Length Custom Package Id"
            "鼻头" -> "Face Mesh Nose Head Width Custom Package Id"
            "鼻梁宽度" -> "Face Mesh Nose Bridge Width Custom Package Id"
            "缩头" -> "Warp Head Size Custom Package Id"
            "眼宽度" -> "Face Mesh Eye Width Custom Package Id"
            "眼高度" -> "Face Mesh Eye Height Custom Package Id"
            "大眼" -> "Face Mesh Eye Size Custom Package Id"
            "眼上下" -> "Face Mesh Eye Y Offset Custom Package Id"
            "眼弧度" -> "Face Mesh Eye Arc Custom Package Id"
            "眼角" -> "Face Mesh Eye Corner Stretch Custom Package Id"
            "太阳穴宽" -> "Face Mesh Temple Width Custom Package Id"
            "眉间距" -> "Face Mesh Eyebrow X Offset Custom Package Id"
            "眉角度" -> "Face Mesh Eyebrow Angle Custom Package Id"
            "眉上下" -> "Face Mesh Eyebrow Y Offset Custom Package Id"
            "眉毛粗细" -> "Face Mesh Eyebrow Thickness Custom Package Id"
            "窄脸" -> "Face Mesh Face Width Custom Package Id"
            else -> ""
        }
    /**
     * Public read-only view of fxNameByName; an empty result means realMakeupType matched no
     * entry.
     */
    val fxName: String
        get() = fxNameByName
    /**
     * Public view of keyByName, empty under the same condition as fxName.
     */
    val key: String
        get() = keyByName

}
