package unnamed;

import androidx.annotation.NonNull;

/**
 * A value holder that can make a copy of itself.
 */
public abstract class Copyable {
    @NonNull
    protected abstract Copyable copy();

    @NonNull
    public abstract Object getValue();
}
