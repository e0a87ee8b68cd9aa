/*
 * Reply to submitting a video face-fusion job: the JobId to query the job by, an estimated
 * processing time and an error, each nullable inside Response.
 */
package com.quaronia.finevideo.module.aieffect.net.bean

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TCSubmitVideoFaceFusionJobResponse(
    @SerializedName("Response") val response: Response = Response()
) {
    @Keep
    data class Response(
        @SerializedName("JobId") val jobId: String? = null,
        @SerializedName("EstimatedProcessTime") val estimatedProcessTime: Int? = null,
        @SerializedName("Error") val error: TCVisualError? = null
    )
}
