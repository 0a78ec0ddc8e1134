/*
 * Places the data list between an optional header at position 0 and an optional footer at the last
 * position. The item count is the data size plus extraItemCount, which is 0, 1 or 2 and is fixed
 * at construction. The view type picks a header holder, a footer holder or a subclass-made holder.
 * Overrides of addAll, remove and clear shift notification positions past the header. Header and
 * footer rows are hidden by binding them with height 0 when their view is not VISIBLE.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 
 * RecyclerView常用的header & footer封装<br/>
 */
public abstract class HeaderFooterAdapter<T, H extends BaseHolder> extends BaseRecycleAdapter<T, BaseHolder> {
    public static final int VIEW_TYPE_HEADER = 1;
    public static final int VIEW_TYPE_FOOTER = 2;
    public static final int VIEW_TYPE_NORMAL = 3;
    private View header;
    private View footer;
    private boolean hasHeader;
    private boolean hasFooter;
    /**
     * This count is fixed at construction, so a header or footer cannot be added later; hiding one
     * only shrinks its row.
     */
    private int extraItemCount;

    /**
     * 把RecyclerView的Header和Footer分离出来<br/>
     *
     * @param header ，没有可以传入null
     * @param dataList ，没有可以传入null
     * @param footer ，没有可以传入null
     */
    public HeaderFooterAdapter(@Nullable View header, @Nullable List<T> dataList, @Nullable View footer) {
        super(dataList);
        this.header = header;
        this.footer = footer;
        this.hasHeader = header != null;
        this.hasFooter = footer != null;
        this.extraItemCount = (hasHeader ? 1 : 0) + (hasFooter ? 1 : 0);
    }

    public abstract H onCreateNormalViewHolder(ViewGroup parent, int viewType);

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseHolder holder;
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                // The single header view becomes the holder's item view, sized by
                // createHeaderLayoutParams; the footer is handled the same way below.
                header.setLayoutParams(createHeaderLayoutParams());
                holder = new HeaderHolder(header);
                break;
            case VIEW_TYPE_FOOTER:
                footer.setLayoutParams(createFooterLayoutParams());
                holder = new FooterHolder(footer);
                break;
            case VIEW_TYPE_NORMAL:
            default:
                holder = onCreateNormalViewHolder(parent, viewType);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(BaseHolder holder, int position) {
        // With a header, a footer and 3 items the count is 5: position 0 binds the header, 4 the
        // footer, and 1 to 3 bind data.
        if (hasHeader && position == 0) {
            onBindHeader((HeaderHolder) holder);
        } else if (hasFooter && position == getItemCount() - 1) {
            onBindFooter((FooterHolder) holder);
        } else {
            // getItem subtracts the header offset, so position 1 maps to data index 0 when a
            // header exists.
            onBindViewHolder(holder, position, getItem(position));
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(BaseHolder holder, int position, T dataModel) {
        // Only normal rows reach here, so the holder came from onCreateNormalViewHolder; the value
        // passed as dataPosition is the adapter position, including any header offset.
        onBindViewHolder((H) holder, dataModel, position);
    }

    public abstract void onBindViewHolder(H holder, T dataModel, int dataPosition);

    /**
     * 因为有header/footer的存在，所以实际数量要+extraItemCount<br/>
     *
     * @return
     */
    @Override
    public int getItemCount() {
        return super.getItemCount() + extraItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, so with both views and no data the count is 2: position 0
        // is the header and 1 is the footer.
        return hasHeader && position == 0 ? VIEW_TYPE_HEADER : hasFooter && position == getItemCount() - 1 ? VIEW_TYPE_FOOTER : getNormalItemViewType(position);
    }

    @Override
    public void addAll(List<T> totalData, boolean notify) {
        // Insertion starts just before the footer: with a header, 2 items and a footer the count
        // is 4, so new items start at 3. The inherited replace also reaches this override.
        int start = getItemCount() - (hasFooter ? 1 : 0);
        getDataList().addAll(totalData);
        notifyItemRangeInserted(start, totalData.size());
        if (notify) {
            notifyDataCountChange();
        }
    }

    @Override
    public void remove(T data, boolean notify) {
        int index = getDataList().indexOf(data);
        getDataList().remove(index);
        if (getDataList().size() > 0) {
            // The data index is shifted by one when a header occupies position 0.
            notifyItemRemoved(index + (hasHeader ? 1 : 0));
        } else {
            // 如果空白了，那么换成全部刷新
            notifyDataSetChanged();
        }
        if (notify) {
            notifyDataCountChange();
        }
    }

    @Override
    public void clear(boolean notify) {
        int size = getDataList().size();
        getDataList().clear();
        // The removed range starts after the header so the header row is kept.
        notifyItemRangeRemoved(hasHeader() ? 1 : 0, size);
        if (notify) {
            notifyDataCountChange();
        }
    }

    protected void onBindHeader(HeaderHolder holder) {
        onSetHeaderLayoutParams(holder);
    }

    protected void onBindFooter(FooterHolder holder) {
        onSetFooterLayoutParams(holder);
    }

    protected void showHeader() {
        if (hasHeader && header.getVisibility() != View.VISIBLE) {
            header.setVisibility(View.VISIBLE);
        }
    }

    protected void hideHeader() {
        if (hasHeader && header.getVisibility() != View.GONE) {
            header.setVisibility(View.GONE);
        }
    }

    protected void showFooter() {
        if (hasFooter && footer.getVisibility() != View.VISIBLE) {
            footer.setVisibility(View.VISIBLE);
        }
    }

    protected void hideFooter() {
        if (hasFooter && footer.getVisibility() != View.GONE) {
            footer.setVisibility(View.GONE);
        }
    }

    protected void onSetHeaderLayoutParams(BaseHolder baseHolder) {
        ViewGroup.LayoutParams params = baseHolder.itemView.getLayoutParams();
        if (params != null) {
            // A header view that is not VISIBLE keeps its row but at height 0; rows with no layout
            // params are left alone.
            params.height = isHeaderVisible() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            baseHolder.itemView.setLayoutParams(params);
        }
    }

    protected void onSetFooterLayoutParams(BaseHolder baseHolder) {
        ViewGroup.LayoutParams params = baseHolder.itemView.getLayoutParams();
        if (params != null) {
            params.height = isFooterVisible() ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            baseHolder.itemView.setLayoutParams(params);
        }
    }

    public int getNormalItemViewType(int position) {
        return VIEW_TYPE_NORMAL;
    }

    @Override
    public T getItem(int position) {
        int index = hasHeader ? position - 1 : position;
        // Unlike the base version this has no bounds check, so a position outside the data range
        // throws from List.get.
        return getDataList().get(index);
    }

    public int getDataCount() {
        return getDataList().size();
    }

    public boolean hasHeader() {
        return hasHeader;
    }

    public boolean hasFooter() {
        return hasFooter;
    }

    @Nullable
    public View getHeader() {
        return header;
    }

    @Nullable
    public View getFooter() {
        return footer;
    }

    public int getExtraItemCount() {
        return extraItemCount;
    }

    public boolean isHeaderVisible() {
        // This reads the header view directly, so calling it when there is no header throws a
        // NullPointerException.
        return header.getVisibility() == View.VISIBLE;
    }

    public boolean isFooterVisible() {
        return footer.getVisibility() == View.VISIBLE;
    }

    public void notifyHeaderChange() {
        if (hasHeader) {
            // The header view is passed as the change payload for row 0.
            notifyItemChanged(0, header);
        }
    }

    public void notifyFooterChange() {
        if (hasFooter) {
            // The footer is always the last adapter position, after every data row.
            notifyItemChanged(getItemCount() - 1, footer);
        }
    }

    /**
     * 生成Header的layoutParams，子可以重写修改大小
     *
     * @return
     */
    protected RecyclerView.LayoutParams createHeaderLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 生成Footer的layoutParams，子可以重写修改大小
     *
     * @return
     */
    protected RecyclerView.LayoutParams createFooterLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    public static class FooterHolder extends BaseHolder {
        public FooterHolder(View itemView) {
            super(itemView);
        }
    }

    public static class HeaderHolder extends BaseHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }
}
