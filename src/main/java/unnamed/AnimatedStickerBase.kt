/*
 * Abstract contract for capture stickers: install a package from a folder, then add it to the shot
 * by the id that install returned.
 */
package unnamed

import com.meicam.sdk.NvsStreamingContext

/** 拍摄动图贴纸：从素材文件夹安装贴纸包，按包 id 添加到拍摄画面 */
abstract class AnimatedStickerBase(streamingContext: NvsStreamingContext) {

    /** 返回安装的贴纸包 id */
    abstract fun installFromFolder(folderPath: String): String

    abstract fun addSticker(packageId: String)
}
