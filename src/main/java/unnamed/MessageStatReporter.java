/*
 * Builds lists of push-message statistic records tagged with the app's package name and hands each
 * list to MessageStatUploader.upload, returning that call's result. The three entry points differ
 * only in how the records are made: one per task id, one per received message (or a bare type when
 * no message is given), or one for a custom event id.
 */
package unnamed;

import android.content.Context;

import com.heytap.msp.push.mode.DataMessage;
import com.heytap.msp.push.mode.MessageStat;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于自定义统计数据的发送
 */
public class MessageStatReporter {

    /**
     * 上报一组统计数据
     *
     * @param context 应用上下文
     * @param taskIdList 要统计的消息的taskId
     */
    public static boolean reportStats(Context context, List<String> taskIdList){
        List<MessageStat> statList = new ArrayList<MessageStat>();
        String appPackage = context.getPackageName();
        // A null or empty task list is not rejected; an empty stat list is still passed to the
        // uploader.
        if (taskIdList != null && taskIdList.size() != 0) {
            for (String  taskId: taskIdList) {
                statList.add(new MessageStat(appPackage, taskId));
            }
        }
        return MessageStatUploader.upload(context, statList);
    }

    /**
     * 上报消息统计数据
     *
     * @param context 应用上下文
     * @param messageType 消息类型
     * @param dataMessage 下发的消息
     */
    public static boolean reportMessage(Context context, String messageType, DataMessage dataMessage){
        List<MessageStat> statList = new ArrayList<MessageStat>();
        String appPackage = context.getPackageName();
        // Without a message, only the package name and messageType are recorded. With a message,
        // its type, global id, task id, statistics extra and data extra are copied alongside
        // messageType.
        if (dataMessage == null) {
            statList.add(new MessageStat(appPackage, messageType));
        } else {
            statList.add(new MessageStat(dataMessage.getMessageType(), appPackage, dataMessage.getGlobalId(),
                    dataMessage.getTaskID(), messageType, null, dataMessage.getStatisticsExtra(), dataMessage.getDataExtra()));
        }

        return MessageStatUploader.upload(context, statList);
    }


    /**
     * 上报自定义事件
     *
     * @param context 应用上下文
     * @param eventID 事件ID
     */
    public static boolean reportEvent(Context context, String eventID){
        List<MessageStat> statList = new ArrayList<MessageStat>();
        String appPackage = context.getPackageName();
        statList.add(new MessageStat(appPackage, eventID));
        return MessageStatUploader.upload(context, statList);
    }

}
