package com.quaronia.finevideo.module.subtitute.shoot.vm

import unnamed.EffectType

/**
 * Removes [state] from the applied effects, or all of them when [state] is null, and publishes the result.
 */
internal suspend fun SubCameraVM.removeApplyingEffect(state: EffectType?) {
    if (state == null) {
        applyingEffectSet.clear()
    } else {
        applyingEffectSet.remove(state)
    }
    // Emits a snapshot, even when nothing was removed.
    applyingEffectFlow.emit(applyingEffectSet.toSet())
}
