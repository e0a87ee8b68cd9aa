// Stand-in for SmartRefreshLayout 1.x: a layout around one content view. Pulling down at the content's
// top refreshes, pulling up (or scrolling) to its bottom loads more; the header and footer from the
// process-wide creators show meanwhile.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import unnamed.RefreshFooter;
import unnamed.RefreshHeader;
import unnamed.RefreshLayout;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static DefaultRefreshHeaderCreator headerCreator;
    private static DefaultRefreshFooterCreator footerCreator;

    private View content;
    private RefreshHeader header;
    private RefreshFooter footer;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean enableAutoLoadMore = true;
    private boolean footerFollow;
    private boolean noMoreData;
    private boolean refreshing;
    private boolean loading;
    private float downX;
    private float downY;
    private final int touchSlop;
    private final ViewTreeObserver.OnScrollChangedListener scrollListener = () -> {
        if (enableAutoLoadMore && content != null && content.canScrollVertically(-1) && !content.canScrollVertically(1)) {
            startLoadMore();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        headerCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        footerCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        content = getChildAt(0);
        if (headerCreator != null) {
            header = headerCreator.createRefreshHeader(getContext(), this);
            addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        }
        if (footerCreator != null) {
            footer = footerCreator.createRefreshFooter(getContext(), this);
            addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        }
        updateViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && content != null) {
            float dy = ev.getY() - downY;
            float x = downX - content.getLeft();
            float y = downY - content.getTop();
            // A move past the touch slop with nothing above to scroll starts the refresh at once,
            // whereas the library lets the header follow the finger and refreshes only when the
            // pull passes its trigger distance and is released.
            if (dy > touchSlop && !canScroll(content, x, y, -1)) {
                startRefresh();
            } else if (dy < -touchSlop && !canScroll(content, x, y, 1)) {
                startLoadMore();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether the view, or a view inside it under (x, y), can still scroll in that direction. */
    private static boolean canScroll(View view, float x, float y, int direction) {
        if (view.canScrollVertically(direction)) return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                float childX = x + view.getScrollX() - child.getLeft();
                float childY = y + view.getScrollY() - child.getTop();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childY >= 0 && childX < child.getWidth()
                        && childY < child.getHeight() && canScroll(child, childX, childY, direction)) return true;
            }
        }
        return false;
    }

    private void startRefresh() {
        if (!enableRefresh || refreshing || loading || refreshListener == null) return;
        refreshing = true;
        updateViews();
        refreshListener.onRefresh(this);
    }

    private void startLoadMore() {
        if (!enableLoadMore || noMoreData || refreshing || loading || loadMoreListener == null) return;
        loading = true;
        updateViews();
        loadMoreListener.onLoadMore(this);
    }

    private void updateViews() {
        // The header and footer are only shown or hidden here and the content never moves, unlike
        // the library, which slides the content aside to make room for them.
        if (header != null) header.getView().setVisibility(refreshing ? VISIBLE : GONE);
        if (footer != null) {
            footer.setNoMoreData(noMoreData);
            footer.getView().setVisibility(loading || noMoreData && footerFollow && enableLoadMore ? VISIBLE : GONE);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        updateViews();
    }

    /** Load more also starts when the content is scrolled to its end, without a pull. */
    public void setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
    }

    /** With no more data, the footer stays shown below the content. */
    public void setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        footerFollow = enabled;
        updateViews();
    }

    public void setNoMoreData(boolean noMoreData) {
        this.noMoreData = noMoreData;
        updateViews();
    }

    public void finishRefresh() {
        // The header hides at once, without the closing animation the library plays when a refresh
        // finishes.
        refreshing = false;
        updateViews();
    }

    public void finishLoadMore() {
        loading = false;
        updateViews();
    }

    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        setNoMoreData(true);
    }

    /** Ends a page load; once {@code loaded} reaches {@code total} there is no more data. */
    public void finishPageLoad(int loaded, int total) {
        loading = false;
        setNoMoreData(loaded >= total);
    }

    public interface DefaultRefreshHeaderCreator {
        RefreshHeader createRefreshHeader(Context context, RefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreator {
        RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
    }
}
