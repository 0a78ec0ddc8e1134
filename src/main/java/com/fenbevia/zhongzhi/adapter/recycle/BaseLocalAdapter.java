/*
 * Plain adapter, with no header or footer, fed by a LocalListRequest. The constructor registers
 * the adapter as the request's load listener. Each finished load replaces the list, and refresh()
 * starts the request again. preLoad and onLoading do nothing, so partial results never reach the
 * list.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v7.widget.RecyclerView;

import com.fenbevia.zhongzhi.request.LocalListRequest;
import com.fenbevia.zhongzhi.request.LocalRequest;

import java.util.List;

public abstract class BaseLocalAdapter<T, P extends LocalListRequest<T>, H extends RecyclerView.ViewHolder> extends BaseRecycleAdapter<T, H>
        implements LocalRequest.OnLocalLoadListener<List<T>> {
    private P request;

    public BaseLocalAdapter(P request) {
        this(request, null);
    }

    public BaseLocalAdapter(P request, List<T> dataList) {
        super(dataList);
        request.addOnLocalLoadListener(this);
        this.request = request;
    }

    @Override
    public void preLoad() {

    }

    @Override
    public void onLoadFinish(List<T> result) {
        // Replacing rather than appending means each load's result is the full list shown.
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
