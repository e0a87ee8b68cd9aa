/*
 * Drives one built-in AR Scene capture effect, appended on the first apply and reused afterwards,
 * whose per-part parameters select a makeup package and its strength. loadEffect reads the
 * folder's json into the current bean, installs the .makeup package when one is present, and
 * applies the bean's uuid and intensity. setIntensity and removeSticker rewrite the same two
 * parameters. clearAll only forgets the effect and the bean, so the next apply appends a fresh AR
 * Scene effect.
 */
package unnamed

import com.google.gson.Gson
import com.meicam.sdk.NvsAssetPackageManager
import com.meicam.sdk.NvsCaptureVideoFx
import com.meicam.sdk.NvsStreamingContext
import com.quaronia.finevideo.module.shoot.bean.MakeupBean
import java.io.File

/**
 * 拍摄美妆：安装素材文件夹中的美妆包（.makeup 与 .lic，素材信息取自文件夹内的 json），
 * 在 AR Scene 拍摄特效上按部位（MakeupBean.getId()）设置美妆包与强度，每个部位同时只有一个美妆。
 */
class MakeupHelper(private val streamingContext: NvsStreamingContext) {
    private var arSceneFx: NvsCaptureVideoFx? = null
    private var current = MakeupBean()

    /** 安装并应用文件夹中的美妆，之后由 createBean 取得它 */
    fun loadEffect(folderPath: String) {
        val files = File(folderPath).listFiles() ?: emptyArray()
        // A missing json file or folder yields a default bean; an unreadable or malformed json
        // throws out of loadEffect.
        val bean = files.firstOrNull { it.name.endsWith(".json") }
            ?.let { Gson().fromJson(it.readText(), MakeupBean::class.java) } ?: MakeupBean()
        bean.resourcePath = files.firstOrNull { it.name.endsWith(".makeup") }?.absolutePath ?: ""
        // With no .makeup file nothing is installed, yet the bean is still applied using its uuid.
        if (bean.resourcePath.isNotEmpty()) {
            streamingContext.assetPackageManager?.installAssetPackage(
                bean.resourcePath, files.firstOrNull { it.name.endsWith(".lic") }?.absolutePath,
                NvsAssetPackageManager.ASSET_PACKAGE_TYPE_MAKEUP, true, StringBuilder()
            )
        }
        current = bean
        apply(bean, bean.uuid, bean.intensity)
    }

    fun installMakeup(folderPath: String) = loadEffect(folderPath)

    fun createBean(): MakeupBean = current

    fun currentMakeup(): MakeupBean = current

    fun setIntensity(bean: MakeupBean, intensity: Double) = apply(bean, bean.uuid, intensity)

    fun updateIntensity(bean: MakeupBean, intensity: Double) = setIntensity(bean, intensity)

    fun getIntensity(): Float = current.intensity.toFloat()

    fun currentIntensity(): Float = getIntensity()

    /** 临时设置当前美妆的显示强度（对比原图用），不改变其保存的强度 */
    fun setIntensityDefault(intensity: Float) = apply(current, current.uuid, intensity.toDouble())

    fun changeIntensity(intensity: Float) = setIntensityDefault(intensity)

    /**
     * Setting an empty package id and strength 0 clears that part.
     */
    fun removeSticker(bean: MakeupBean) = apply(bean, "", 0.0)

    fun removeMakeup(bean: MakeupBean) = removeSticker(bean)

    /** 拍摄特效已被整体移除后调用，丢弃对 AR Scene 特效的引用；参数未使用 */
    fun clearAll(@Suppress("UNUSED_PARAMETER") tag: Any?) {
        arSceneFx = null
        current = MakeupBean()
    }

    private fun apply(bean: MakeupBean, packageId: String, intensity: Double) {
        // If appending the effect returns null the call does nothing, and a later call tries
        // again.
        val fx = arSceneFx ?: streamingContext.appendBuiltinCaptureVideoFx("AR Scene")?.also { arSceneFx = it } ?: return
        // Parameter names embed bean.getId(), so each part keeps its own package and strength
        // while the other parts stay unchanged.
        fx.setStringVal("Makeup ${bean.getId()} Package Id", packageId)
        fx.setFloatVal("Makeup ${bean.getId()} Intensity", intensity)
    }
}
