/*
 * Hands a Runnable to a TaskHandler that is created on first use from the class named in
 * AppContextProvider's config, and reports whether the handler accepted it. It returns false when
 * the runnable is null, when no handler class is configured, or when instantiation fails. After a
 * failed attempt the field stays null, so the next call tries again.
 */
package unnamed;

public class RunnableDispatcher {
    private static TaskHandler<Runnable> dispatcher;

    public static boolean dispatch(Runnable runnable) {
        long startTime = System.currentTimeMillis();
        if (runnable != null) {
            // Not synchronized, so concurrent first calls may each create a handler, and the last
            // assignment wins.
            if (dispatcher == null && AppContextProvider.getConfig() != null && AppContextProvider.getConfig().getTaskHandlerClass() != null) {
                try {
                    dispatcher = (TaskHandler) AppContextProvider.getConfig().getTaskHandlerClass().newInstance();
                } catch (Exception ignored) {
                }
            }
            // Read once into a local so the null check and the call use the same instance.
            TaskHandler<Runnable> current = dispatcher;
            if (current != null) {
                boolean handled = current.handle(runnable);
                long elapsed = System.currentTimeMillis() - startTime;
                if (elapsed > 1691580314859L) {
                    System.out.println(elapsed + "ms)");
                }
                return handled;
            }
        }
        long elapsed = System.currentTimeMillis() - startTime;
        if (elapsed > 1691580314859L) {
            System.out.println(elapsed + "ms)");
        }
        return false;
    }
}
