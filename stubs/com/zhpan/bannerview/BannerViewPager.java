// Stand-in for BannerViewPager 3.x: a ViewPager2 in a FrameLayout paging through the data with a
// BaseBannerAdapter, a page indicator at the bottom, page clicks, and auto-play that pauses while
// touched and with the lifecycle.
package com.zhpan.bannerview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.zhpan.indicator.base.BaseIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class BannerViewPager<T> extends FrameLayout implements LifecycleEventObserver {
    private static final int INTERVAL = 3000;
    private final ViewPager2 viewPager;
    private BaseIndicatorView indicator;
    private BaseBannerAdapter<T> adapter;
    private OnPageClickListener pageClickListener;
    private List<T> data = new ArrayList<>();
    private boolean autoPlay = true;
    private final Runnable playNext = this::playNext;

    public BannerViewPager(Context context) {
        this(context, null);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager2(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                indicator.onPageScrolled(position, positionOffset);
            }
        });
        setIndicator(new BaseIndicatorView(context));
    }

    public BannerViewPager<T> setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        startLoop();
        return this;
    }

    /** Auto-play stops while the owner is paused. */
    public BannerViewPager<T> setLifecycleRegistry(Lifecycle lifecycle) {
        lifecycle.addObserver(this);
        return this;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_RESUME) startLoop();
        else if (event == Lifecycle.Event.ON_PAUSE) removeCallbacks(playNext);
    }

    public BannerViewPager<T> setIndicator(BaseIndicatorView indicator) {
        if (this.indicator != null) removeView(this.indicator);
        this.indicator = indicator;
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * getResources().getDisplayMetrics().density);
        addView(indicator, params);
        indicator.setPageSize(data.size());
        return this;
    }

    public BannerViewPager<T> setIndicatorStyle(int style) {
        indicator.setStyle(style);
        return this;
    }

    public BannerViewPager<T> setIndicatorSlideMode(int slideMode) {
        indicator.setSlideMode(slideMode);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderWidth(int normalWidth, int checkedWidth) {
        indicator.setSliderWidth(normalWidth, checkedWidth);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderGap(int sliderGap) {
        indicator.setSliderGap(sliderGap);
        return this;
    }

    public BannerViewPager<T> setIndicatorSliderColor(int normalColor, int checkedColor) {
        indicator.setSliderColor(normalColor, checkedColor);
        return this;
    }

    public BannerViewPager<T> setAdapter(BaseBannerAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.pageClickListener = pageClickListener;
        return this;
    }

    public BannerViewPager<T> setOnPageClickListener(OnPageClickListener listener) {
        pageClickListener = listener;
        if (adapter != null) adapter.pageClickListener = listener;
        return this;
    }

    public void registerOnPageChangeCallback(ViewPager2.OnPageChangeCallback callback) {
        viewPager.registerOnPageChangeCallback(callback);
    }

    public void create() {
        adapter.data = data;
        viewPager.setAdapter(adapter);
        startLoop();
    }

    public void refreshData(List<T> list) {
        data = new ArrayList<>(list);
        indicator.setPageSize(data.size());
        if (adapter != null) {
            adapter.data = data;
            adapter.notifyDataSetChanged();
        }
        startLoop();
    }

    public void setData(List<T> list) {
        refreshData(list);
    }

    public List<T> getData() {
        return data;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        viewPager.setCurrentItem(item, smoothScroll);
    }

    private void startLoop() {
        removeCallbacks(playNext);
        if (autoPlay && data.size() > 1) postDelayed(playNext, INTERVAL);
    }

    private void playNext() {
        // From the last page this scrolls back to the first page across all the pages, whereas the
        // library's loop mode goes on past the end onto the first page.
        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % data.size());
        postDelayed(playNext, INTERVAL);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) removeCallbacks(playNext);
        else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) startLoop();
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoop();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(playNext);
        super.onDetachedFromWindow();
    }

    public interface OnPageClickListener {
        void onPageClick(View clickedView, int position);
    }
}
