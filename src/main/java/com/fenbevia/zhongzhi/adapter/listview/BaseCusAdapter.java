/*
 * Base for ListView adapters that hold a List<T> and a view-holder type H. getView builds a view
 * through getRawView and getHolder on first use and stores the holder in the view's tag. A reused
 * view reads the holder back from the tag, and both paths then call the abstract bind method. Each
 * mutation helper changes dataList and then calls notifyDataSetChanged, which also reports the new
 * count to every registered OnDataCountListener.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.fenbevia.zhongzhi.listener.OnDataCountListener;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * @description：公共适配器
 */
public abstract class BaseCusAdapter<T, H> extends BaseAdapter
{

  private Context context;
  private List<T> dataList;
  private List<OnDataCountListener> listeners;

  public BaseCusAdapter(Context context)
  {
    this(context, null);
  }

  public BaseCusAdapter(Context context, List<T> dataList)
  {
    this.context = context;
    // A null list is replaced with an ArrayList of initial capacity 15. A list passed in is used
    // directly, so outside changes appear after the next notify.
    this.dataList = dataList == null ? new ArrayList<T>(15) : dataList;
    listeners = new LinkedList<>();
  }

  @Override
  public void notifyDataSetChanged()
  {
    super.notifyDataSetChanged();
    // Listeners run after the framework notify and receive getCount(), for example 0 right after
    // replace with an empty list.
    for (OnDataCountListener listener : listeners) {
      if (listener != null) {
        listener.onCount(getCount());
      }
    }
  }

  @Override
  public int getCount()
  {
    return dataList == null ? 0 : dataList.size();
  }

  @Override
  public T getItem(int index)
  {
    return dataList.get(index);
  }

  @Override
  public long getItemId(int index)
  {
    return index;
  }

  @Override
  public View getView(int position, View itemView, ViewGroup parent)
  {

    H holder;

    if (itemView == null) { // 初始化
      itemView = getRawView(context, position);
      holder = getHolder(itemView, position);
      itemView.setTag(holder);
    } else { // 复用
      // The unchecked cast relies on the tag this method set when it first built the view.
      holder = (H) itemView.getTag();
    }

    getView(holder, position, itemView, parent, (T) this.getItem(position));

    return itemView;
  }

  protected abstract View getRawView(Context context);

  /**
   * Subclasses implement getRawView(Context) and may override this variant to choose a layout by
   * position; getHolder follows the same two-level pattern.
   */
  public View getRawView(Context context, int position)
  {
    return getRawView(context);
  }

  protected abstract void getView(H holder, int position, View itemView, ViewGroup parent, T t);

  protected abstract H getHolder(View itemView);

  protected H getHolder(View itemView, int position)
  {
    return getHolder(itemView);
  }

  public void addOnCountListener(OnDataCountListener listener)
  {
    // Null listeners are ignored. Duplicates are kept, so a listener added twice is called twice
    // per notify.
    if (listener != null) {
      listeners.add(listener);
    }
  }

  public void removeOnCountListener(OnDataCountListener listener)
  {
    if (listener != null) {
      // Removes only the first occurrence of the listener.
      listeners.remove(listener);
    }
  }

  protected void displayToast(String message)
  {
    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }

  protected void displayToast(int resId)
  {
    Toast.makeText(context, context.getString(resId), Toast.LENGTH_SHORT).show();
  }

  public Context getContext()
  {
    return context;
  }

  public List<T> getDataList()
  {
    return dataList;
  }

  public void add(T obj)
  {
    dataList.add(obj);
    notifyDataSetChanged();
  }

  public void addAll(List<T> objs)
  {
    dataList.addAll(objs);
    notifyDataSetChanged();
  }

  public void replace(List<T> objs)
  {
    // Clears and refills the same list object instead of swapping references, so any outside
    // reference to the list sees the new contents.
    dataList.clear();
    dataList.addAll(objs);
    notifyDataSetChanged();
  }

  public void remove(T t)
  {
    // Removes the first element that is equal to t. The notify happens even when nothing matched.
    dataList.remove(t);
    notifyDataSetChanged();
  }
}
