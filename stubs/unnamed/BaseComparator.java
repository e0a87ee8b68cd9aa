// Stand-in piece of the ad SDK (com.polestar.core): its BaseComparator, under the name the app's copies use.
package unnamed;

public abstract class BaseComparator {
    protected int compareValues(double v1, double v2) {
        return Double.compare(v1, v2);
    }
}
