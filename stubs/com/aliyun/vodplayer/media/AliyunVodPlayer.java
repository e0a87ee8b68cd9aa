// Stand-in for the Aliyun VOD player SDK's player. It has no decoder: a source handed to
// prepareAsync is never prepared, so the player stays idle, plays nothing and calls no listener.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.view.Surface;

/**
 * Every setter ignores its arguments and every getter returns a fixed value (false, Idle, 0 or
 * null), whereas the SDK's getters report the loaded stream's state, position, duration and size.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    public AliyunVodPlayer(Context context) {
    }

    public void enableNativeLog() {
    }

    public void disableNativeLog() {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
    }

    public void setOnLoadingListener(OnLoadingListener listener) {
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener listener) {
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
    }

    public void setOnRePlayListener(OnRePlayListener listener) {
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
    }

    public void setOnAutoPlayListener(OnAutoPlayListener listener) {
    }

    public void setSurface(Surface surface) {
    }

    public void surfaceChanged() {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void setMuteMode(boolean mute) {
    }

    public void setAutoPlay(boolean autoPlay) {
    }

    public void setCirclePlay(boolean circlePlay) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void prepareAsync(AliyunLocalSource source) {
    }

    public void prepareAsync(AliyunPlayAuth playAuth) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void replay() {
    }

    public void release() {
    }

    public void seekTo(int position) {
    }

    public boolean isPlaying() {
        return false;
    }

    public PlayerState getPlayerState() {
        return PlayerState.Idle;
    }

    public long getCurrentPosition() {
        return 0;
    }

    public int getBufferingPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    /** Null until a source is prepared, which never happens here. */
    public AliyunMediaInfo getMediaInfo() {
        return null;
    }
}
