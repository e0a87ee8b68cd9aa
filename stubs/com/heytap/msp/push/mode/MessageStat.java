// Stand-in for the Heytap (OPPO) push SDK's message statistic record.
package com.heytap.msp.push.mode;

public class MessageStat {
    public MessageStat(String appPackage, String eventId) {
    }

    public MessageStat(int messageType, String appPackage, String globalId, String taskId, String eventId,
                       String property, String statisticsExtra, String dataExtra) {
    }
}
