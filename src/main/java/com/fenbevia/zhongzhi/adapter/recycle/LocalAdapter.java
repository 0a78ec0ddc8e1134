/*
 * Like BaseLocalAdapter but built on EmptyRecyclerAdapter, so it adds an optional header and an
 * empty-state footer. The constructor registers the adapter as the LocalListRequest's load
 * listener. Each finished load replaces the list, which also triggers the delayed empty-view
 * update. preLoad and onLoading do nothing.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevia.zhongzhi.request.LocalListRequest;
import com.fenbevia.zhongzhi.request.LocalRequest;

import java.util.List;

public abstract class LocalAdapter<T, P extends LocalListRequest<T>, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H> implements LocalRequest.OnLocalLoadListener<List<T>> {
    private P request;

    public LocalAdapter(Context context, @Nullable View header, P request, List<T> data) {
        super(context, header, data);
        request.addOnLocalLoadListener(this);
        this.request = request;
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void onLoadFinish(List<T> result) {
        // The count listener fired by replace shows the empty view when the result is empty.
        replace(result);
    }

    @Override
    public void onLoading(List<T> dataList) {

    }

    /**
     * 开始刷新
     */
    public void refresh() {
        request.startRequest();
    }

    /**
     * 获取LocalListRequest
     *
     * @return LocalListRequest
     */
    public P getRequest() {
        return request;
    }
}
