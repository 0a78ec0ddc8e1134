/*
 * Local-data list adapter that attaches itself to the given AbsListView when it is built. The list
 * animation from ViewUtil is applied before setAdapter. onLoading is left empty.
 */
package com.fenbevia.zhongzhi.adapter;

import android.widget.AbsListView;

import com.fenbevia.zhongzhi.adapter.listview.BaseLocalAdapter;
import com.fenbevia.zhongzhi.request.LocalListRequest;
import com.fenbevia.zhongzhi.util.ViewUtil;

import java.util.List;

/**
 * @description：本地列表
 */
public abstract class BaseLocalListAdapter<T, P extends LocalListRequest<T>, H> extends BaseLocalAdapter<T, P, H>
{

  private AbsListView listView;

  public BaseLocalListAdapter(AbsListView listView, P request)
  {
    super(listView.getContext(), request);
    this.listView = listView;
    // setListAnim is overridable but runs inside the constructor, before any subclass fields are
    // initialised.
    setListAnim();
    listView.setAdapter(this);
  }

  @Override
  public void onLoading(List<T> datas)
  {
  }

  protected void setListAnim()
  {
    ViewUtil.setListAnim(listView);
  }

  public AbsListView getListView()
  {
    return listView;
  }
}
