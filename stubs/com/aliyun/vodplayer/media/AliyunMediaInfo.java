// Stand-in for the Aliyun VOD player SDK's media description.
package com.aliyun.vodplayer.media;

public class AliyunMediaInfo {
    private int duration;

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }
}
