// Stand-in for the Meishe (Meicam) video SDK's streaming context. It is never licensed and has no renderer: the AR
// and human-detection set-up answers false, effects are not drawn, and it hands out no sticker, capture effect or asset
// package manager. It has one capture device (index 0), whose started preview shows one plain colour in the live
// window (takeScreenshot gives that frame); a recording tells the app it started and, each second, how long it has
// run, and when stopped leaves at the path given a short plain clip of that colour (made as the cloud replacement makes
// its clips) and tells the app it finished. A timeline is its one clip's picture: grabImageFromTimeline gives that
// picture back, with no filter drawn.
package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;

import com.quaronia.backend.CloudServices;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;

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

    /** The colour the capture preview shows. */
    private static final int PREVIEW_COLOR = 0xFF37474F;

    private final Handler main = new Handler(Looper.getMainLooper());
    /** 0 stopped, 1 capture preview, 2 capture recording. */
    private int state;
    private NvsLiveWindowExt captureWindow;
    private CaptureDeviceCallback deviceCallback;
    private CaptureRecordingDurationCallback durationCallback;
    private CaptureRecordingStartedCallback startedCallback;
    private String recordingPath;
    private boolean recordingPaused;
    private long recordedUs;

    /** Tells the app, each second while it records, how long the recording has run (in microseconds). */
    private final Runnable recordingTick = new Runnable() {
        @Override
        public void run() {
            if (!recordingPaused) {
                recordedUs += 1_000_000;
                if (durationCallback != null) durationCallback.onCaptureRecordingDuration(0, recordedUs);
            }
            main.postDelayed(this, 1000);
        }
    };

    /** A timeline of one track of one clip, a picture. */
    private static final class Timeline implements NvsTimeline, NvsVideoTrack, NvsVideoClip {
        private String path;

        public NvsVideoTrack appendVideoTrack() {
            return this;
        }

        public NvsVideoClip appendClip(String filePath) {
            path = filePath;
            return this;
        }

        public void removeAllVideoFx() {
        }

        /** No renderer, so no effect is added. */
        public NvsVideoFx appendPackagedFx(String packageId) {
            return null;
        }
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
        return new Timeline();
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
        return timeline instanceof Timeline ? BitmapFactory.decodeFile(((Timeline) timeline).path) : null;
    }

    public void stop() {
        main.removeCallbacks(recordingTick);
        state = 0;
    }

    public int getCaptureDeviceCount() {
        return 1;
    }

    public boolean connectCapturePreviewWithLiveWindowExt(NvsLiveWindowExt liveWindow) {
        captureWindow = liveWindow;
        return true;
    }

    public boolean startCapturePreview(int captureDeviceIndex, int videoResGrade, int flags, NvsRational aspectRatio) {
        if (captureDeviceIndex != 0 || captureWindow == null) return false;
        stop();
        state = 1;
        captureWindow.setBackgroundColor(PREVIEW_COLOR);
        main.post(() -> {
            if (deviceCallback != null) deviceCallback.onCaptureDevicePreviewStarted(0);
        });
        return true;
    }

    public boolean startRecording(String outputFilePath, int flags) {
        if (state != 1) return false;
        state = 2;
        recordingPath = outputFilePath;
        recordingPaused = false;
        recordedUs = 0;
        main.post(() -> {
            if (startedCallback != null) startedCallback.onCaptureRecordingStarted(0);
        });
        main.postDelayed(recordingTick, 1000);
        return true;
    }

    /** Writes the clip, a second of the preview's colour at the live window's size, and goes back to the preview. */
    public void stopRecording() {
        if (state != 2) return;
        main.removeCallbacks(recordingTick);
        state = 1;
        int width = Math.max(captureWindow.getWidth(), 1), height = Math.max(captureWindow.getHeight(), 1);
        BufferedImage frame = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, PREVIEW_COLOR);
        frame.setRGB(0, 0, width, height, pixels, 0, width);
        String path = recordingPath;
        main.post(() -> {
            try {
                Files.write(new File(path).toPath(), CloudServices.INSTANCE.clip(frame, "recording"));
                if (deviceCallback != null) deviceCallback.onCaptureRecordingFinished(0);
            } catch (IOException e) {
                if (deviceCallback != null) deviceCallback.onCaptureRecordingError(0);
            }
        });
    }

    public void pauseRecording() {
        recordingPaused = true;
    }

    public void resumeRecording() {
        recordingPaused = false;
    }

    public void toggleFlash(boolean on) {
    }

    /** The preview is one plain colour: there is nothing to focus, and no focus is reported. */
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

    public int getStreamingEngineState() {
        return state;
    }

    public void setCaptureDeviceCallback(CaptureDeviceCallback callback) {
        deviceCallback = callback;
    }

    public void setCaptureRecordingDurationCallback(CaptureRecordingDurationCallback callback) {
        durationCallback = callback;
    }

    public void setCaptureRecordingStartedCallback(CaptureRecordingStartedCallback callback) {
        startedCallback = callback;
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
