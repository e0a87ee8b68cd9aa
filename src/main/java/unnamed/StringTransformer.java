/*
 * Maps one string to another, and implementations may return null.
 */
package unnamed;

import androidx.annotation.Nullable;

public interface StringTransformer {
    @Nullable
    String transform(String str);
}
