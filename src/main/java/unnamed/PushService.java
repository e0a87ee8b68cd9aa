package unnamed;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;
import com.heytap.msp.push.callback.IGetAppNotificationCallBackService;
import com.heytap.msp.push.callback.ISetAppNotificationCallBackService;

import java.util.List;

import org.json.JSONObject;

 /**
  * Contract for a push service that uses the callback types of the com.heytap.msp.push library. It
  * covers registration, pause, resume and stop controls, notification settings, quiet periods and
  * a family of report methods that each take a JSONObject payload. Registration and notification
  * queries deliver results through the callback passed in. The deprecated legacy methods sit
  * beside the current ones.
  */
 interface PushService {
    /**
     * The registration result arrives through the callback, not as a return value.
     */
    void register(Context app, String appId, String appKey, ICallBackResultService callback);

    /**
     * Same as register, but with an extra JSONObject passed along.
     */
    void registerWithExtras(Context app, String appId, String appKey, JSONObject extras, ICallBackResultService callback);

    String getRegistrationId();

    void setAlias(String alias);

    void pausePush();

    void stopPush();

    void resumePush();

    void startPush();

    void unregisterPush();

    void setNotificationCallback(ISetAppNotificationCallBackService callback);

    void bindNotificationCallback(ISetAppNotificationCallBackService callback);

    void getPushStatus();

    void checkPermission();

    /**
     * The status is delivered through the given callback, since this method returns nothing.
     */
    void getNotificationStatus(IGetAppNotificationCallBackService callback);

    /**
     * Unlike setQuietPeriod, this also takes a JSONObject of settings. Days is a list of integers
     * and the window is given as separate start and end hours and minutes.
     */
    void setQuietHours(List<Integer> days, int startHour, int startMinute, int endHour, int endMinute, JSONObject settings);

    void setQuietPeriod(List<Integer> days, int startHour, int startMinute, int endHour, int endMinute);

    void reportError(JSONObject data);

    void disableNotifications();

    void reportSession(JSONObject data);

    void reportClick(JSONObject data);

    void reportDelivery(JSONObject data);

    void reportImpression(JSONObject data);

    void reportOpen(JSONObject data);

    void reportRegistration(JSONObject data);

    void reportEvent(JSONObject data);

    /**
     * Deprecated members, kept alongside register and reportEvent.
     */
    @Deprecated
    void legacyRegister();

    @Deprecated
    void legacyReport(JSONObject data);

    @Deprecated
    void legacyReportEvent(int code, JSONObject data);

    @Deprecated
    void legacySetMode(int mode);
}
