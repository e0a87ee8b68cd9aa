// Stand-in for the Heytap (OPPO) push SDK's callback type IGetAppNotificationCallBackService (used only as a type).
package com.heytap.msp.push.callback;

public interface IGetAppNotificationCallBackService {
}
