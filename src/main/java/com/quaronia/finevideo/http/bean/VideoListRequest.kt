/*
 * The primary constructor asks for a category page. Each secondary constructor calls it with
 * categoryId null, isDynamic false and businessId 0, then sets private fields that only the
 * constructors can reach. A request thus carries a category, a disrupted value, a templateId to
 * recommend after, or picked videoIds with loadedIds.
 */
package com.quaronia.finevideo.http.bean

import androidx.annotation.Keep
import com.quaronia.finevideo.http.header.BaseRequestData

/**
 * One page of templates: of a category, recommended after a template, or of picked ids.
 */
@Keep
class VideoListRequest(
    val page: Int,
    val pageSize: Int,
    val categoryId: String?,
    val isDynamic: Boolean,
    val businessId: Int
) : BaseRequestData() {
    /**
     * Public and mutable, so any caller can set it after construction; it stays 0 otherwise.
     */
    var firstLaunchApp: Int = 0
    private var disrupted: Int = 0
    private var templateId: String? = null
    private var videoIds: List<String>? = null
    private var loadedIds: List<String>? = null

    constructor(page: Int, pageSize: Int, disrupted: Int) : this(page, pageSize, null, false, 0) {
        this.disrupted = disrupted
    }

    constructor(page: Int, pageSize: Int, templateId: String) : this(page, pageSize, null, false, 0) {
        this.templateId = templateId
    }

    constructor(page: Int, pageSize: Int, videoIds: List<String>, loadedIds: List<String>, disrupted: Int) :
            this(page, pageSize, null, false, 0) {
        this.videoIds = videoIds
        this.loadedIds = loadedIds
        this.disrupted = disrupted
    }
}
