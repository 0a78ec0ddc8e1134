/*
 * Drives a RefreshAdapter from a SwipeRefreshLayout. A swipe starts the request unless one is
 * already running, each parsed result goes to notifyDataSetChanged with true, and refreshComplete
 * stops the spinner.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.listener.OnSwipeRefreshListener;
import com.fenbevia.zhongzhi.request.ListGet;

import java.util.List;

public abstract class SwipeRefreshAdapter<T, P extends ListGet<T>, H extends BaseHolder> extends RefreshAdapter<T, P, H> implements SwipeRefreshLayout.OnRefreshListener {


    /**
     * A private flag of this class, tracked through the request's pre-load and load-finished
     * callbacks.
     */
    private boolean loading;
    private OnSwipeRefreshListener onSwipeRefreshListener;

    private SwipeRefreshLayout layout;

    public SwipeRefreshAdapter(SwipeRefreshLayout layout, RecyclerView recyclerView, P request, List<T> dataList, View header) {
        super(recyclerView, request, dataList, header);
        this.layout = layout;
        layout.setOnRefreshListener(this);
    }


    @Override
    public void onRefresh() {
        // A swipe during a running load does not start a second request, yet the listener below is
        // still told of the swipe.
        if (!loading) {
            getRequest().startRequest();
        }
        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onSwipeRefresh();
        }
    }

    @Override
    protected void refreshComplete() {
        layout.setRefreshing(false);
    }

    @Override
    public void onPreLoadObserver() {
        loading = true;
    }

    @Override
    public void onLoadFinishObserver() {
        super.onLoadFinishObserver();
        loading = false;
    }

    @Override
    public void onParseSuccess(List<T> list) {
        notifyDataSetChanged(list, true);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener onSwipeRefreshListener) {
        this.onSwipeRefreshListener = onSwipeRefreshListener;
    }
}
