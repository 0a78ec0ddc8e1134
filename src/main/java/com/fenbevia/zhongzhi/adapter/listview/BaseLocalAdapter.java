/*
 * ListView adapter over a LocalListRequest. The adapter registers as the request's load listener;
 * refresh starts the request, and onLoadFinish replaces the list with the result.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.content.Context;

import com.fenbevia.zhongzhi.request.LocalListRequest;
import com.fenbevia.zhongzhi.request.LocalRequest;

import java.util.List;

/**
 * @description：本地列表
 */
public abstract class BaseLocalAdapter<T, P extends LocalListRequest<T>, H> extends BaseCusAdapter<T, H> implements LocalRequest.OnLocalLoadListener<List<T>>
{

  private P request;

  public BaseLocalAdapter(Context context, P request)
  {
    this(context, request, null);
  }

  public BaseLocalAdapter(Context context, P request, List<T> dataList)
  {
    super(context, dataList);
    // Registration happens in the constructor, so results delivered after construction reach this
    // adapter.
    request.addOnLocalLoadListener(this);
    this.request = request;
  }

  @Override
  public void preLoad()
  {
    // 本地操作
  }

  @Override
  public void onLoadFinish(List<T> result)
  {
    List<T> dataList = getDataList();
    dataList.clear();
    // A null result leaves the list empty and still notifies, so the view and count listeners see
    // 0 items.
    if (result != null) {
      dataList.addAll(result);
    }
    notifyDataSetChanged();
  }

  public void refresh()
  {
    request.startRequest();
  }

  @Override
  public void replace(List<T> datas)
  {
    // Unlike the base replace, a null list is ignored: no change and no notify.
    if (datas != null) {
      getDataList().clear();
      getDataList().addAll(datas);
      notifyDataSetChanged();
    }
  }

  public P getRequest()
  {
    return request;
  }
}
