// Stand-in piece of the ad SDK (com.polestar.core): its TaskHandler, under the name the app's copies use.
package unnamed;

/** Runs a task for the SDK; answers whether it took the task. */
public interface TaskHandler<T> {
    boolean handle(T task);
}
