package unnamed;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A {@link BaseTarget} that does nothing with the loaded resource.
 *
 * @param <T> The type of resource this target will receive.
 * @see #SizedTarget(int, int)
 * @see #SizedTarget()
 */
public class SizedTarget<T> extends CustomTarget<T> {

    /**
     * The size is left to BaseTarget's no-argument constructor.
     */
    public SizedTarget() {
        super();
    }

    /**
     * Constructor for a target that takes a desired width and height to use to load the resource.
     *
     * @param width  The width in pixels to use to load the resource.
     * @param height The height in pixels to use to load the resource.
     */
    public SizedTarget(int width, int height) {
        // Width and height are passed on unchanged; no range check is done here.
        super(width, height);
    }

    /**
     * Does nothing.
     *
     * @param resource {@inheritDoc}
     */
    @Override
    public void onResourceReady(@NonNull T resource,
                    @Nullable Transition<? super T> transition) {
        // Do nothing.
    }

    /**
     * Does nothing.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        // Do nothing.
    }
}
