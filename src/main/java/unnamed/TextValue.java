/*
 * Immutable Copyable that wraps one non-null string; copy returns a new TextValue that holds the
 * same string.
 */
package unnamed;

import androidx.annotation.NonNull;

public final class TextValue extends Copyable
{
    private final String value;
    public TextValue(@NonNull final String value) { this.value = value; }

    @Override
    @NonNull
    protected Copyable copy() { return new TextValue(value); }

    @NonNull
    @Override
    public String getValue() { return value; }
}
