/*
 * Moshi maps the JSON keys id, image and title onto this record.
 */
package com.quaronia.finevideo.mvp.model.bean

import com.squareup.moshi.Json

data class VideoSort(
    @Json(name = "id")
    var id: Long,
    @Json(name = "image")
    var image: String?,
    @Json(name = "title")
    var title: String?
)
