// Stand-in for the Heytap (OPPO) push SDK's callback type ISetAppNotificationCallBackService (used only as a type).
package com.heytap.msp.push.callback;

public interface ISetAppNotificationCallBackService {
}
