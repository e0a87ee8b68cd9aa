package com.quaronia.finevideo.module.shoot.vm

import unnamed.EffectState

suspend fun CameraVM.removeApplyingEffect(state: EffectState?) {
    // a null state clears every applying effect
    if (state == null) {
        applyingEffects.clear()
    } else {
        applyingEffects.remove(state)
    }
    // Emits after either branch, even when remove found nothing.
    applyingEffectsFlow.emit(applyingEffects)
}
