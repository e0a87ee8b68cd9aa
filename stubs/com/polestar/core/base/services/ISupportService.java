// Stand-in for the ad SDK (com.polestar.core): its support service. Its agreement and policy pages
// come from the SDK's server, which is absent, so EmptyService opens nothing.
package com.polestar.core.base.services;

import android.content.Context;

import unnamed.BaseService;

public interface ISupportService extends BaseService {
    void launchAgreementPage(Context context);

    void launchPolicyPage(Context context);

    class EmptyService implements ISupportService {
        public void launchAgreementPage(Context context) {
        }

        public void launchPolicyPage(Context context) {
        }
    }
}
