/*
 * Paged adapter fed by a PageLocalListRequest. When its superclass asks for the next page, it
 * passes the subclass the data count, the page size and the last item so the subclass can issue
 * the request. Each finished load appends rows, and a page shorter than the page size sets
 * totalCount, after which isLastPage reports true. refresh clears the rows, totalCount and the
 * request before starting it again.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevia.zhongzhi.request.LocalRequest;
import com.fenbevia.zhongzhi.request.PageLocalListRequest;

import java.util.List;

public abstract class LocalPageAdapter<T, P extends PageLocalListRequest<T>, H extends BaseHolder> extends RecyclePageAdapter<T, H> implements LocalRequest.OnLocalLoadListener<List<T>> {
    private final int pageItemCount;
    private P request;
    /**
     * Stays -1 until a short page arrives; a full final page never sets it.
     */
    private int totalCount = -1;

    public LocalPageAdapter(@NonNull Context context, P request) {
        this(context, null, request);
    }

    public LocalPageAdapter(@NonNull Context context, @Nullable View header, P request) {
        super(context, header);
        pageItemCount = request.getPageCount();
        this.request = request;
        request.addOnLocalLoadListener(this);
    }

    @Override
    protected void onAutoLoadNextPage(int previousTotalCount, int currentPage) {
        int dataCount = getDataCount();
        // With 20 items the last item is at index 19; with none it is null.
        onLoadNextPage(dataCount, request.getPageCount(), dataCount > 0 ? getDataList().get(dataCount - 1) : null, request);
    }

    protected abstract void onLoadNextPage(int dataCount, int pageItemCount, @Nullable T lastItem, P request);

    @Override
    public void preLoad() {

    }

    @Override
    public void onLoading(List<T> partResult) {

    }

    @Override
    public void onLoadFinish(List<T> result) {
        int start = getDataList().size();
        getDataList().addAll(result);
        // With a page size of 20, a 7-item page after 40 items sets totalCount to 47.
        if (result.size() < pageItemCount) {
            totalCount = getDataList().size();
        }
        // The insert range starts one row later than the data index plus header: with a header and
        // 10 existing items it starts at 12.
        notifyItemRangeInserted(start + (hasHeader() ? 2 : 1), result.size());
        onAutoLoadFinish();
        notifyDataCountChange();
    }

    @Override
    protected boolean isLastPage() {
        // Requiring totalCount above 0 means a first load that returns no items leaves isLastPage
        // false.
        return totalCount > 0 && getDataList().size() == totalCount;
    }

    public int getPageItemCount() {
        return pageItemCount;
    }

    public P getRequest() {
        return request;
    }

    public void refresh() {
        reset();
        request.startRequest();
    }

    public void reset() {
        int size = getDataList().size();
        getDataList().clear();
        // The removed range starts after the header row, if there is one.
        notifyItemRangeRemoved(hasHeader() ? 1 : 0, size);
        totalCount = -1;
        // The request is cleared before the onReset hook runs, and refresh starts it again only
        // after both.
        request.clear();
        onReset(request);
    }

    protected void onReset(P request) {

    }
}
