/*
 * Shows a ListView page by page from a local request that loads more as the user scrolls. getView
 * checks a status (PENDING, HOLDING, RUNNING, FINISHED) and asks the subclass for the next page
 * when the last data row is bound. The request reports back through preLoad and onLoadFinish,
 * which move the status and append rows. A short page marks the end: the row count at that point
 * is kept as the total, and a "last page" footer may be shown. reset and refresh start the list
 * over from empty.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.Status;
import com.fenbevia.zhongzhi.request.LocalRequest;
import com.fenbevia.zhongzhi.request.PageLocalListRequest;
import com.fenbevia.zhongzhi.widget.ListLoadingView;

import java.util.List;

abstract class LocalPageAdapter<T,P extends PageLocalListRequest<T>, H> extends BaseCusAdapter<T, H>
implements LocalRequest.OnLocalLoadListener<List<T>> {

    /**
     * Page size from the request; a loaded page with fewer items than this is taken as the last
     * one.
     */
    private final int pageItemCount;
    /**
     * Row count once the last page has arrived; stays -1 until then, so isLastPage is false.
     */
    private int totalCount = -1;
    private Status mStatus = Status.PENDING;
    private final P request;
    protected ListView listView;

    LocalPageAdapter(ListView listView, P requestStrategy) {
        super(listView.getContext());
        this.pageItemCount = requestStrategy.getPageCount();
        this.request = requestStrategy;

        requestStrategy.addOnLocalLoadListener(this);

        // Adding a footer before setAdapter makes the ListView wrap the adapter so footers can be
        // added later; it is removed again right after.
        listView.addFooterView(getLoadingView(true), null, false);
        listView.setAdapter(this);
        listView.removeFooterView(getLoadingView(false));
        this.listView = listView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        List<T> dataList = getDataList();

        switch (mStatus) {
            case PENDING:
                // Loads more only when the request holds at least a full page and the last data
                // row is being bound.
                if (request.getItemCount() >= pageItemCount
                        && position == dataList.size() - 1) {
                    final int count = getCount();
                    // Passes the current row count and the last item as the offset, or null when
                    // the list is empty.
                    onLoadNextPage(count, pageItemCount, (T) (count < 1 ? null : getItem(count - 1)), request);
                    listView.addFooterView(getLoadingView(true), null, false);
                }
                break;

            case HOLDING:
                // Number of rows on screen, such as 8 when positions 12 to 19 are visible.
                int itemCount = Math.abs(listView.getLastVisiblePosition() - listView.getFirstVisiblePosition()) + 1;
                // With 30 items and 8 visible rows, this leaves HOLDING when position 21 is bound,
                // one screen above the end.
                if (itemCount < dataList.size() && position == dataList.size() - (itemCount + 1)) {
                    mStatus = isLastPage() ? Status.FINISHED : Status.PENDING;
                }
                break;

            default:
                break;
        }
        return super.getView(position, convertView, parent);
    }

    @Override
    public void preLoad() {
        mStatus = Status.RUNNING;
    }

    @Override
    public void onLoadFinish(List<T> t) {
        // Both footers come off before the new rows go in, so neither sits between old and new
        // items.
        listView.removeFooterView(getLoadingView(false));
        listView.removeFooterView(getLastPageFooterView());
        getDataList().addAll(t);
        notifyDataSetChanged();
        // With a page size of 20, a page of 7 gives FINISHED and a page of 20 gives PENDING.
        mStatus = t.size() < pageItemCount ? Status.FINISHED : Status.PENDING;
        if (t.size() < pageItemCount) {
            totalCount = getCount();
        }
        // The last-page footer is skipped when the first page is also the last.
        if(isLastPage() && getCount() > 0 && request.getPage() > 1){
            listView.addFooterView(getLastPageFooterView(), null,false );
        }
    }

    private boolean isLastPage(){
        return totalCount > 0 && getCount() == totalCount;
    }

    private ListLoadingView footerView;

    /**
     * Creates one footer and reuses it, so the add and remove calls work on the same view; the
     * flag only chooses the enter or leave animation.
     */
    private ListLoadingView getLoadingView(boolean in) {
        if (footerView == null) {
            footerView = new ListLoadingView(getContext());
        }

        footerView.setListFooter("正在加载...", true);
        footerView.startAnimation(AnimationUtils.loadAnimation(getContext(), in ? R.anim.push_left_in: R.anim.push_left_out));
        return footerView;
    }

    private View lastPageView;

    private View getLastPageFooterView(){
        if(lastPageView != null){
            return lastPageView;
        }

        // One density-independent pixel in screen pixels; the footer gets 5 of these above and
        // below.
        int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        // Each -1 is MATCH_PARENT.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1,-1);

        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setPadding(0, padding * 5, 0, padding * 5);

        TextView textView = new TextView(getContext());
        textView.setId(R.id.no_data_text_view_text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setGravity(Gravity.CENTER);
        textView.setText("已经是最后一页啦");
        textView.setTextColor(Color.GRAY);

        linearLayout.addView(textView, params);
        lastPageView = linearLayout;
        return lastPageView;
    }

    /**
     * Subclasses start the next load here; the first argument is the current row count and the
     * third is the last loaded item.
     */
    protected abstract void onLoadNextPage(int page, int pageCount, @Nullable T nextOffset, P request);

    public Status getStatus() {
        return mStatus;
    }

    public P getRequest(){
        return request;
    }

    public void refresh(){
        reset();
        request.startRequest();
    }

    /**
     * Clears the rows, the known total, the status and the request's state, then calls onReset for
     * subclass cleanup.
     */
    public void reset() {
        getDataList().clear();
        notifyDataSetChanged();
        totalCount = -1;
        mStatus = Status.PENDING;
        request.clear();
        onReset(request);
    }

    protected void onReset(P request){
    }
}
