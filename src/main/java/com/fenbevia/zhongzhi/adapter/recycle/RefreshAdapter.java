/*
 * Fills a RecyclerView from a ListGet request that returns whole lists. The optional start list
 * and header view go to EmptyRecyclerAdapter. The adapter registers itself as parse, load and
 * failure observer of the request and attaches to the view. Each load finish calls
 * refreshComplete, and failures other than 304 show a toast.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.List;

/**
 * 整表加载的 RecyclerView 列表：观察请求的加载、解析和失败，加载结束时调用 refreshComplete
 */
public abstract class RefreshAdapter<T, P extends ListGet<T>, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H>
        implements BaseHttpRequest.LoadObserver, OnParseObserver<List<T>>, OnFailSessionObserver {

    private P request;

    public RefreshAdapter(RecyclerView recyclerView, P request, @Nullable List<T> dataList, @Nullable View header) {
        // header and dataList may be null, as the annotations allow.
        super(recyclerView.getContext(), header, dataList);
        request.registerParserObserver(this);
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        this.request = request;
        recyclerView.setAdapter(this);
    }

    @Override
    public void onPreLoadObserver() {
    }

    @Override
    public void onLoadFinishObserver() {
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
        // Null data with replace clears the rows, and null data without replace changes nothing.
        // Otherwise the data replaces the rows or is appended, through the base class's replace
        // and addAll.
        if (data == null) {
            if (replace) {
                clear();
            }
        } else if (replace) {
            replace(data);
        } else {
            addAll(data);
        }
    }

    public P getRequest() {
        return request;
    }

    /**
     * 加载结束，用于停止刷新动画
     */
    protected abstract void refreshComplete();
}
