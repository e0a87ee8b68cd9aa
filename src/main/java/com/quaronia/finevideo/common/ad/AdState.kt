package com.quaronia.finevideo.common.ad

/** The stages of one ad, from preparing it to closing it. */
enum class AdState {
    PREPARING, INITIALIZED, LOADING, LOADED, LOAD_FAILED, SHOWED, SHOW_FAILED, VIDEO_FINISHED, CLOSED, DESTROYED
}
