package com.quaronia.finevideo.module.subtitute.shoot

import android.graphics.Bitmap
import android.view.View
import com.quaronia.finevideo.module.subtitute.shoot.vm.SubCameraVM
import kotlinx.coroutines.flow.StateFlow
import unnamed.AgreementUrls
import unnamed.AppConfig
import unnamed.CameraState
import unnamed.EffectType

// The collectors SubShootCaptureActivity starts in initListener, one per view model flow

/** Lays the page out for each UI state: the views are reset first, then set for the camera state. */
internal suspend fun StateFlow<SubCameraVM.UiState>.collectUiState(activity: SubShootCaptureActivity) {
    collect {
        val binding = activity.binding
        val viewModel = activity.viewModel
        if (it.funcState == EffectType.Sticker) viewModel.removeStickerSelection()
        if (it.cameraState == CameraState.PhotoCaptured || it.cameraState == CameraState.Recording) {
            binding.captureDrawRect.visibility = View.GONE
        }
        // true when the function groups are shown instead of the single filter entry
        val showFunctions =
            if (AppConfig.getChannel() == "1410801") !AgreementUrls.isFeatureLimitedForChannel() else !AgreementUrls.isFeatureLimited()
        val functionsVisibility = if (showFunctions) View.VISIBLE else View.GONE
        binding.tvFilter2.visibility = if (showFunctions) View.GONE else View.VISIBLE
        binding.ivResultImage.visibility = View.GONE
        binding.groupFunction1.visibility = functionsVisibility
        binding.groupFunction2.visibility = functionsVisibility
        binding.groupRecordOperation.visibility = View.GONE
        binding.ivTakePhotoCancel.visibility = View.GONE
        binding.tvRecordDuration.visibility = View.INVISIBLE
        binding.tvLight.visibility = if (it.isBackCamera) View.VISIBLE else View.GONE
        binding.btnGoToMatting.visibility =
            if (it.cameraState == CameraState.PhotoCaptured && showFunctions) View.VISIBLE else View.GONE
        // The shutter's placeholders have no word: it says what a tap does now (set before its image redraws it)
        binding.ivStart.contentDescription = it.cameraState.shutterWord
        when (it.cameraState) {
            CameraState.Preview -> binding.ivStart.setImageResource(viewModel.getTakePhotoIcon())
            CameraState.PhotoCaptured -> {
                binding.ivStart.setImageResource(viewModel.getDownloadIcon())
                binding.ivTakePhotoCancel.visibility = View.VISIBLE
                binding.groupFunction1.visibility = View.GONE
                binding.groupFunction2.visibility = View.GONE
                binding.ivResultImage.visibility = View.VISIBLE
            }
            CameraState.VideoIdle -> binding.ivStart.setImageResource(viewModel.getRecordButtonIcon())
            CameraState.Recording -> {
                binding.ivStart.setImageResource(viewModel.getRecordingIcon())
                binding.tvRecordDuration.visibility = View.VISIBLE
                binding.groupFunction1.visibility = View.GONE
                binding.groupFunction2.visibility = View.GONE
            }
            CameraState.Paused -> {
                binding.ivStart.setImageResource(viewModel.getRecordButtonIcon())
                binding.groupRecordOperation.visibility = View.VISIBLE
                binding.tvRecordDuration.visibility = View.VISIBLE
            }
            else -> {}
        }
        activity.setLoadingVisible(it.isShowLoading)
    }
}

/** Shows the photo just taken. */
internal suspend fun StateFlow<Bitmap?>.collectResultPath(activity: SubShootCaptureActivity) {
    collect { bitmap ->
        bitmap?.let {
            activity.binding.ivResultImage.setImageBitmap(it)
            activity.binding.ivResultImage.visibility = View.VISIBLE
        }
    }
}

/** Shows the recorded time. */
internal suspend fun StateFlow<String>.collectRefresh(activity: SubShootCaptureActivity) {
    collect {
        activity.binding.tvRecordDuration.text = it
    }
}

/** A sticker just applied gets its frame back, which taking a photo or recording hid. */
internal suspend fun StateFlow<String>.collectSearchResult(activity: SubShootCaptureActivity) {
    collect {
        if (it.isNotEmpty()) activity.binding.captureDrawRect.visibility = View.VISIBLE
    }
}

/** The clear button is offered while any effect is applied. */
internal suspend fun StateFlow<Set<EffectType>>.collectMaterialMap(activity: SubShootCaptureActivity) {
    collect {
        activity.binding.tvClear.visibility = if (it.isNotEmpty()) View.VISIBLE else View.GONE
    }
}
