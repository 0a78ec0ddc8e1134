/*
 * Turns a paged request into a growing list. The constructor registers the adapter as the
 * request's parse, load and failure observer. Scrolling calls onAutoLoadNextPage to fetch the page
 * after currentPage, and onParseSuccess appends each delivered page, or replaces the list when
 * page 0 arrives. totalCount stays -1 until a page shorter than the page size arrives; that fixes
 * it at the list length and makes isLastPage true. Both success and failure end the loading state,
 * so a later scroll can trigger another load.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.List;

public abstract class PageAdapter<T, P extends PageLoader<T>, H extends BaseHolder> extends RecyclePageAdapter<T, H> implements BaseHttpRequest.LoadObserver, OnParseObserver<List<T>>, OnFailSessionObserver {

    private final int pageItemCount;//一页总的item数
    /**
     * -1 means the end of the data is not yet known.
     */
    private int totalCount;
    private int currentPage;
    private P request;
    private RecyclerView.ItemAnimator savedAnimator;

    public PageAdapter(@NonNull Context context, P request) {
        this(context, null, request);
    }

    public PageAdapter(@NonNull Context context, @Nullable View header, P request) {
        super(context, header);
        pageItemCount = request.getSizePerPage();
        totalCount = -1;
        request.registerParserObserver(this);
        request.registerLoadObserver(this);
        request.registerFailObserver(this);
        this.request = request;
    }

    @Override
    protected void onAutoLoadNextPage(int dataCount, int visibleCount) {
        // currentPage changes only in onParseSuccess, so repeated calls before a result arrives
        // ask for the same page again.
        request.loadPage(currentPage + 1);
    }

    @Override
    public void onPreLoadObserver() {
        loadStateStart();
    }

    /**
     * Left empty: onAutoLoadFinish, called on parse success and on failure, clears the loading
     * flag, and subclasses add their own indicator handling here.
     */
    @Override
    public void onLoadFinishObserver() {

    }

    @Override
    public void onParseSuccess(List<T> list) {
        RecyclerView recyclerView = getRecyclerView();
        // The animator is removed for the bulk insert and the one in use before any pending restore
        // is put back later by the posted task below.
        if (recyclerView != null && recyclerView.getItemAnimator() != null) {
            savedAnimator = recyclerView.getItemAnimator();
        }
        RecyclerView.ItemAnimator itemAnimator = savedAnimator;
        if (recyclerView != null) {
            recyclerView.setItemAnimator(null);
        }
        currentPage = request.getLegacyPage();
        List<T> dataList = getDataList();
        int oldLen = dataList.size();
        // The request's page decides the mode: page 0 replaces the list, and any other page
        // appends.
        boolean isRefresh = currentPage == 0;
        if (isRefresh) {
            totalCount = -1;
        }
        if (isRefresh && oldLen > 0) {
            dataList.clear();
            notifyDataSetChanged();
        }
        dataList.addAll(list);
        if (list.size() < pageItemCount) {//不满一页时当做最后一页
            // With 20 per page, pages of 20, 20 and 7 set totalCount to 47.
            totalCount = dataList.size();
        }
        int insertPosition = 1;
        if (!isRefresh) {
            // With a header and 20 old items, the appended range starts at 22.
            insertPosition = (hasHeader() ? 2 : 1) + oldLen;
        }
        notifyItemRangeInserted(insertPosition, list.size());
        onAutoLoadFinish();
        notifyDataCountChange();
        if (recyclerView != null) {
            final RecyclerView.ItemAnimator finalItemAnimator = itemAnimator;
            postPerform(new Runnable() {
                @Override
                public void run() {
                    // restore the item animator after the inserted items are laid out
                    if (getRecyclerView() != null)
                        getRecyclerView().setItemAnimator(finalItemAnimator);
                    savedAnimator = null;
                }
            }, 1000);
        }
    }

    @Override
    public void onFailSession(String result, int code) {
        onAutoLoadFinish();
        // A 304 code still ends the load but shows no toast.
        if (code != 304) {
            displayToast(result);
        }
    }

    @Override
    protected boolean isLastPage() {
        // A totalCount of -1, or 0 after an empty first page, never counts as last, so loading
        // more stays allowed.
        return totalCount > 0 && totalCount == getDataList().size();
    }

    @Override
    protected void onSetLastItemView(View lastItemView) {
        // This also requires a page past the first, so a short single page shows no hint.
        lastItemView.setVisibility(isLastPage() && getDataCount() > 0 && request.getLegacyPage() > 0 ? View.VISIBLE : View.GONE);
    }

    public P getRequest() {
        return request;
    }

    public void startRefresh() {
        request.startRequest();
    }

    public void startDelayRefresh(long delay) {
        if (delay < 0) {
            delay = 0;
        }
        postDelay(new Runnable() {
            @Override
            public void run() {
                autoRefresh();
            }
        }, delay);
    }

    /**
     * Subclasses override this to go through their refresh layout.
     */
    protected void autoRefresh() {
        startRefresh();
    }
}
