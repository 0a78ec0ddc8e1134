/*
 * Fills the list from a ListGet request. The constructor registers the adapter as the request's
 * parse and failure observer. Each successful parse replaces the whole list. While the items are
 * swapped the RecyclerView's item animator is switched off and put back one second later.
 * Refreshes go through postPerform, so the request starts on the empty view's or RecyclerView's
 * message queue, or at once when neither exists.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.List;

public abstract class BaseListAdapter<T, P extends ListGet<T>, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H>
        implements OnParseObserver<List<T>>, OnFailSessionObserver {
    private P request;
    private Context context;
    /**
     * Not null only between a result arriving and the delayed restore; if a second result comes
     * within that second the RecyclerView's animator is already null, so this field keeps the
     * original.
     */
    private RecyclerView.ItemAnimator savedAnimator;

    private Runnable refreshAction = new Runnable() {
        @Override
        public void run() {
            request.startRequest();
        }
    };

    public BaseListAdapter(Context context, P request) {
        this(context, request, null);
    }

    public BaseListAdapter(Context context, P request, View header) {
        super(context, header, null);
        this.context = context;
        request.registerParserObserver(this);
        request.registerFailObserver(this);
        this.request = request;
    }

    @Override
    public void onParseSuccess(List<T> result) {
        // 先把动画去掉
        RecyclerView rv = getRecyclerView();
        // The animator in use before any pending restore is kept so the delayed runnable can put it back.
        if (rv != null && rv.getItemAnimator() != null) {
            savedAnimator = rv.getItemAnimator();
        }
        // The runnable captures a local copy because the restore sets the field back to null.
        final RecyclerView.ItemAnimator animator = savedAnimator;
        if (rv != null) {
            rv.setItemAnimator(null);
        }
        // replace clears the list and adds every result, so count listeners see the new size and
        // the empty view is updated.
        replace(result);
        if (rv != null) {
            // 一秒后，把动画加回来
            postPerform(new Runnable() {
                @Override
                public void run() {
                    if (getRecyclerView() != null) {
                        getRecyclerView().setItemAnimator(animator);
                    }
                    savedAnimator = null;
                }
            }, 1000L);
        }
    }

    @Override
    public void onFailSession(String errorInfo, int failCode) {
        // A failCode of 304 is skipped silently; every other code shows errorInfo as a short
        // toast.
        if (failCode != 304) {
            displayToast(errorInfo);
        }
    }

    public P getRequest() {
        return request;
    }

    public void starRefresh() {
        // With zero delay and no view to post to, postPerform runs the request synchronously on
        // the calling thread.
        startDelayRefresh(0L);
    }

    /**
     * 开始刷新，timeInMillis毫秒后开始请求服务器
     */
    public void startDelayRefresh(long timeInMillis) {
        // Each call queues refreshAction again, so several quick calls each start the request.
        postPerform(refreshAction, timeInMillis);
    }

    public Context getContext() {
        return context;
    }

}
