/*
 * Keeps the item list and a list of count listeners. Each add, addAll, replace, remove and clear
 * changes the list, sends the matching RecyclerView change notification, and, when notify is true,
 * tells every count listener the new size. Adapter positions map straight to list indexes, and
 * subclasses bind items through the three-argument onBindViewHolder.
 */
package com.fenbevia.zhongzhi.adapter.recycle;

import android.support.v7.widget.RecyclerView;
import android.widget.Toast;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.listener.OnDataCountListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 
 * 所有RecycleAdapter的基类，封装了常用功能 <br/>
 * 如：ItemClickListener处理 <br/>
 * ArrayList的add、addAll、replace、clear、remove、get、notify等方法<br/>
 * DataCountChangeListener列表数量监听<br/>
 * Toast<br/>
 * 等常用功能<br/>
 *
 * @param <T>    对应RecycleView的Item对应数据模型
 * @param <H>    所用的RecycleHolder
 */
public abstract class BaseRecycleAdapter<T, H extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<H> {
    /**
     * Protected so subclasses wire it to their item views; nothing in this class calls it.
     */
    protected OnRecycleItemClickListener<T> onRecycleItemClickListener;
    private List<T> dataList;
    private List<OnDataCountListener> listeners;

    public BaseRecycleAdapter() {
        this(null);
    }

    public BaseRecycleAdapter(List<T> dataList) {
        // A null argument becomes an empty list; otherwise the caller's list is stored as is, so
        // changes made to it from outside send no notifications.
        this.dataList = (dataList == null ? new ArrayList<T>(0) : dataList);
        listeners = new LinkedList<>();
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so an item's id changes whenever items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public void onBindViewHolder(H holder, int position) {
        onBindViewHolder(holder, position, getItem(position));
    }

    /**
     * 根据position获取Item数据模型
     *
     * @param position
     */
    public T getItem(int position) {
        // Positions at or past the end give null, while a negative position still throws from
        // List.get.
        return position >= getItemCount() ? null : dataList.get(position);
    }

    /**
     * 添加列表数量监听器
     *
     * @param listener
     */
    public void addOnCountListener(OnDataCountListener listener) {
        if (listener != null)
            listeners.add(listener);
    }

    /**
     * 删除列表数量监听器
     *
     * @param listener
     */
    public void removeOnCountListener(OnDataCountListener listener) {
        if (listener != null)
            listeners.remove(listener);
    }

    /**
     * @param info
     */
    protected void displayToast(String info) {
        Toast.makeText(AppManager.getInstance(), info, Toast.LENGTH_SHORT).show();
    }

    protected void displayToast(int id) {
        Toast.makeText(AppManager.getInstance(), AppManager.getInstance().getString(id), Toast.LENGTH_SHORT).show();
    }

    /**
     * 获取Holder对应的Item数据模型列表
     *
     * @return
     */
    public List<T> getDataList() {
        return dataList;
    }

    /**
     * @param holder
     * @param position
     * @param data
     */
    public abstract void onBindViewHolder(H holder, int position, T data);

    public void add(T data) {
        add(data, true);
    }

    public void add(T data, boolean notify) {
        dataList.add(data);
        // The new item is at the last index: a list of 3 becomes 4 and position 3 is reported as
        // inserted.
        notifyItemInserted(getItemCount() - 1);
        if (notify) {
            notifyDataCountChange();
        }
    }

    public void addAll(List<T> totalData) {
        addAll(totalData, true);
    }

    public void addAll(List<T> totalData, boolean notify) {
        // The old size is read before adding so the range starts at the old end: 2 items plus 3
        // new reports the range starting at 2 with length 3.
        int start = getItemCount();
        dataList.addAll(totalData);
        notifyItemRangeInserted(start, totalData.size());
        if (notify) {
            notifyDataCountChange();
        }
    }

    public void replace(List<T> totalData) {
        replace(totalData, true);
    }

    public void replace(List<T> totalData, boolean notify) {
        // Clearing with a full refresh first, then calling addAll, means count listeners fire
        // once, from addAll, and only if notify is true.
        dataList.clear();
        notifyDataSetChanged();
        addAll(totalData, notify);
    }

    public void remove(T data) {
        remove(data, true);
    }

    public void remove(T data, boolean notify) {
        // indexOf matches with equals and finds the first match; an item not in the list gives -1,
        // and remove(-1) throws IndexOutOfBoundsException.
        int index = dataList.indexOf(data);
        dataList.remove(index);
        // Removing the last item sends a full refresh instead of a single removal.
        if (dataList.size() > 0) {
            notifyItemRemoved(index);
        } else {
            // 如果空白了，那么换成全部刷新
            notifyDataSetChanged();
        }
        if (notify) {
            notifyDataCountChange();
        }
    }

    public void clear() {
        clear(true);
    }

    public void clear(boolean notify) {
        // The size is read before clearing, because the removal range must cover the old items.
        int size = dataList.size();
        dataList.clear();
        notifyItemRangeRemoved(0, size);
        if (notify) {
            notifyDataCountChange();
        }
    }

    /**
     * 通知列表监听器列表已改变
     */
    protected void notifyDataCountChange() {
        for (OnDataCountListener listener : listeners) {
            if (listener != null) {
                // Each listener gets the size after the change; null entries are skipped, though
                // addOnCountListener never stores null.
                listener.onCount(dataList.size());
            }
        }
    }

    public void setOnRecycleItemClickListener(OnRecycleItemClickListener<T> onRecycleItemClickListener) {
        this.onRecycleItemClickListener = onRecycleItemClickListener;
    }

    /**
     * 简单封装过的OnItemClickListener，懒得每个Adapter实现OnItemClickListener和绑定事件
     *
     * @param <T>    对应列表中的item
     */
    public interface OnRecycleItemClickListener<T> {
        /**
         * Item点击事件
         *
         * @param item Item数据模型
         */
        void onRecycleItemClick(T item);
    }
}
