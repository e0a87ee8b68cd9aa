/*
 * Declares a strategy mapping a Context and request to a non-null ResolveResult.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface Resolver {
  @NonNull
  ResolveResult resolve(@NonNull final Context ctx, @NonNull final ResolveResult.ResolveRequest request);
}
