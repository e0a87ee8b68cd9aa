/*
 * Uploads a push client id to the backend and handles incoming push payloads. An incoming payload
 * is decoded as UTF-8 JSON into a PushMessageInfo, and an arrival analytics event is recorded. For
 * pass-through messages on ROMs accepted by RomUtils.isOtherRom, it also posts a local
 * notification that opens SplashActivity with the message attached.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quaronia.finevideo.http.RetrofitHelper;
import com.quaronia.finevideo.http.bean.PushMessageInfo;
import com.quaronia.finevideo.http.bean.UpdateGtIdRequest;
import com.quaronia.finevideo.module.splash.SplashActivity;
import com.quaronia.finevideo.utils.DateTimeUtils;
import com.quaronia.finevideo.utils.NotificationUtils;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Random;

public class PushMessageHandler {
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final String TAG = "PushMessageHandler";

    public static void uploadGtId(int gtType,String gtId) {
        // A null or empty id is dropped, and no request is sent.
        if(TextUtils.isEmpty(gtId))return;
        // Posts the type and id together as a JSON body to the upload_gt path.
        RetrofitHelper.INSTANCE.postJson("nice-push-service/push/upload_gt",
                new UpdateGtIdRequest(gtType,gtId));
    }

    public static void handleReceivedMessage(Context context, byte[] payload, String messageId, String taskId){
        String data = null;
        try {
            // Any failure from here on is caught below, so no notification is shown and only
            // logging runs. This covers a null payload, a parse error, or a null info reaching the
            // pass-through check.
            data = new String(payload, "utf-8");
            Gson gson = new Gson();
            PushMessageInfo info = gson.fromJson(data, PushMessageInfo.class);
            // Arrival is tracked here only for parsed messages that have no response parameters
            // and a non-empty title.
            if(info != null && info.getResponseParams() == null && !TextUtils.isEmpty(info.getTitle())){
                String SCREEN_NAME = "个推推送到达";
                String label = info.getLabel();
                String title = info.getTitle();
                int pushSource = info.getPushSource();
                LogUtils.d("*** " + SCREEN_NAME + "统计 = " + data);
                SensorsEventTracker.INSTANCE.trackHistoryPushOpen(title, label, pushSource);
            }
            // The notification branch below records the arrival event only when the call above
            // did not.
            if(info.getPass_through() == 0){
                // A notification is built only when RomUtils.isOtherRom accepts the device.
                // Otherwise a pass-through message produces nothing here.
                if(RomUtils.isOtherRom()){
                    info.setPass_through(0);//透传
                    info.setMessageId(messageId);
                    info.setTaskId(taskId);
                    Intent intent = new Intent();
                    // nextInt(9000) yields 0 to 8999, so ids fall in 1000 to 9999. The same number
                    // serves as both the notification id and the PendingIntent request code.
                    int notificationId = (int)(new Random().nextInt(9000) + 1000);
                    Intent intent1 = new Intent(context, SplashActivity.class);
                    intent1.putExtras(intent);
                    // The parsed message, now carrying the message and task ids, travels as the
                    // pushMsg extra of the intent that is launched on tap.
                    intent1.putExtra("pushMsg", info);
                    PushAutoTrackHelper.hookIntentGetActivity(context, notificationId, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                    PendingIntent pendingIntent = PendingIntent.getActivity(context, notificationId, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                    PushAutoTrackHelper.hookPendingIntentGetActivity(pendingIntent, context, notificationId, intent1, PendingIntent.FLAG_CANCEL_CURRENT);
                    new NotificationUtils(context).showNotification(pendingIntent, notificationId, info.getTitle(), info.getContent(), DateTimeUtils.currentTime());
                    String SCREEN_NAME = "个推推送到达";
                    LogUtils.d("*** " + SCREEN_NAME + "统计 = " + data);
                    String label = info.getLabel();
                    String title = info.getTitle();
                    int pushSource = info.getPushSource();
                    if(info.getResponseParams() != null || TextUtils.isEmpty(info.getTitle()))
                        SensorsEventTracker.INSTANCE.trackHistoryPushOpen(title, label, pushSource);
                    LogUtils.d(TAG + " -> 收到透传推送，创建一个通知栏");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("Exception: " + e.getMessage());
        }
        // Runs after both success and failure, and data is still null when decoding failed.
        LogUtils.d( "onReceiveMessageData -> " + data);
    }
}
