package com.quaronia.finevideo.module.aieffect.consts

/**
 * How a template is made: a video face fusion, a Tencent Cloud cut-out image, or unknown.
 */
enum class NiceTemplateType {
    VIDEO_SX, IMAGE_TC_MATTING, UNKNOWN
}
