package unnamed;

import android.graphics.PointF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.UiThread;

import com.otaliastudios.cameraview.CameraException;

/**
 * A listener for camera callbacks.
 * Every method does nothing by default, so subclasses override only what they need.
 *
 * All these callbacks are dispatched on the UI thread.
 */
public abstract class CameraListener {

    /**
     * Notifies that the camera has been opened.
     */
    @UiThread
    public void onCameraOpened() {}

    /**
     * Notifies that the camera has been closed.
     */
    @UiThread
    public void onCameraClosed() {}

    /**
     * Notifies that a picture has been taken.
     *
     * @param data the picture data
     */
    @UiThread
    public void onPictureTaken(@NonNull com.otaliastudios.cameraview.PictureResult data) {}

    /**
     * Notifies that a video has been taken.
     *
     * @param data the video data
     */
    @UiThread
    public void onVideoTaken(@NonNull com.otaliastudios.cameraview.VideoResult data) {}


    /**
     * Notifies that an error has occurred.
     *
     * @param exception the exception that occurred
     */
    @UiThread
    public void onCameraError(@NonNull CameraException exception) {}


    /**
     * Notifies that the camera zoom level has changed.
     *
     * @param newValue the new zoom value
     * @param bounds the value bounds
     * @param source either null, or the touch points that caused the change
     */
    @UiThread
    public void onZoomChanged(float newValue, @NonNull float[] bounds,
                              @Nullable PointF[] source) {}


    /**
     * Notifies that the exposure correction has changed.
     *
     * @param newValue the new exposure correction value
     * @param bounds the value bounds
     * @param source either null, or the touch points that caused the change
     */
    @UiThread
    public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds,
                                            @Nullable PointF[] source) {}

    /**
     * Notifies that video recording has started.
     */
    @UiThread
    public void onVideoRecordingStart() {}

    /**
     * Notifies that video recording ended.
     */
    @UiThread
    public void onVideoRecordingEnd() {}

    /**
     * Notifies that auto focus has started.
     *
     * @param point the point that was used for metering
     */
    @UiThread
    public void onAutoFocusStart(@NonNull PointF point) {}

    /**
     * Notifies that auto focus has ended.
     *
     * @param successful whether auto focus got successfully locked
     * @param point the point that was used for metering
     */
    @UiThread
    public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {}

    /**
     * Notifies that focusing has started.
     */
    @UiThread
    public void onFocusStart(@NonNull PointF point) {}

    /**
     * Notifies that the camera orientation has changed.
     *
     * @param orientation the new camera orientation
     */
    @UiThread
    public void onOrientationChanged(int orientation) {}
}
