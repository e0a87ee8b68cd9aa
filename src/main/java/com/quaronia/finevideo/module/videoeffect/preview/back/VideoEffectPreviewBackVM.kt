package com.quaronia.finevideo.module.videoeffect.preview.back

import androidx.lifecycle.ViewModel

/**
 * VideoEffectPreviewBackDialog only hands its clicks to callbacks; its view model holds nothing.
 */
class VideoEffectPreviewBackVM : ViewModel()
