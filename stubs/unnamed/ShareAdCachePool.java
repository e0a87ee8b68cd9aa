// Stand-in piece of the ad SDK (com.polestar.core): its ShareAdCachePool, under the name the app's copies use.
package unnamed;

public class ShareAdCachePool extends AdCachePool {
}
