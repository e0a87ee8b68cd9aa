/*
 * Keeps one lazily created AR Scene capture effect and applies face-mesh beauty packages to it.
 * loadEffect reads the bean from the folder's json, installs the .facemesh package together with
 * any .lic, and stores the resulting package id. createBean then sets that id under bean.key and
 * the strength under bean.fxName, and remembers the bean as current so its strength can be read or
 * changed temporarily. After the capture effects have been removed from the streaming context,
 * clearMask must be called so that the next call appends a fresh AR Scene effect instead of using
 * the old reference.
 */
package unnamed

import com.google.gson.Gson
import com.meicam.sdk.NvsAssetPackageManager
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsStreamingContext
import com.quaronia.finevideo.module.shoot.bean.BeautyBean
import java.io.File

/**
 * 拍摄美型：安装素材文件夹中的美型包（.facemesh 与 .lic，素材信息取自文件夹内的 json），
 * 在 AR Scene 拍摄特效上按美型种类（BeautyBean.key / fxName）设置美型包与强度。
 */
class BeautyHelper(private val streamingContext: NvsStreamingContext) {
    private var arSceneFx: NvsCaptureVideoFx? = null
    private var current = BeautyBean()

    /**
     * Appends the built-in effect only on first use; if appending returns null, nothing is cached
     * and the next call tries again.
     */
    private fun fx(): NvsCaptureVideoFx? =
        arSceneFx ?: streamingContext.appendBuiltinCaptureVideoFx("AR Scene")?.also { arSceneFx = it }

    /** 读取并安装文件夹中的美型，之后由 createBean 应用 */
    fun loadEffect(folderPath: String): BeautyBean {
        // listFiles returns null for a missing or unreadable folder, which yields no files and a
        // default bean.
        val files = File(folderPath).listFiles() ?: emptyArray()
        // The first json file found wins; if there is none, BeautyBean's defaults are used.
        val bean = files.firstOrNull { it.name.endsWith(".json") }
            ?.let { Gson().fromJson(it.readText(), BeautyBean::class.java) } ?: BeautyBean()
        // Overwrites any resourcePath that came from the json.
        bean.resourcePath = files.firstOrNull { it.name.endsWith(".facemesh") }?.absolutePath ?: ""
        // The install writes the assigned id into this builder; it stays empty when no .facemesh
        // file was found or there is no asset package manager.
        val packageId = StringBuilder()
        if (bean.resourcePath.isNotEmpty()) {
            // The .lic path may be null when no such file is in the folder.
            streamingContext.assetPackageManager?.installAssetPackage(
                bean.resourcePath, files.firstOrNull { it.name.endsWith(".lic") }?.absolutePath,
                NvsAssetPackageManager.ASSET_PACKAGE_TYPE_FACE_MESH, true, packageId
            )
        }
        bean.packageId = packageId.toString()
        return bean
    }

    fun installBeauty(folderPath: String) = loadEffect(folderPath)

    /** 应用美型（以其强度）并作为当前美型 */
    fun createBean(bean: BeautyBean): BeautyBean {
        current = bean
        // The package id is set under the bean's key before its saved intensity is applied.
        fx()?.setStringVal(bean.key, bean.packageId)
        setIntensity(bean.fxName, bean.intensity)
        return bean
    }

    fun createBeautyBean(bean: BeautyBean) = createBean(bean)

    fun setIntensity(fxName: String, intensity: Double) {
        fx()?.setFloatVal(fxName, intensity)
    }

    fun updateIntensity(fxName: String, intensity: Double) = setIntensity(fxName, intensity)

    /**
     * Reports the current bean's saved intensity, not a value set through setIntensityDefault.
     */
    fun getIntensity(): Float = current.intensity.toFloat()

    fun currentIntensity(): Float = getIntensity()

    /** 临时设置当前美型的显示强度（对比原图用），不改变其保存的强度 */
    fun setIntensityDefault(intensity: Float) = setIntensity(current.fxName, intensity.toDouble())

    fun changeIntensity(intensity: Float) = setIntensityDefault(intensity)

    fun removeEffect(bean: BeautyBean) {
        // Clears only the package under this bean's key; its strength value and the current bean
        // are left as they were.
        fx()?.setStringVal(bean.key, "")
    }

    fun removeBeauty(bean: BeautyBean) = removeEffect(bean)

    /** 拍摄特效已被整体移除后调用，丢弃对 AR Scene 特效的引用；参数未使用 */
    fun clearMask(@Suppress("UNUSED_PARAMETER") tag: Any?) {
        // Dropping the reference makes fx() append a new AR Scene effect on next use.
        arSceneFx = null
        current = BeautyBean()
    }

    fun clearAll(tag: Any?) = clearMask(tag)
}
