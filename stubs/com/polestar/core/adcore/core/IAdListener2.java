// Stand-in for the ad SDK (com.polestar.core): the ad listener that also gets why a show failed.
package com.polestar.core.adcore.core;

import com.polestar.core.adcore.core.bean.ErrorInfo;

public interface IAdListener2 extends IAdListener {
    void onAdShowFailed(ErrorInfo errorInfo);
}
