/*
 * Adds automatic next-page loading and a footer to a header/footer list adapter. The footer holds
 * a loading view and a last-item hint, and onInitFooterLayout creates both hidden. Attach and
 * detach callbacks estimate how many rows are visible. When the detached row sits at the right
 * distance from the end, onMeasureAutoLoad shows the spinner and asks the subclass for the next
 * page. The loading flag blocks a second trigger until onAutoLoadFinish clears it.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.fenbevia.zhongzhi.R;

public abstract class RecyclePageAdapter<T, H extends BaseHolder> extends EmptyRecyclerAdapter<T, H> {

    /**
     * Bound to the main looper, so view updates posted from any thread run on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private View loadingView;
    private View lastItemHintView;
    private Context context;
    /**
     * Shared by all holders: it keeps the position of the most recently attached row, and the next
     * detach pairs with it.
     */
    private int attachPosition;
    private boolean loading;

    public RecyclePageAdapter(@NonNull Context context) {
        this(context, null);
    }

    public RecyclePageAdapter(@NonNull Context context, @Nullable View header) {
        super(context, header, null);
        this.context = context;
    }

    @Override
    protected void onBindFooter(HeaderFooterAdapter.FooterHolder footerHolder) {
        onSetLastItemView(lastItemHintView);
        super.onBindFooter(footerHolder);
    }

    @Override
    public boolean isFooterVisible() {
        // loadingView and lastItemHintView are null until onInitFooterLayout runs, so this depends
        // on that having happened first.
        return lastItemHintView.getVisibility() == View.VISIBLE || loadingView.getVisibility() == View.VISIBLE || super.isFooterVisible();
    }

    @Override
    public void onViewAttachedToWindow(BaseHolder holder) {
        super.onViewAttachedToWindow(holder);
        attachPosition = holder.getAdapterPosition();
    }

    @Override
    public void onViewDetachedFromWindow(BaseHolder holder) {
        super.onViewDetachedFromWindow(holder);
        onMeasureAutoLoad(attachPosition, holder.getAdapterPosition());
    }

    protected void onMeasureAutoLoad(int attachPosition, int detachPosition) {
        int visibleCount = Math.abs(detachPosition - attachPosition);// 当前界面可见的item数
        int fakeVisibleCount = visibleCount - 1;
        // Example: with 25 items, an extra count of 2 and 10 visible, the detached row must be at
        // 25 - 13 = 12, as when scrolling down detaches row 12 after row 22 attached. A distance
        // of 1 or less gives a fake count of 0 and never triggers.
        if (!isLoading() && fakeVisibleCount > 0 && fakeVisibleCount != getItemCount() && !isLastPage() && (detachPosition == getItemCount() - (1 + getExtraItemCount() + visibleCount))) {
            loadStateStart();
            if (loadingView.getVisibility() != View.VISIBLE){
                loadingView.setVisibility(View.VISIBLE);
            }
            onAutoLoadNextPage(getDataCount(), visibleCount);
        }
    }

    /**
     * The flag is cleared at once on the calling thread, while hiding the spinner waits for the
     * main thread.
     */
    protected final void onAutoLoadFinish() {
        post(new Runnable() {
            @Override
            public void run() {
                if (loadingView.getVisibility() != View.GONE) {
                    loadingView.setVisibility(View.GONE);
                }
            }
        });
        loadStateDone();
    }

    protected abstract boolean isLastPage();

    protected abstract void onAutoLoadNextPage(int dataCount, int visibleCount);

    public Context getContext() {
        return context;
    }

    public boolean isLoading() {
        return loading;
    }

    protected final void loadStateStart() {
        loading = true;
    }

    protected final void loadStateDone() {
        loading = false;
    }

    protected void post(Runnable runnable) {
        handler.post(runnable);
    }

    protected void postDelay(Runnable runnable, long delay) {
        handler.postDelayed(runnable, delay);
    }

    protected View generateLoadingView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.loading_footer_layout, null);
    }

    protected View generateLastItemHintView(Context context) {
        return LayoutInflater.from(context).inflate(R.layout.last_item_footer_layout, null);
    }

    @Override
    protected void onInitFooterLayout(FrameLayout footer) {
        super.onInitFooterLayout(footer);
        lastItemHintView = generateLastItemHintView(footer.getContext());
        footer.addView(lastItemHintView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        loadingView = generateLoadingView(footer.getContext());
        footer.addView(loadingView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lastItemHintView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    protected void onSetLastItemView(View lastItemView) {
        // Shows the end-of-list hint only when there is data and the subclass reports the last
        // page.
        lastItemView.setVisibility(isLastPage() && getDataCount() > 0 ? View.VISIBLE : View.GONE);
    }

}
