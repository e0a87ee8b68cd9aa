/*
 * Reply to polling a video face-fusion job: a status code, the output with the video URL, a
 * request id and an error. All of them are nullable and sit inside a Response block that defaults
 * to empty.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCQueryVideoFaceFusionJobResponse(
    @SerializedName("Response") val response: Response = Response()
) {
    @Keep
    data class Response(
        @SerializedName("JobStatusCode") val jobStatusCode: Int? = null,
        @SerializedName("VideoFaceFusionOutput") val videoFaceFusionOutput: VideoFaceFusionOutput? = null,
        @SerializedName("RequestId") val requestId: String? = null,
        @SerializedName("Error") val error: TCVisualError? = null
    )

    /**
     * Nested object holding the result video's URL; a missing VideoUrl key leaves it as an empty
     * string.
     */
    @Keep
    data class VideoFaceFusionOutput(
        @SerializedName("VideoUrl") val videoUrl: String = ""
    )
}
