/*
 * Wraps a RecyclerView adapter so the header views come first and the inner adapter's items
 * follow, with positions shifted by the header count both ways. The wrapper, the grid span lookup
 * and the scroll check all read mHeaderViews live. Load-more state is three fields: isLoadingData,
 * set by the scroll callback and cleared by loadMoreComplete; isnomore, set by the caller; and
 * previousTotal, the item count at the last trigger.
 */
package izx.kaxiaosu.theboxapp.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头布局和底部加载更多的 RecyclerView
 * 头布局在 setAdapter 之前用 addHeaderView 加入，排在列表最前面，网格中独占一行。
 * 滑到列表底部、还可能有更多数据、且没有正在加载时，调用一次 LoadingListener.onLoadMore。
 */
public class XRecylcerView extends RecyclerView {
    /** 第 i 个头布局的 viewType 为 TYPE_HEADER + i */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private final List<View> mHeaderViews = new ArrayList<>();
    private LoadingListener mLoadingListener;
    private boolean isLoadingData;//正在加载
    private boolean isnomore;//没有更多数据
    private int previousTotal;//上次加载更多时的条目总数

    public XRecylcerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface LoadingListener {
        void onLoadMore();
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void addHeaderView(View view) {
        // 没有父布局时 inflate 的头布局没有 LayoutParams，给它占满一行宽度
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderViews.add(view);
    }

    public void loadMoreComplete() {
        // Must be called when each load finishes; until then onScrolled returns early and no
        // further load starts.
        isLoadingData = false;
    }

    public boolean isLoadData() {
        return isLoadingData;
    }

    public void setIsnomore(boolean isnomore) {
        this.isnomore = isnomore;
    }

    public void setPreviousTotal(int previousTotal) {
        // Lets the caller reset the stored count, for example to 0 after a refresh, so a list the
        // same size as before can trigger again.
        this.previousTotal = previousTotal;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // With no headers the caller's adapter is used directly, without wrapping.
        super.setAdapter(mHeaderViews.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        super.setLayoutManager(layout);
        if (layout instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) layout;
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Headers take a full row. With 2 headers and 3 spans, positions 0 and 1 span
                    // 3 and every other position spans 1. This replaces any lookup set on that
                    // manager before.
                    return position < mHeaderViews.size() ? grid.getSpanCount() : 1;
                }
            });
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        LayoutManager layout = getLayoutManager();
        // The layout check admits LinearLayoutManager and its subclasses, including
        // GridLayoutManager, since only they provide findLastVisibleItemPosition.
        if (mLoadingListener == null || isLoadingData || isnomore || !(layout instanceof LinearLayoutManager)) {
            return;
        }
        // The total includes the header rows.
        int total = layout.getItemCount();
        // 只有头布局时还没有数据；总数与上次加载时相同，说明上次没有加载到新数据
        if (total <= mHeaderViews.size() || total == previousTotal) {
            return;
        }
        if (((LinearLayoutManager) layout).findLastVisibleItemPosition() >= total - 1) {
            // Example: 2 headers and 20 items give 22. When position 21 shows, 22 is stored, the
            // loading flag is set and the listener fires once. If the load adds nothing, the total
            // stays 22 and the previous-total check stops a repeat.
            previousTotal = total;
            isLoadingData = true;
            mLoadingListener.onLoadMore();
        }
    }

    /**
     * 在内部 Adapter 的条目前面加上头布局，并把内部 Adapter 的刷新通知转给列表
     */
    private class HeaderAdapter extends Adapter<ViewHolder> {
        private final Adapter mAdapter;
        private final AdapterDataObserver mObserver = new AdapterDataObserver() {
            @Override
            public void onChanged() {
                // A full change of the inner adapter refreshes the whole wrapper, headers
                // included.
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Inner positions are shifted by the header count: inner position 0 with 2 headers
                // is list position 2.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount, payload);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                // Both ends of a move are shifted by the header count.
                notifyItemMoved(fromPosition + mHeaderViews.size(), toPosition + mHeaderViews.size());
            }
        };

        HeaderAdapter(Adapter adapter) {
            mAdapter = adapter;
        }

        @Override
        public int getItemViewType(int position) {
            if (position < mHeaderViews.size()) {
                // Header i gets type Integer.MIN_VALUE + i; onCreateViewHolder maps such a type
                // back to the header at that index.
                return TYPE_HEADER + position;
            }
            // With 2 headers, list position 5 is inner position 3.
            return mAdapter.getItemViewType(position - mHeaderViews.size());
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
                // ViewHolder is abstract, so an empty anonymous subclass wraps the stored header
                // view.
                return new ViewHolder(mHeaderViews.get(viewType - TYPE_HEADER)) {
                };
            }
            return mAdapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Header rows are fixed views with nothing to bind.
            if (position >= mHeaderViews.size()) {
                mAdapter.onBindViewHolder(holder, position - mHeaderViews.size());
            }
        }

        @Override
        public int getItemCount() {
            return mHeaderViews.size() + mAdapter.getItemCount();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            // The observer is registered only while the wrapper is attached, so inner
            // notifications reach the list during that time; detaching unregisters it and the
            // inner adapter no longer refers to the wrapper.
            mAdapter.registerAdapterDataObserver(mObserver);
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            mAdapter.unregisterAdapterDataObserver(mObserver);
        }
    }
}
