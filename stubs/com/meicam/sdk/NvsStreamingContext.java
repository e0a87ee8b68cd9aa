// Stand-in for the Meishe (Meicam) video SDK's streaming context. It is never licensed and has no
// capture device or renderer: detection set-up answers false, capture and playback fail or do
// nothing, and it hands out no timeline, sticker, capture effect or asset package manager.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import java.nio.ByteBuffer;

public class NvsStreamingContext {

    public interface CaptureDeviceCallback {
        void onCaptureDeviceCapsReady(int captureDeviceIndex);

        void onCaptureDevicePreviewResolutionReady(int captureDeviceIndex);

        void onCaptureDevicePreviewStarted(int captureDeviceIndex);

        void onCaptureDeviceError(int captureDeviceIndex, int errorCode);

        void onCaptureDeviceStopped(int captureDeviceIndex);

        void onCaptureDeviceAutoFocusComplete(int captureDeviceIndex, boolean succeeded);

        void onCaptureRecordingFinished(int captureDeviceIndex);

        void onCaptureRecordingError(int captureDeviceIndex);
    }

    public interface CaptureRecordingDurationCallback {
        void onCaptureRecordingDuration(int captureDeviceIndex, long duration);
    }

    public interface CaptureRecordingStartedCallback {
        void onCaptureRecordingStarted(int captureDeviceIndex);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }

    public interface CapturedPictureCallback {
        void onCapturedPictureArrived(ByteBuffer buffer, NvsVideoFrameInfo info);
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    private NvsStreamingContext() {
    }

    /** The licence file is never accepted; the context still comes back, unlicensed. */
    public static NvsStreamingContext init(Context context, String licensePath, int flags) {
        return new NvsStreamingContext();
    }

    public static boolean initHumanDetection(Context context, String modelPath, String licensePath, int features) {
        return false;
    }

    public static boolean initHumanDetectionExt(Context context, String modelPath, String licensePath, int features) {
        return false;
    }

    public static boolean setupHumanDetectionData(int dataType, String dataPath) {
        return false;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        return null;
    }

    public void setCompileCallback(CompileCallback callback) {
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
    }

    public boolean connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        return false;
    }

    public boolean seekTimeline(NvsTimeline timeline, long timestamp, int videoSizeMode, int flags) {
        return false;
    }

    public boolean playbackTimeline(NvsTimeline timeline, long startTime, long endTime, int videoSizeMode,
                                    boolean preload, int flags) {
        return false;
    }

    public long getTimelineCurrentPosition(NvsTimeline timeline) {
        return 0;
    }

    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long timestamp, NvsRational proxyScale) {
        return null;
    }

    public void stop() {
    }

    public int getCaptureDeviceCount() {
        return 0;
    }

    public boolean connectCapturePreviewWithLiveWindowExt(NvsLiveWindowExt liveWindow) {
        return false;
    }

    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        return false;
    }

    public boolean startRecording(String outputFilePath, int flags) {
        return false;
    }

    public void stopRecording() {
    }

    public void pauseRecording() {
    }

    public void resumeRecording() {
    }

    public void toggleFlash(boolean on) {
    }

    /** No capture device, so there is nothing to focus. */
    public void startAutoFocus(RectF focusRect) {
    }

    public NvsCaptureVideoFx appendBuiltinCaptureVideoFx(String videoFxName) {
        return null;
    }

    public NvsCaptureVideoFx appendPackagedCaptureVideoFx(String videoFxPackageId) {
        return null;
    }

    public boolean removeCaptureVideoFx(int captureVideoFxIndex) {
        return false;
    }

    public void removeAllCaptureVideoFx() {
    }

    public void removeCurrentCaptureScene() {
    }

    public void removeAllCaptureCompoundCaption() {
    }

    public void removeAllCaptureAnimatedSticker() {
    }

    /** 0: stopped; the engine never starts. */
    public int getStreamingEngineState() {
        return 0;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
    }

    public void setCapturedPictureCallback(CapturedPictureCallback callback) {
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return null;
    }

    public NvsCaptureAnimatedSticker appendCaptureAnimatedSticker(long inPoint, long duration, String packageId) {
        return null;
    }

    public int getCaptureAnimatedStickerCount() {
        return 0;
    }

    public NvsCaptureAnimatedSticker getCaptureAnimatedStickerByIndex(int index) {
        return null;
    }

    public void removeCaptureAnimatedSticker(int index) {
    }
}
