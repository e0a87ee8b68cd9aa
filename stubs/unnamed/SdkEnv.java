// Stand-in piece of the ad SDK (com.polestar.core): its SdkEnv, under the name the app's copies use.
package unnamed;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

public class SdkEnv {
    public static Application getApplication() {
        return Utils.getApp();
    }
}
