/*
 * Links a paged list adapter to a SwipeRefreshLayout, so that a pull reloads from the first page
 * and the spinner stops when any load ends. By default the page length is 15 items. A pull is
 * ignored while a later page is still loading, and the extra refresh listener is told of every
 * pull either way.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import com.fenbevia.zhongzhi.adapter.Status;
import com.fenbevia.zhongzhi.listener.OnSwipeRefreshListener;
import com.fenbevia.zhongzhi.request.PageLoader;

public abstract class SwipeRefreshPageAdapter<T, P extends PageLoader<T>, H> extends PageAdapter<T, P, H>
        implements SwipeRefreshLayout.OnRefreshListener {

    private SwipeRefreshLayout layout;
    /**
     * Same object as the parent's request, kept with its type P so that getPage can be called.
     */
    private P request;
    private OnSwipeRefreshListener onSwipeRefreshListener;

    public SwipeRefreshPageAdapter(SwipeRefreshLayout layout, ListView listView, P requestStrategy) {
        this(layout, listView, requestStrategy, 15);
    }

    public SwipeRefreshPageAdapter(SwipeRefreshLayout layout, ListView listView, P requestStrategy, int pageLength) {
        super(listView, requestStrategy, pageLength);
        this.layout = layout;
        layout.setOnRefreshListener(this);
        this.request = requestStrategy;
    }

    @Override
    public void onRefresh() {
        // Reloads unless a load is running past page zero, so a pull does not start a second load
        // on top of a running one.
        boolean refresh = getStatus() != Status.RUNNING || request.getPage() <= 0;
        if(refresh){
            getRequest().loadFirstPage();
        }

        if (onSwipeRefreshListener != null) {
            onSwipeRefreshListener.onSwipeRefresh();
        }
    }

    @Override
    public void onLoadFinishObserver() {
        super.onLoadFinishObserver();
        // The spinner is hidden after each load ends, whether it came from a pull or from
        // scrolling.
        refreshComplete();
    }

    @Override
    protected void refreshComplete() {
        layout.setRefreshing(false);
    }

    public void setOnSwipeRefreshListener(OnSwipeRefreshListener onSwipeRefreshListener) {
        this.onSwipeRefreshListener = onSwipeRefreshListener;
    }
}
