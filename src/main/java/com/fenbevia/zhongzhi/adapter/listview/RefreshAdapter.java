/*
 * Fills a list view from a ListGet request that returns whole lists. The constructor registers the
 * adapter as parse, load and failure observer and attaches it to the view. Each finished load
 * calls the subclass's refreshComplete, and failures other than 304 become toasts.
 * notifyDataSetChanged(data, replace) either replaces or extends the rows, then redraws.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.widget.AbsListView;

import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.List;

/**
 * 整表加载的列表：观察请求的加载、解析和失败，加载结束时调用 refreshComplete
 */
public abstract class RefreshAdapter<T, P extends ListGet<T>, H> extends BaseCusAdapter<T, H>
        implements BaseHttpRequest.LoadObserver, OnParseObserver<List<T>>, OnFailSessionObserver {

    private P request;

    public RefreshAdapter(AbsListView listView, P request) {
        super(listView.getContext());
        request.registerParserObserver(this);
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        this.request = request;
        listView.setAdapter(this);
    }

    @Override
    public void onPreLoadObserver() {
    }

    @Override
    public void onLoadFinishObserver() {
        // Runs on every load finish, without checking the outcome.
        refreshComplete();
    }

    @Override
    public void onFailSession(String msg, int failCode) {
        // 304 is silent; every other failure shows msg.
        if (failCode != 304) {
            displayToast(msg);
        }
    }

    /**
     * @param replace true 时替换现有数据，false 时追加
     */
    public void notifyDataSetChanged(List<T> data, boolean replace) {
        // E.g. replace true with null data leaves an empty list; replace false with null data
        // redraws the rows unchanged.
        if (replace) {
            getDataList().clear();
        }
        if (data != null) {
            getDataList().addAll(data);
        }
        notifyDataSetChanged();
    }

    public P getRequest() {
        return request;
    }

    /**
     * 加载结束，用于停止刷新动画
     */
    protected abstract void refreshComplete();
}
