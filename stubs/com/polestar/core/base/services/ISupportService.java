// Stand-in for the ad SDK (com.polestar.core): its support service. The SDK shows the app's user agreement and privacy
// policy as web pages; EmptyService opens them in the app's CommonH5Activity, as the app shows its other agreements,
// from the backend replacement (h5/agreement/user and h5/agreement/privacy).
package com.polestar.core.base.services;

import android.content.Context;
import android.content.Intent;

import com.quaronia.finevideo.ui.activity.CommonH5Activity;

import unnamed.ApiConfig;
import unnamed.BaseService;

public interface ISupportService extends BaseService {
    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    class EmptyService implements ISupportService {
        public void launchAgreementPage(Context context) {
            open(context, "h5/agreement/user");
        }

        public void launchPolicyPage(Context context) {
            open(context, "h5/agreement/privacy");
        }

        private static void open(Context context, String path) {
            context.startActivity(new Intent(context, CommonH5Activity.class).putExtra("h5Url", ApiConfig.INSTANCE.toH5Url(path)));
        }
    }
}
