package com.quaronia.finevideo.mvp.model.bean

import java.io.Serializable

/**
 * A picked image (type 0) or video (type 1); the face fields are filled by the cloud checks.
 */
class LocalFile() : Serializable {
    var path: String = ""
    var type: Int = 0
    var duration: Int = 0
    var aspectRatio: Float = 0f
    var faceRectListJson: String? = null
    var faceShape: Int = 2
    var gender: Int = 0

    constructor(path: String, size: Long, modified: Long) : this() {
        this.path = path
    }

    /**
     * resolution is "widthxheight"; aspectRatio is height over width, 0 when unknown.
     */
    constructor(path: String, duration: Int, resolution: String?, size: Long, dateAdded: Long) : this() {
        this.path = path
        this.type = 1
        this.duration = duration
        val sides = resolution?.split("x")?.mapNotNull { it.trim().toFloatOrNull() }
        if (sides != null && sides.size == 2 && sides[0] > 0) aspectRatio = sides[1] / sides[0]
    }
}
