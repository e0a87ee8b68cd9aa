// Stand-in for the Aliyun VOD player SDK's player interface: its states, scaling modes and listeners.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {
    /**
     * The SDK's PlayerState has more states, such as Stopped and Error.
     */
    enum PlayerState { Idle, Prepared, Started, Paused, Completed }

    enum VideoScalingMode { VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnRePlayListener {
        void onRePlay();
    }

    interface OnSeekCompleteListener {
        void onSeekComplete();
    }

    interface OnAutoPlayListener {
        void onAutoPlay();
    }
}
