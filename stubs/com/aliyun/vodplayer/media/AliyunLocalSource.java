// Stand-in for the Aliyun VOD player SDK's URL/file source and its builder (the stand-in player
// plays no source, so none is kept).
package com.aliyun.vodplayer.media;

public class AliyunLocalSource {

    public static class AliyunLocalSourceBuilder {
        public void setSource(String source) {
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource();
        }
    }
}
