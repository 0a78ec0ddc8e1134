/*
 * Ties a local-list adapter to a SwipeRefreshLayout and a RecyclerView. The constructor makes the
 * adapter the layout's refresh listener. The class leaves onRefresh to concrete subclasses. A
 * loading flag is set by startLoading and cleared by finishLoading, which also stops the refresh
 * spinner.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.request.LocalListRequest;

import java.util.List;

public abstract class AutoLoadPreviousAdapter<T, P extends LocalListRequest<T>, H extends RecyclerView.ViewHolder> extends BaseLocalAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Only startLoading and finishLoading change this flag, and nothing here reads it except
     * isLoading(), so callers decide what it guards against.
     */
    private boolean isLoading;

    public AutoLoadPreviousAdapter(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, P request) {
        this(refreshLayout, recyclerView, request, null);
    }

    public AutoLoadPreviousAdapter(SwipeRefreshLayout refreshLayout, RecyclerView recyclerView, P request, List<T> dataList) {
        super(request, dataList);
        // Any refresh listener set on this layout earlier is replaced by this adapter.
        refreshLayout.setOnRefreshListener(this);
        mRefreshLayout = refreshLayout;
        mRecyclerView = recyclerView;
    }

    public void startLoading() {
        isLoading = true;
    }

    public void finishLoading() {
        isLoading = false;
        // Stopping the spinner here means a subclass must call finishLoading even when a load
        // fails, or the spinner keeps showing.
        mRefreshLayout.setRefreshing(false);
    }

    public boolean isLoading() {
        return isLoading;
    }

    /**
     * The refresh layout
     */
    public SwipeRefreshLayout getRefreshLayout() {
        return mRefreshLayout;
    }

    /**
     * The refresh related recycler view
     */
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    protected Context getContext() {
        // The context comes from the RecyclerView given at construction, not from the refresh
        // layout.
        return mRecyclerView.getContext();
    }
}
