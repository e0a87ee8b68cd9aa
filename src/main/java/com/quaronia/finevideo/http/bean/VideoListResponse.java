package com.quaronia.finevideo.http.bean;

import androidx.annotation.Keep;

import com.quaronia.finevideo.mvp.model.bean.VideoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of templates grouped in blocks. Callers replace and filter the lists in place, so they are
 * plain Java lists.
 */
@Keep
public class VideoListResponse {
    private List<Videos> videos = new ArrayList<>();
    private int total;
    private boolean hasNext;

    public List<Videos> getVideos() {
        return videos;
    }

    public void setVideos(List<Videos> videos) {
        this.videos = videos;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNext() {
        return hasNext;
    }

    @Keep
    public static class Videos {
        private List<VideoItem> videoTemplates = new ArrayList<>();

        public List<VideoItem> getVideoTemplates() {
            return videoTemplates;
        }

        public void setVideoTemplates(List<VideoItem> videoTemplates) {
            this.videoTemplates = videoTemplates;
        }
    }
}
