/*
 * Installs an AR scene package from a folder, then points one cached AR Scene capture effect at
 * the package id. The effect is appended on the first apply and reused until reset drops it.
 * Callers must call reset once the capture effects are removed; otherwise later applies write to
 * the removed effect.
 */
package unnamed

import com.meicam.sdk.NvsAssetPackageManager
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsStreamingContext
import java.io.File

/**
 * 拍摄道具（萌拍）：安装素材文件夹中的 AR 场景包（.arscene 与 .lic），设置到 AR Scene 拍摄特效上
 */
class PropHelper(private val streamingContext: NvsStreamingContext) {
    private var arSceneFx: NvsCaptureVideoFx? = null

    /** 安装文件夹中的道具包，返回包 id，安装失败返回空串 */
    fun loadEffect(folderPath: String): String {
        // A missing folder, or a path that is not a directory, gives null from listFiles, which is
        // handled as no files.
        val files = File(folderPath).listFiles() ?: emptyArray()
        val packageFile = files.firstOrNull { it.name.endsWith(".arscene") } ?: return ""
        val packageId = StringBuilder()
        // The id is read from the StringBuilder that the SDK fills, and a null assetPackageManager
        // leaves it unfilled. The .lic file is optional, and null is passed when none is found.
        streamingContext.assetPackageManager?.installAssetPackage(
            packageFile.absolutePath, files.firstOrNull { it.name.endsWith(".lic") }?.absolutePath,
            NvsAssetPackageManager.ASSET_PACKAGE_TYPE_ARSCENE, true, packageId
        )
        return packageId.toString()
    }

    fun installProp(folderPath: String) = loadEffect(folderPath)

    fun applyEffect(packageId: String) {
        // If appending returns null, nothing is applied and the next call tries to append again.
        val fx = arSceneFx ?: streamingContext.appendBuiltinCaptureVideoFx("AR Scene")?.also { arSceneFx = it } ?: return
        fx.setStringVal("Scene Id", packageId)
    }

    fun applyProp(packageId: String) = applyEffect(packageId)

    /** 取消当前道具 */
    fun clearAll() {
        arSceneFx?.setStringVal("Scene Id", "")
    }

    fun removeProp() = clearAll()

    /** 拍摄特效已被整体移除后调用，丢弃对 AR Scene 特效的引用；参数未使用 */
    fun reset(@Suppress("UNUSED_PARAMETER") tag: Any?) {
        arSceneFx = null
    }

    fun clearAll(tag: Any?) = reset(tag)
}
