// Stand-in piece of the ad SDK (com.polestar.core): its TaskRunner, under the name the app's copies use.
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs tasks off the calling thread. */
public class TaskRunner {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void run(Runnable task) {
        EXECUTOR.execute(task);
    }
}
