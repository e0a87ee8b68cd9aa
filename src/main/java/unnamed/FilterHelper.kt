/*
 * Keeps at most one capture filter on the streaming context. loadEffect installs a package and
 * returns its id, applyEffect removes the previous filter before appending the new one, and
 * removeFilter takes it off. The intensity is remembered between filters, so a value set while no
 * filter is applied is used by the next applyEffect.
 */
package unnamed

import com.meicam.sdk.NvsAssetPackageManager
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsStreamingContext
import java.io.File

/**
 * 拍摄滤镜：安装素材文件夹中的滤镜包（.videofx 与 .lic），作为拍摄特效应用，同时只有一个滤镜。
 */
class FilterHelper(private val streamingContext: NvsStreamingContext) {
    private var filterFx: NvsCaptureVideoFx? = null
    private var intensity = 1f

    /** 文件夹中滤镜包的路径，没有时为空串 */
    fun getFxPath(folderPath: String): String =
        File(folderPath).listFiles()?.firstOrNull { it.name.endsWith(".videofx") }?.absolutePath ?: ""

    /** 安装文件夹中的滤镜包，返回包 id，安装失败返回空串 */
    fun loadEffect(folderPath: String): String {
        val lic = File(folderPath).listFiles()?.firstOrNull { it.name.endsWith(".lic") }?.absolutePath
        val packageId = StringBuilder()
        // When the asset package manager is null nothing is installed and the builder stays empty,
        // so an empty id is returned. The licence path may also be null when the folder has no
        // .lic file.
        streamingContext.assetPackageManager?.installAssetPackage(
            getFxPath(folderPath), lic, NvsAssetPackageManager.ASSET_PACKAGE_TYPE_VIDEOFX, true, packageId
        )
        return packageId.toString()
    }

    fun installFilter(folderPath: String) = loadEffect(folderPath)

    /** 以当前强度应用滤镜，替换之前的滤镜 */
    fun applyEffect(packageId: String) {
        removeFilter()
        filterFx = streamingContext.appendPackagedCaptureVideoFx(packageId)
        filterFx?.setFilterIntensity(intensity)
    }

    fun applyFilter(packageId: String) = applyEffect(packageId)

    fun setIntensity(value: Float) {
        intensity = value
        filterFx?.setFilterIntensity(value)
    }

    fun changeIntensity(value: Float) = setIntensity(value)

    fun getIntensity(): Float = intensity

    fun currentIntensity(): Float = intensity

    fun removeFilter() {
        // Removal uses the effect's current index in the capture effect chain.
        filterFx?.let { streamingContext.removeCaptureVideoFx(it.index) }
        filterFx = null
    }

    fun clearAll() = removeFilter()
}
