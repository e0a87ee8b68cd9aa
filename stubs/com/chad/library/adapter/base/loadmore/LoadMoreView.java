// Stand-in for BaseRecyclerViewAdapterHelper 2.x LoadMoreView: the row below the list that shows
// loading, failed (tap to retry) or no more data.
package com.chad.library.adapter.base.loadmore;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The library's LoadMoreView is abstract and inflates a layout; here a plain TextView shows a
 * fixed text for each status.
 */
public class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;

    public View createView(ViewGroup parent) {
        TextView view = new TextView(parent.getContext());
        int padding = (int) (16 * parent.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void convert(View view, int status) {
        ((TextView) view).setText(status == STATUS_LOADING ? "加载中…" : status == STATUS_FAIL ? "加载失败，点击重试"
                : status == STATUS_END ? "没有更多了" : "");
    }
}
