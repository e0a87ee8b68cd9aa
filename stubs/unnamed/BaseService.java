// Stand-in for the ad SDK (com.polestar.core): the base of the services ServiceRegistry loads.
package unnamed;

import android.app.Application;

public interface BaseService {
    default void init(Application application) {
    }
}
