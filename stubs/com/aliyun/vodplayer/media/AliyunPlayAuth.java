// Stand-in for the Aliyun VOD player SDK's video-id + play-auth source and its builder (the
// stand-in player plays no source, so only the video id is kept).
package com.aliyun.vodplayer.media;

public class AliyunPlayAuth {
    private final String videoId;

    private AliyunPlayAuth(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId() {
        return videoId;
    }

    public static class AliyunPlayAuthBuilder {
        private String vid;

        public void setVid(String vid) {
            this.vid = vid;
        }

        public void setPlayAuth(String playAuth) {
        }

        public AliyunPlayAuth build() {
            return new AliyunPlayAuth(vid);
        }
    }
}
