/*
 * Connects a SwipeRefreshLayout to PageAdapter. A swipe reloads the first page, and each finished
 * load stops the spinner.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.fenbevia.zhongzhi.listener.OnSwipeRefreshListener;
import com.fenbevia.zhongzhi.request.PageLoader;

/**
 * Support down refresh, up turn page for RecyclerView or {@link android.support.v7.widget.StaggeredGridLayoutManager}
 */
public abstract class SwipeRefreshPageAdapter<T, P extends PageLoader<T>, H extends BaseHolder> extends PageAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {

    private P request;
    private SwipeRefreshLayout layout;
    private OnSwipeRefreshListener onSwipeRefreshListener;

    public SwipeRefreshPageAdapter(SwipeRefreshLayout layout, P request) {
        this(layout, request, null);
    }

    public SwipeRefreshPageAdapter(SwipeRefreshLayout layout, P request, View header) {
        super(layout.getContext(), header, request);
        this.layout = layout;
        this.layout.setOnRefreshListener(this);
        this.request = request;
    }

    @Override
    public void onRefresh() {
        boolean flag = true;
        if (isLoading() && request.getPage() > 0) {// turn page, if loading, forbidden refresh data
            flag = false;
        }
        // When a later page is loading, the swipe starts no reload, but the spinner keeps turning
        // until that load finishes and onLoadFinishObserver clears it.
        if (flag) {
            getRequest().loadFirstPage();
        }
        // The listener hears every swipe, whether or not a reload started.
        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onSwipeRefresh();
        }
    }

    @Override
    public void onLoadFinishObserver() {
        super.onLoadFinishObserver();
        // Runs after every load, whether page 0 or later, so any visible spinner is cleared once a
        // request ends.
        layout.setRefreshing(false);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener onSwipeRefreshListener) {
        this.onSwipeRefreshListener = onSwipeRefreshListener;
    }
}
