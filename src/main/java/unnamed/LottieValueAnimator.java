/*
 * Drives a frame value through a composition's frames using the Choreographer. startAnimation and
 * resumeAnimation mark the animator running and post it as a frame callback. Each doFrame reposts
 * itself, converts the elapsed nanoseconds into frames using the frame rate and speed, and moves
 * the frame forward or backward. When the frame leaves the min/max range, it either repeats, by
 * restarting or by flipping the speed in REVERSE mode, or pins the frame and notifies end once the
 * repeat count is used up. A negative speed means reversed playback.
 */
package unnamed;

import android.view.Choreographer;

import androidx.annotation.FloatRange;
import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

public class LottieValueAnimator extends BaseAnimator implements Choreographer.FrameCallback {
    
    @Nullable
    private Composition composition;
    private float frame = 0f;
    private float speed = 1f;
    /**
     * Integer.MAX_VALUE and its negation act as sentinels: while they stand, getMinFrame and
     * getMaxFrame return the composition's start and end frames.
     */
    private float maxFrame = Integer.MAX_VALUE;
    private float minFrame = -Integer.MAX_VALUE;
    /**
     * Repeats already played in the current run, compared with the base class's getRepeatCount()
     * to decide when to stop.
     */
    private int repeatCount = 0;

    /**
     * Nanosecond timestamp of the previous frame. A value of 0 makes the next doFrame advance by
     * zero frames and only record the time.
     */
    private long lastFrameTime = 0;
    /**
     * True while REVERSE repeat mode has flipped the speed, so setRepeatMode can undo the flip.
     */
    private boolean reverse = false;

    @VisibleForTesting
    protected boolean running = false;

    @MainThread
    public void playAnimation() {
        startAnimation();
    }

    @MainThread
    public void resumeAnimation() {
        // running must be set before postFrameCallback2, which posts only while isRunning() is
        // true.
        running = true;
        postFrameCallback2();
        lastFrameTime = 0;
        // Resuming at the end the animation is heading toward wraps it to the opposite end. For
        // example, forward playback stopped at the max frame restarts at the min frame.
        if (isReversed() && getFrame() == getMinFrame()) {
            frame = getMaxFrame();
        } else if (!isReversed() && getFrame() == getMaxFrame()) {
            frame = getMinFrame();
        }
    }

    @Override
    @MainThread
    public void cancel() {
        notifyCancel();
        stopAnimation();
    }

    protected void postFrameCallback2() {
        if (isRunning()) {
            // Removing first keeps this callback posted at most once; passing false leaves the
            // running flag unchanged.
            removeFrameCallback2(false);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    @MainThread
    protected void stopAnimation() {
        removeFrameCallback2(true);
    }

    @MainThread
    public void endAnimation() {
        stopAnimation();
        notifyEnd(isReversed());
    }

    @MainThread
    public void startAnimation() {
        running = true;
        notifyStart(isReversed());
       
        // The start frame depends on direction: the max frame when speed is negative, otherwise
        // the min frame, truncated to a whole frame.
        setFrame((int) (isReversed() ? getMaxFrame() : getMinFrame()));
         lastFrameTime = 0;
        repeatCount = 0;
        postFrameCallback2();
    }

    @MainThread
    protected void removeFrameCallback2(boolean removeRunning) {
        Choreographer.getInstance().removeFrameCallback(this);
        if (removeRunning) {
            running = false;
        }
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Reposting first keeps the loop alive for the next frame. Once running is false,
        // postFrameCallback2 posts nothing and the loop ends.
        postFrameCallback2();
        if (composition == null || !isRunning()) {
            return;
        }
        TraceUtils.beginSection("LottieValueAnimator#doFrame");
        long timeSinceLastFrame = lastFrameTime == 0 ? 0 : frameTimeNanos - lastFrameTime;
        float frameDuration = getFrameScale();
        // Example: at 60 fps and speed 1, one frame lasts 1e9/60, about 16,666,667 ns, so
        // 33,333,334 ns elapsed advances the animation by about 2 frames.
        float dFrames = timeSinceLastFrame / frameDuration;
        frame += isReversed() ? -dFrames : dFrames;

        // Out-of-range is decided before clamping, because after clamping the frame always lies
        // inside the range.
        boolean outOfRange = !MathUtils.contains(frame, getMinFrame(), getMaxFrame());
        
        frame = MathUtils.clamp(frame, getMinFrame(), getMaxFrame());

        lastFrameTime = frameTimeNanos;
        notifyUpdate();

        if (outOfRange) {
            // With a finite repeat count that is used up, the frame is pinned to the end for the
            // speed's sign and the animation stops. INFINITE always takes the repeat branch.
            if (getRepeatCount() != INFINITE && repeatCount >= getRepeatCount()) {
                frame = speed < 0 ? getMinFrame() : getMaxFrame();
                stopAnimation();
                notifyEnd(isReversed());

            } else {
                notifyRepeat();
                repeatCount++;
               
                // REVERSE flips the speed sign and leaves the frame at the clamped edge, so
                // playback runs back from there. Otherwise the frame jumps to the starting edge
                // for the current direction.
                if (getRepeatMode() == REVERSE) {
                    reverse = !reverse;
                    reverseAnimationSpeed();
                } else {
                    frame = isReversed() ? getMaxFrame() : getMinFrame();
                }
                // Resets the time base so that time already consumed before the wrap is not
                // counted again on the next frame.
                lastFrameTime = frameTimeNanos;
            }
        }

        validateFrame();
        TraceUtils.endSection("LottieValueAnimator#doFrame");
    }

    @Override
    @FloatRange(from = 0.0, to = 1.0)
    public float getAnimatedFraction() {
        if (composition == null) {
            return 0f;
        }
        if (isReversed()) {
            // In reverse the fraction measures distance from the max frame, so it still grows from
            // 0 to 1. For example, with min 0, max 100 and frame 75, the result is 0.25 reversed
            // and 0.75 forward.
            return (getMaxFrame() - frame) / (getMaxFrame() - getMinFrame());
        } else {
            return (frame - getMinFrame()) / (getMaxFrame() - getMinFrame());
        }
    }

    @Override
    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    @Override
    public void setRepeatMode(int mode) {
        super.setRepeatMode(mode);
        if (mode != REVERSE && reverse) {
            reverse = false;
            reverseAnimationSpeed();
        }
    }

   
    @FloatRange(from = 0f, to = 1f)
    public float getFrameFraction() {
        if (composition == null) {
            return 0f;
        }
        // Unlike getAnimatedFraction, this is relative to the composition's full range and ignores
        // both the min/max limits and the direction.
        return (frame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
    }

    public float getFrame() {
        return frame;
    }

    public void setFrame(float frame) {
        // An unchanged value returns early without notifying listeners.
        if (this.frame == frame) {
            return;
        }
        this.frame = MathUtils.clamp(frame, getMinFrame(), getMaxFrame());
        // Reset the last frame time so that the next frame is a no-op.
        lastFrameTime = 0;
        notifyUpdate();
    }

    public float getMinFrame() {
        // Without a composition, both bounds read 0.
        return composition == null ? 0f : minFrame == -Integer.MAX_VALUE ? composition.getStartFrame() : minFrame;
    }

    public float getMaxFrame() {
        return composition == null ? 0f : maxFrame == Integer.MAX_VALUE ? composition.getEndFrame() : maxFrame;
    }

    public void setMinAndMaxFrames(float minFrame, float maxFrame) {
        // Rejects inverted ranges; equal min and max are allowed.
        if (minFrame > maxFrame) {
            throw new IllegalArgumentException(String.format("minFrame (%s) must be <= maxFrame (%s)", minFrame, maxFrame));
        }
        // With no composition the clamp range spans all floats, so the given values are stored as
        // passed.
        float compositionMinFrame = composition == null ? -Float.MAX_VALUE : composition.getStartFrame();
        float compositionMaxFrame = composition == null ? Float.MAX_VALUE : composition.getEndFrame();
        // Clamp the range to the composition's frames.
        this.minFrame = MathUtils.clamp(minFrame, compositionMinFrame, compositionMaxFrame);
        this.maxFrame = MathUtils.clamp(maxFrame, compositionMinFrame, compositionMaxFrame);
        // The current frame is then clamped against the requested bounds, truncated to an int and
        // applied through setFrame, which notifies listeners only if it changed.
        setFrame((int) MathUtils.clamp(frame, minFrame, maxFrame));
    }

    public void setMinFrame(int minFrame) {
        setMinAndMaxFrames(minFrame, (int) maxFrame);
    }

    public void setMaxFrame(float maxFrame) {
        setMinAndMaxFrames(minFrame, maxFrame);
    }

    public float getSpeed() {
        return speed;
    }

    private boolean isReversed() {
        return getSpeed() < 0;
    }

    private float getFrameScale() {
        if (composition == null) {
            return Float.MAX_VALUE;
        }
        // Nanoseconds per frame at the current speed. The sign of speed is dropped because doFrame
        // applies the direction itself.
        return 1e9f / composition.getFrameRate() / Math.abs(speed);
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void reverseAnimationSpeed() {
        setSpeed(-getSpeed());
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public Object getAnimatedValue() {
        return getFrameFraction();
    }

    public void setComposition(Composition composition) {
        // A null previous composition keeps the stored min and max, which may be sentinels or
        // values set earlier. Otherwise the range is reset to the new composition's full range.
        boolean minAndMaxAreSetToFullRange = this.composition == null;
        this.composition = composition;
        if (minAndMaxAreSetToFullRange) {
            // Keep the frames set before the first composition, bounded by its range.
            float min = Math.max(minFrame, composition.getStartFrame());
            float max = Math.min(maxFrame, composition.getEndFrame());
            setMinAndMaxFrames((int)min, (int)max);
        } else {
            setMinAndMaxFrames((int) composition.getStartFrame(), (int) composition.getEndFrame());
        }
        // Zeroing the field first defeats setFrame's equality shortcut, so any nonzero frame is
        // re-clamped into the new range, truncated and notified.
        float frame = this.frame;
        this.frame = 0;
        setFrame((int) frame);
    }

    public void clearComposition() {
        composition = null;
        // Restoring the sentinels lets the next composition's range be used in full.
        minFrame = -Integer.MAX_VALUE;
        maxFrame = Integer.MAX_VALUE;
    }

    private void validateFrame() {
        if (composition == null) {
            return;
        }
        // Throws when the frame lies outside the stored min and max fields after a step.
        if (frame < minFrame || frame > maxFrame) {
            throw new IllegalStateException(
                    String.format("Frame must be [%f,%f]. It is %f", minFrame, maxFrame, frame));
        }
    }

}
