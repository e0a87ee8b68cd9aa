/*
 * Forwards flag checks to ABTestHelper and maps an effect URL to a local directory, recording a
 * new path the first time that URL is seen.
 */
package unnamed

import com.quaronia.finevideo.utils.FileUtils
import java.io.File

/**
 * AB 实验开关与特效资源目录（开关与缓存都保存在 ABTestHelper 中）。
 */
object AbTestManager {

    val instance: ABTestHelper get() = ABTestHelper

    fun isEnabled(flag: String): Boolean = ABTestHelper.isEnabled(flag)

    /** 已缓存的特效目录；未缓存时为按地址生成的新目录，下载完成后即为缓存。 */
    fun resolveEffectPath(url: String): String {
        val cached = ABTestHelper.getCachePath(url)
        if (cached.isNotEmpty()) return cached
        val path = FileUtils.getVideoCacheDir() + File.separator + Integer.toHexString(url.hashCode())
        // The path is saved before any download happens, so later calls return it whether or not
        // the download finished.
        ABTestHelper.putCachePath(url, path)
        return path
    }
}
