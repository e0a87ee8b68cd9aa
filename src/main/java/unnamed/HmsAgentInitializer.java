/*
 * Hooks the HMS agent into the push plugin contract: init starts the agent and stores whether it
 * failed in RomUtils.hmsInitFailed. Both availability checks report false, and getType reports 3.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.huawei.android.hms.agent.HMSAgent;

public class HmsAgentInitializer implements PushPlugin {
    @Override
    public boolean isAvailable(Context context, String debugTag) {
        return false;
    }

    @Override
    public void init(Application application) {
        // Remembers whether the HMS agent failed to initialize
        RomUtils.hmsInitFailed = !HMSAgent.init(application);
    }

    @Override
    public boolean isEnabled(Context context, String debugTag) {
        return false;
    }

    @Override
    public int getType() {
        return 3;
    }

}
