// Stand-in piece of the ad SDK (com.polestar.core): its BottomAdCachePool, under the name the app's copies use.
package unnamed;

public class BottomAdCachePool extends AdCachePool {
}
