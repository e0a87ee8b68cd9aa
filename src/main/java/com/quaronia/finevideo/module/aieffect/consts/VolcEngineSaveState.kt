package com.quaronia.finevideo.module.aieffect.consts

/**
 * Outcome of saving an effect result: SAVED means it was already saved before.
 */
enum class VolcEngineSaveState {
    FAILED, SUCCESS, SAVED
}
