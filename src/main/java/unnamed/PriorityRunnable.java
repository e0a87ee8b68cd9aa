package unnamed;

import android.os.Process;

/**
 * Sets the running thread's priority (an android.os.Process value), then runs the wrapped runnable.
 */
public final class PriorityRunnable implements Runnable {
    private final Runnable runnable;
    private final int priority;

    public PriorityRunnable(Runnable runnable, int priority) {
        this.runnable = runnable;
        this.priority = priority;
    }

    @Override
    public void run() {
        Process.setThreadPriority(priority);
        runnable.run();
    }
}
