/*
 * Connects a PtrFrameLayout to PageAdapter. Pulling the layout reloads the first page, and every
 * finished load calls refreshComplete to close the pull header.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.request.PageLoader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

public abstract class PtrPageAdapter<T, P extends PageLoader<T>, H extends BaseHolder> extends PageAdapter<T, P, H> implements PtrHandler {

    private P request;
    private PtrFrameLayout layout;

    public PtrPageAdapter(PtrFrameLayout layout, RecyclerView recyclerView, P request) {
        this(layout, recyclerView, request, null);
    }

    public PtrPageAdapter(PtrFrameLayout layout, RecyclerView recyclerView, P request, View header) {
        super(recyclerView.getContext(), header, request);
        this.layout = layout;
        this.layout.setPtrHandler(this);
        this.request = request;
    }

    @Override
    public void onLoadFinishObserver() {
        super.onLoadFinishObserver();
        layout.refreshComplete();
    }

    @Override
    protected void autoRefresh() {
        // Lets the layout show its header and start the refresh itself, instead of calling the
        // request directly, so the header stays visible while the first page loads.
        layout.autoRefresh(true);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        getRequest().loadFirstPage();
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        boolean flag = false;
        if (isLoading() && request.getPage() > 0) {// turn page, if loading, forbidden refresh data
            flag = true;
        }
        // Same as canBePulledDown && !flag: a pull is allowed only when the content is at its top
        // and no later page is loading.
        return !PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) || flag ? false : true;
    }
}
