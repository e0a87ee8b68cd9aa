/*
 * Plain mutable record of one installed package; assetType always returns the value of type.
 */
package unnamed

/** 美摄素材包安装信息：类型、包 id、安装状态、版本与支持的画幅 */
class AssetPackageInfo {
    var type: Int = 0
    var packageId: String = ""
    var status: Int = 0
    var version: Int = 0
    var aspectRatio: Int = 0

    /** 查询版本与画幅时用的素材类型，即 type */
    val assetType: Int get() = type
}
