/*
 * Attaches a list adapter to a SwipeRefreshLayout so that a pull reloads the list. A loading flag,
 * set by onPreLoadObserver and cleared by onLoadFinishObserver, stops a pull from starting a
 * second request while one is running. refreshComplete hides the spinner.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.AbsListView;

import com.fenbevia.zhongzhi.listener.OnSwipeRefreshListener;
import com.fenbevia.zhongzhi.request.ListGet;

import java.util.List;

public abstract class SwipeRefreshAdapter<T, P extends ListGet<T>, H> extends RefreshAdapter<T, P, H>
        implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout layout;
    private boolean loading;
    private OnSwipeRefreshListener onSwipeRefreshListener;

    public SwipeRefreshAdapter(SwipeRefreshLayout layout, AbsListView listView, P request) {
        super(listView, request);
        layout.setOnRefreshListener(this);
        this.layout = layout;
    }

    @Override
    public void onRefresh() {
        // When a load is already running, the pull starts nothing new, and the listener below is
        // still told.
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
        // The parent's handling runs before the flag is cleared.
        super.onLoadFinishObserver();
        loading = false;
    }

    @Override
    public void onParseSuccess(List<T> t) {
        // Passes each parsed result to the parent's notifyDataSetChanged with its flag set to
        // true.
        notifyDataSetChanged(t, true);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener onSwipeRefreshListener) {
        this.onSwipeRefreshListener = onSwipeRefreshListener;
    }
}
