// Stand-in for BaseRecyclerViewAdapterHelper 2.x BaseQuickAdapter: a RecyclerView adapter over a list
// with one layout per item, an empty view, item/child/long click listeners and a load-more row.
package com.chad.library.adapter.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private static final int EMPTY_VIEW = 0x00000555;
    private static final int LOADING_VIEW = 0x00000222;

    protected Context mContext;
    private final int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private View emptyView;
    private boolean useEmpty = true;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private RequestLoadMoreListener loadMoreListener;
    private boolean loadMoreEnabled;
    private boolean loadMoreEndGone;
    private int loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
    private LoadMoreView loadMoreView = new LoadMoreView();
    private int preLoadNumber = 1;

    public BaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    public BaseQuickAdapter(@Nullable List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getDefItemViewType(int position) {
        return super.getItemViewType(position);
    }

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    /**
     * Binding a second time just rebinds here; the library throws a RuntimeException when a
     * RecyclerView is already set.
     */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    @NonNull
    public List<T> getData() {
        return data;
    }

    @Nullable
    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void setNewData(@Nullable List<T> data) {
        this.data = data == null ? new ArrayList<>() : data;
        // Only the status is reset; the library's setNewData also turns load more back on when a
        // listener is set, which setEnableLoadMore(false) otherwise keeps off here.
        loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
        notifyDataSetChanged();
    }

    public void addData(@NonNull Collection<? extends T> newData) {
        data.addAll(newData);
        // The library also sends a full refresh when the list was empty before, replacing the
        // empty view row; this stub sends only the range insert.
        notifyItemRangeInserted(data.size() - newData.size(), newData.size());
    }

    public void remove(int position) {
        data.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, data.size() - position);
    }

    /**
     * Always 0: this stub has no header views, so adapter and data positions match.
     */
    public int getHeaderLayoutCount() {
        return 0;
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        notifyDataSetChanged();
    }

    public View getEmptyView() {
        return emptyView;
    }

    public void isUseEmpty(boolean useEmpty) {
        this.useEmpty = useEmpty;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        loadMoreListener = listener;
        loadMoreEnabled = true;
        if (this.recyclerView == null) this.recyclerView = recyclerView;
    }

    public void setEnableLoadMore(boolean enable) {
        if (enable != loadMoreEnabled) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
    }

    public void setLoadMoreView(LoadMoreView loadMoreView) {
        this.loadMoreView = loadMoreView;
    }

    /** Load more starts once the row this many rows before the end is bound. */
    public void setPreLoadNumber(int preLoadNumber) {
        this.preLoadNumber = preLoadNumber;
    }

    /** Whether a load-more request is under way: from the row's trigger until complete, end or fail. */
    public boolean isLoading() {
        return loadMoreStatus == LoadMoreView.STATUS_LOADING;
    }

    public void loadMoreComplete() {
        setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT, false);
    }

    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /** gone hides the end row instead of showing "no more". */
    public void loadMoreEnd(boolean gone) {
        setLoadMoreStatus(LoadMoreView.STATUS_END, gone);
    }

    public void loadMoreFail() {
        setLoadMoreStatus(LoadMoreView.STATUS_FAIL, false);
    }

    private void setLoadMoreStatus(int status, boolean endGone) {
        // Unlike the library, a complete (default) status still applies with no load-more row, and
        // every status change redraws the whole list, not the one row.
        if (getLoadMoreCount() == 0 && status != LoadMoreView.STATUS_DEFAULT) return;
        loadMoreStatus = status;
        loadMoreEndGone = endGone;
        notifyDataSetChanged();
    }

    private int getLoadMoreCount() {
        if (loadMoreListener == null || !loadMoreEnabled || data.isEmpty()) return 0;
        return loadMoreStatus == LoadMoreView.STATUS_END && loadMoreEndGone ? 0 : 1;
    }

    private boolean showsEmpty() {
        return data.isEmpty() && useEmpty && emptyView != null;
    }

    @Override
    public int getItemCount() {
        return showsEmpty() ? 1 : data.size() + getLoadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (showsEmpty()) return EMPTY_VIEW;
        return position < data.size() ? getDefItemViewType(position) : LOADING_VIEW;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        if (viewType == EMPTY_VIEW) {
            FrameLayout frame = new FrameLayout(mContext);
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (emptyView.getParent() != null) ((ViewGroup) emptyView.getParent()).removeView(emptyView);
            frame.addView(emptyView);
            return (K) new BaseViewHolder(frame);
        }
        if (viewType == LOADING_VIEW) {
            K holder = (K) new BaseViewHolder(loadMoreView.createView(parent));
            holder.itemView.setOnClickListener(v -> {
                if (loadMoreStatus == LoadMoreView.STATUS_FAIL) {
                    loadMoreStatus = LoadMoreView.STATUS_DEFAULT;
                    notifyItemChanged(data.size());
                }
            });
            return holder;
        }
        // Holders are plain BaseViewHolder objects cast to K; the library instantiates K by
        // reflection, so a K that subclasses BaseViewHolder gets a ClassCastException once used as
        // that subclass.
        K holder = (K) new BaseViewHolder(LayoutInflater.from(mContext).inflate(getLayoutId(viewType), parent, false));
        holder.adapter = this;
        // Set on every row, so a listener set later still works; the library attaches it only when
        // a listener exists at row creation.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null && holder.getLayoutPosition() >= 0) {
                onItemClickListener.onItemClick(this, v, holder.getLayoutPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> onItemLongClickListener != null && holder.getLayoutPosition() >= 0
                && onItemLongClickListener.onItemLongClick(this, v, holder.getLayoutPosition()));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            loadMoreView.convert(holder.itemView, loadMoreStatus);
        } else if (viewType != EMPTY_VIEW) {
            convert(holder, data.get(position));
        }
        if (getLoadMoreCount() > 0 && loadMoreStatus == LoadMoreView.STATUS_DEFAULT && position >= getItemCount() - preLoadNumber) {
            loadMoreStatus = LoadMoreView.STATUS_LOADING;
            recyclerView.post(() -> {
                notifyItemChanged(data.size());
                loadMoreListener.onLoadMoreRequested();
            });
        }
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
        mContext = recyclerView.getContext();
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    int type = getItemViewType(position);
                    return type == EMPTY_VIEW || type == LOADING_VIEW ? manager.getSpanCount() : lookup.getSpanSize(position);
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull K holder) {
        super.onViewAttachedToWindow(holder);
        int type = holder.getItemViewType();
        if ((type == EMPTY_VIEW || type == LOADING_VIEW) && holder.itemView.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
