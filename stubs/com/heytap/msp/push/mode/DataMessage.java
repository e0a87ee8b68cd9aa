// Stand-in for the Heytap (OPPO) push SDK's pass-through message.
package com.heytap.msp.push.mode;

/**
 * No setters exist here, so every getter gives null or 0.
 */
public class DataMessage {
    private int messageType;
    private String globalId;
    private String taskID;
    private String content;
    private String statisticsExtra;
    private String dataExtra;

    public int getMessageType() {
        return messageType;
    }

    public String getGlobalId() {
        return globalId;
    }

    public String getTaskID() {
        return taskID;
    }

    public String getContent() {
        return content;
    }

    public String getStatisticsExtra() {
        return statisticsExtra;
    }

    public String getDataExtra() {
        return dataExtra;
    }
}
