// Stand-in piece of the ad SDK (com.polestar.core): its NormalAdCachePool, under the name the app's copies use.
package unnamed;

public class NormalAdCachePool extends AdCachePool {
}
