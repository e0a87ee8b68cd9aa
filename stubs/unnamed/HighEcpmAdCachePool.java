// Stand-in piece of the ad SDK (com.polestar.core): its HighEcpmAdCachePool, under the name the app's copies use.
package unnamed;

public class HighEcpmAdCachePool extends AdCachePool {
}
