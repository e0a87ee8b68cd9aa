/*
 * Creates threads from the platform default factory and gives every thread the one name passed at
 * construction. Each task is wrapped in a PriorityRunnable with 0 as its second argument.
 */
package unnamed;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

@KeepForSdk
public class NamedThreadFactory implements ThreadFactory {

  private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
  private final String threadName;

  @KeepForSdk
  public NamedThreadFactory(@RecentlyNonNull String name) {
    Preconditions.checkNotNull(name, "Name must not be null");
    threadName = name;
  }

  @Override
  @RecentlyNonNull
  public final Thread newThread(@RecentlyNonNull Runnable runnable) {
    // Threads from one factory share a single name, so they differ only by identity.
    Thread thread = defaultFactory.newThread(new PriorityRunnable(runnable, 0));
    thread.setName(threadName);
    return thread;
  }
}
