/*
 * A RecyclerView that scrolls itself continuously by reposting a Runnable on its own message queue
 * every POLL_INTERVAL_MS while auto-scroll is on. startPolling and stopPolling turn the loop on
 * and off. Touch handling pauses it when a finger goes down and resumes it when the gesture ends,
 * but only if startPolling was called at some point. The task holds the view through a
 * WeakReference and checks both flags before each step, so removed or stale callbacks stop the
 * chain.
 */
package com.quaronia.finevideo.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.ref.WeakReference;

/**
 * 支持自动连续滚动的 RecyclerView.
 */
public class AutoPollRecyclerView extends RecyclerView {
    /**
     * At 16 ms per run the task fires about 62 times a second, so the default 2-pixel step moves
     * up to about 124 pixels per second on each axis.
     */
    private static final long POLL_INTERVAL_MS = 16;
    private static final int DEFAULT_SCROLL_PIXELS = 2;
    private int scrollStepX = DEFAULT_SCROLL_PIXELS;
    private int scrollStepY = DEFAULT_SCROLL_PIXELS;

    /**
     * True while the reposting loop should run; touch-down and detach clear it.
     */
    private boolean polling;
    /**
     * Set by startPolling and never cleared in this class, so after the first start, every touch
     * release restarts scrolling.
     */
    private boolean pollRequested;
    private AutoPollRecyclerView.AutoScrollTask pollTask;

    public AutoPollRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pollTask = new AutoPollRecyclerView.AutoScrollTask(this);
    }

    /**
     * 设置滚动步伐
     *
     * @param scrollPixelX 横向滚动步伐
     * @param scrollPixelY 纵向滚动步幅
     */
    public void setScrollStep(int scrollPixelX, int scrollPixelY) {
        this.scrollStepX = scrollPixelX;
        this.scrollStepY = scrollPixelY;
    }

    /*
     * 开始滚动
     * */
    public void startPolling() {
        // Removes any pending task first, so that only one self-reposting chain exists; two chains
        // would double the scroll speed.
        if (polling) {
            stopPolling();
        }
        pollRequested = true;
        polling = true;
        postDelayed(pollTask, POLL_INTERVAL_MS);
    }

    /**
     * 停止自动滚动
     */
    public void stopPolling() {
        polling = false;
        removeCallbacks(pollTask);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the task from reposting itself after the view has left the window.
        stopPolling();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                //删除自动滚动请求
                if (polling) stopPolling();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
                //重置自动滚动请求
                if (pollRequested) startPolling();
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Each run scrolls by the current step and schedules the next run, forming the loop.
     */
    private class AutoScrollTask implements Runnable {
        private final WeakReference<AutoPollRecyclerView> owner;

        public AutoScrollTask(AutoPollRecyclerView owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void run() {
            AutoPollRecyclerView view = this.owner.get();
            if (null != view) {
                // Both flags must hold; stopPolling clears polling, so a run already queued does
                // nothing and does not repost.
                if (view.polling && view.pollRequested) {
                    view.scrollBy(scrollStepX, scrollStepY);
                    view.postDelayed(view.pollTask, POLL_INTERVAL_MS);
                }
            }
        }
    }
}
