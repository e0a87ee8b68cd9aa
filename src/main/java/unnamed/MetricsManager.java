/*
 * Keeps one lazily created registry of named TimeCounter objects. Each public method finds or
 * creates the counter for a process name and then resets it, starts it, stops it or adds a
 * nanosecond amount to it. Map access goes only through synchronized getOrCreate, so every name
 * resolves to a single counter.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class MetricsManager {
    private static MetricsManager instance;
    private volatile Map<String, TimeCounter> entries;

    private MetricsManager() { this.entries = new HashMap<>(); }

    private static synchronized void createInstance() { if (instance == null) instance = new MetricsManager(); }

    private synchronized TimeCounter getOrCreate(final String nameOfProcess) {
        // The first use of a name creates a fresh counter, so calling stopTiming or clear on an
        // unknown name works on a new counter rather than failing.
        if (!entries.containsKey(nameOfProcess)) entries.put(nameOfProcess, new TimeCounter());
        return entries.get(nameOfProcess); }

    public static MetricsManager getInstance() {
        // createInstance repeats the null check under the class lock, so callers that race on
        // first use still create only one instance.
        if (instance == null) createInstance();
        return instance; }

    public void clear(final String nameOfProcess) { getOrCreate(nameOfProcess).reset(); }
    public void startTiming(final String nameOfProcess, final long timeInNS) { getOrCreate(nameOfProcess).start(timeInNS); }
    public void stopTiming(final String nameOfProcess, final long timeInNS) { getOrCreate(nameOfProcess).stop(timeInNS); }
    public TimeCounter addTime(final String nameOfProcess, final long timeInNS) {
        final TimeCounter timeCounter = getOrCreate(nameOfProcess);
        timeCounter.add(timeInNS);
        return timeCounter;
    }

}
