/*
 * Shows an empty-state view in the footer slot. The constructor passes a new FrameLayout as the
 * footer, fills it through onInitFooterLayout and registers an internal count listener. After each
 * count change that listener posts a runnable 20 ms later. The runnable shows or hides the empty
 * layout, stretches it to fill the space below the header, calls the visibility hook and refreshes
 * every row. postPerform is the shared way to queue work; BaseListAdapter also uses it for
 * refreshes and animator restores.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.EmptyHintAnnotation;
import com.fenbevia.zhongzhi.listener.OnDataCountListener;

import java.util.List;

/**
 * 
 * 可以添加footerView的adapter，在没有数据的时候会在列表尾部显示一个空视图<br/>
 *
 * @param <T>
 * @param <H>
 */
public abstract class EmptyRecyclerAdapter<T, H extends BaseHolder> extends HeaderFooterAdapter<T, H> {
    private View emptyLayout;
    /**
     * Set on attach and cleared on detach only when the same view detaches; it gives the height
     * for the empty view and is the second choice for posting.
     */
    private RecyclerView recyclerView;

    /**
     * EmptyView的显示/隐藏放到一个post到队列里的runnable中延迟执行
     */
    private OnDataCountListener onDataCountListener = new OnDataCountListener() {

        @Override
        public void onCount(int count) {
            if (emptyLayout != null) {
                // The decision uses getDataCount when the count arrives, not the count argument
                // and not the state when the runnable later runs.
                final boolean showEmpty = getDataCount() < 1;
                postPerform(new Runnable() {
                    @Override
                    public void run() {
                        if (emptyLayout != null) {
                            if (showEmpty) {
                                if (emptyLayout.getVisibility() != View.VISIBLE) {
                                    emptyLayout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                if (emptyLayout.getVisibility() != View.GONE) {
                                    emptyLayout.setVisibility(View.GONE);
                                }
                            }
                            // 空的时候让EmptyView至少填满header以下的区域
                            if (showEmpty && recyclerView != null) {
                                View header = getHeader();
                                // With a 1000 px RecyclerView and a 200 px header the target is
                                // 800; if the empty layout is already 900 tall the minimum stays
                                // 900.
                                int height = recyclerView.getHeight() - (header == null ? 0 : header.getHeight());
                                emptyLayout.setMinimumHeight(height < emptyLayout.getHeight() ? emptyLayout.getHeight() : height);
                            }
                            onEmptyLayoutVisibleChange(emptyLayout, showEmpty);
                            // The full refresh rebinds the footer, and onSetFooterLayoutParams
                            // sets its height to wrap or to 0 according to isFooterVisible.
                            notifyDataSetChanged();
                        }
                    }
                }, 20L);
            }
        }
    };

    public EmptyRecyclerAdapter(Context context, @Nullable View header, @Nullable List<T> dataList) {
        // A footer container is always passed, so extraItemCount always counts a footer row even
        // when no empty view is made.
        super(header, dataList, new FrameLayout(context));
        addOnCountListener(onDataCountListener);
        FrameLayout footerLayout = (FrameLayout) getFooter();
        // This runs inside the superclass constructor, so a subclass override runs before that
        // subclass's own fields are initialised.
        onInitFooterLayout(footerLayout);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (this.recyclerView == recyclerView) {
            this.recyclerView = null;
        }
    }

    @Override
    public boolean isFooterVisible() {
        // Tying footer visibility to the empty layout collapses the footer row to height 0
        // whenever the list has data.
        return emptyLayout != null && emptyLayout.getVisibility() == View.VISIBLE;
    }

    /**
     * 生成EmptyView， 子类可以重写此方法来返回自定义的EmptyView
     * <p>也可以实现自定义Annotation，根据Annotation的参数创建不同的EmptyView<p/>
     *
     * @param context
     * @return
     */
    protected View generateEmptyView(Context context) {
        // The layout is chosen by whether a header exists, and it is inflated with no parent, so
        // the container's addView supplies the layout params.
        return LayoutInflater.from(context).inflate(hasHeader() ? R.layout.empty_page_layout : R.layout.empty_page_layout_full, null);
    }

    /**
     * 初始化EmptyView， 子类可以重写此方法来初始化EmptyView<br/>
     * 也可以实现自定义Annotation，根据Annotation的参数创建不同的EmptyView<br/>
     * 默认根据有无header使用R.layout.empty_page_layout或R.layout.empty_page_layout_full<br/>
     * <p>重写此方法来隐藏EmptyView<br/>
     * <pre>
     * &#064;Override
     * protected void onInitFooterLayout(FrameLayout container) {
     * }
     * </pre>
     *
     * @param container
     */
    protected void onInitFooterLayout(FrameLayout container) {
        emptyLayout = generateEmptyView(container.getContext());
        // If an override returns null, the footer stays an empty FrameLayout, isFooterVisible is
        // false, and the count listener does nothing.
        if (emptyLayout != null) {
            container.addView(emptyLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            emptyLayout.setVisibility(View.GONE);
            // 实现了空白页的注解，就处理一下
            if (getClass().isAnnotationPresent(EmptyHintAnnotation.class)) {
                EmptyHintAnnotation emptyHintAnnotation = getClass().getAnnotation(EmptyHintAnnotation.class);
                // A value of -1 or below means unset; a background drawable takes precedence over
                // a colour, and the two are never both applied.
                if (emptyHintAnnotation.getBackgroundDrawable() > -1) {
                    emptyLayout.setBackgroundResource(emptyHintAnnotation.getBackgroundDrawable());
                } else if (emptyHintAnnotation.getBackgroundColor() > -1) {
                    emptyLayout.setBackgroundColor(ContextCompat.getColor(emptyLayout.getContext(), emptyHintAnnotation.getBackgroundColor()));
                }
                TextView emptyTv = (TextView) emptyLayout.findViewById(R.id.common_empty);
                if (emptyTv != null && emptyHintAnnotation.getHintStringRes() > -1) {
                    emptyTv.setText(emptyHintAnnotation.getHintStringRes());
                }
            }
        }
    }

    /**
     * empty layout 显示/隐藏状态委改变，子类可以在这里做一些自定义处理，比如让布局文件里的图片位置上移一点点(刚好在空白页下面^_^)
     *
     * @param emptyView
     * @param emptyLayoutVisible
     */
    protected void onEmptyLayoutVisibleChange(View emptyView, boolean emptyLayoutVisible) {

    }

    /**
     * 重新设置Empty View的状态
     */
    public void resetEmptyItem() {
        // Forces the same delayed show-or-hide pass without a data change, using the current data
        // count.
        onDataCountListener.onCount(getDataCount());
    }

    /**
     * 在EmptyView或RecyclerView上延迟执行action，两者都没有时直接执行
     *
     * @param action
     */
    protected void postPerform(Runnable action, long delayMillis) {
        if (action != null) {
            if (delayMillis < 0L) {
                // Negative delays are clamped to zero before posting.
                delayMillis = 0L;
            }
            if (emptyLayout != null) {
                // The empty layout is the first choice, so work is posted even before the adapter
                // is attached to a RecyclerView.
                emptyLayout.postDelayed(action, delayMillis);
            } else if (recyclerView != null) {
                recyclerView.postDelayed(action, delayMillis);
            } else {
                // With no view to post to, the action runs synchronously, before this method
                // returns.
                action.run();
            }
        }
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }
}
