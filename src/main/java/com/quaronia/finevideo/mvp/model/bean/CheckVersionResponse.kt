/*
 * The reply of the app update check: an update flag plus the offered build's details. config
 * defaults to an empty Config rather than null.
 */
package com.quaronia.finevideo.mvp.model.bean

import androidx.annotation.Keep

@Keep
data class CheckVersionResponse(
    val isUpdateFlag: Boolean = false,
    val config: Config = Config()
) {
    /**
     * forceUpdate 1 is a forced update.
     */
    @Keep
    data class Config(
        val forceUpdate: Int = 0,
        val downUrl: String? = null,
        val versionName: String? = null,
        val apkMd5: String? = null,
        val size: String? = null,
        val description: String? = null
    )
}
