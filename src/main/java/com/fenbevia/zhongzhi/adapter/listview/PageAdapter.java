/*
 * Drives a paged ListView from a PageLoader. The constructor registers the adapter as parse, load
 * and failure observer of the request and attaches it to the list. A status field gates loading.
 * In PENDING, getView requests the next page when the last row is bound, and the status becomes
 * RUNNING when a load starts. A parsed page sets FINISHED when it holds fewer than pageLength
 * rows, otherwise PENDING again. A failure returns the status to PENDING so that scrolling can
 * retry.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.fenbevia.zhongzhi.adapter.Status;
import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

/**
 * 分页列表：滑到最后一行时加载下一页；不满一页（pageLength）即为最后一页。
 */
public abstract class PageAdapter<T, P extends PageLoader<T>, H> extends BaseCusAdapter<T, H>
        implements BaseHttpRequest.LoadObserver, OnParseObserver<List<T>>, OnFailSessionObserver {

    private final int pageLength;
    private final P request;
    private Status status = Status.PENDING;

    public PageAdapter(ListView listView, P request, int pageLength) {
        super(listView.getContext());
        this.pageLength = pageLength;
        this.request = request;
        request.registerParserObserver(this);
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        listView.setAdapter(this);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Binding the last row of a full page asks for the next one.
        if (status == Status.PENDING && position == getCount() - 1 && request.getItemCount() >= pageLength) {
            request.loadNextPage();
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public void onPreLoadObserver() {
        status = Status.RUNNING;
    }

    @Override
    public void onLoadFinishObserver() {
    }

    @Override
    public void onParseSuccess(List<T> list) {
        // Page 0 is a refresh: the old rows go.
        if (request.getLegacyPage() == 0) {
            getDataList().clear();
        }
        if (list != null) {
            getDataList().addAll(list);
        }
        // E.g. with pageLength 20: a page of 20 rows keeps PENDING, while 7 rows or a null list
        // give FINISHED and stop further loads.
        status = list == null || list.size() < pageLength ? Status.FINISHED : Status.PENDING;
        notifyDataSetChanged();
    }

    @Override
    public void onFailSession(String msg, int failCode) {
        // A failed page may be asked for again.
        status = Status.PENDING;
        // A 304 shows no toast but still resets the status.
        if (failCode != 304) {
            displayToast(msg);
        }
    }

    public Status getStatus() {
        return status;
    }

    public P getRequest() {
        return request;
    }

    /**
     * 加载结束，用于停止刷新动画
     */
    protected abstract void refreshComplete();
}
