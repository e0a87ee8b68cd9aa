// Stand-in piece of the ad SDK (com.polestar.core): its TimeCounter, under the name the app's copies use.
package unnamed;

/** Total time of one named process, in the caller's units (ns): added spans plus start/stop spans. */
public class TimeCounter {
    private long total;
    private long startTime;

    public void reset() {
        total = 0;
        startTime = 0;
    }

    public void start(long time) {
        startTime = time;
    }

    public void stop(long time) {
        total += time - startTime;
    }

    public void add(long time) {
        total += time;
    }
}
