package com.brirario.doctor.widget.recyclerview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

/**
 * RecyclerView that shows an empty view while its adapter has no rows, and that can drive a
 * {@link RefreshLayout} with page numbers (refresh is page 1, each load-more asks for the next page).
 */
public class EmptyRecyclerView extends RecyclerView {

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore(int page);
    }

    private View emptyView;
    private RefreshLayout refreshLayout;
    private int page = 1;

    private final AdapterDataObserver emptyObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkEmpty();
        }
    };

    public EmptyRecyclerView(Context context) {
        super(context);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        if (old != null) {
            old.unregisterAdapterDataObserver(emptyObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(emptyObserver);
        }
        checkEmpty();
    }

    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        checkEmpty();
    }

    private void checkEmpty() {
        if (emptyView != null) {
            boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    /**
     * Takes over the layout's refresh listener: pull-down restarts at page 1, load-more passes the
     * page after the last one asked for.
     */
    public void setRefresh(RefreshLayout refreshLayout, final OnRefreshListener listener) {
        this.refreshLayout = refreshLayout;
        refreshLayout.setOnRefreshListener(new RefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                listener.onRefresh();
            }

            @Override
            public void onLoadMore() {
                listener.onLoadMore(++page);
            }
        });
    }

    /** For a screen that loads page 1 itself: the next load-more asks for page 2. */
    public void restartPaging() {
        page = 1;
    }

    public RefreshLayout getRefreshLayout() {
        return refreshLayout;
    }
}
