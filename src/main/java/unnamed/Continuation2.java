/*
 * Declares a callback that turns a finished Play services Task into a continuation result and may
 * throw.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.tasks.Task;

public interface Continuation2<TResult, TContinuationResult> {
  @RecentlyNonNull
  TContinuationResult continueWith(@RecentlyNonNull Task<TResult> task) throws Exception;
}
