/*
 * ListView adapter fed by a ListGet request. The constructor registers the adapter as the
 * request's parse and failure observer and attaches it to the list view. onParseSuccess replaces
 * the whole list. starRefresh or startDelayRefresh re-runs the request.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.widget.AbsListView;

import com.fenbevia.zhongzhi.request.ListGet;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.List;

/**
 * @description：常规列表
 */
public abstract class BaseListAdapter<T, P extends ListGet<T>, H> extends BaseCusAdapter<T, H> implements OnParseObserver<List<T>>, OnFailSessionObserver
{

  private P request;
  private AbsListView absListView;

  public BaseListAdapter(P request, AbsListView absListView)
  {
    super(absListView.getContext());
    request.registerParserObserver(this);
    request.registerFailObserver(this);
    this.request = request;
    absListView.setAdapter(this);
    this.absListView = absListView;
  }

  @Override
  public void onParseSuccess(List<T> data)
  {
    List<T> dataList = getDataList();
    dataList.clear();
    dataList.addAll(data);
    // Clears and refills the same list, then notifies count listeners through BaseCusAdapter.
    notifyDataSetChanged();
  }

  @Override
  public void onFailSession(String msg, int failState)
  {
    switch (failState) {
      // As in the expandable adapter, 304 shows nothing and other failures are shown as toasts.
      case 304: break;
      default: {
        displayToast(msg);
        break;
      }
    }
  }

  public P getRequest()
  {
    return request;
  }

  public void starRefresh()
  {
    request.startRequest();
  }

  /**
   * 延迟刷新
   */
  public void startDelayRefresh(long delay)
  {
    // A negative delay is clamped, so -200 becomes 0 and the refresh runs on the next pass of the
    // view's message queue.
    if(delay < 0){
      delay = 0;
    }
    absListView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        starRefresh();
      }
    }, delay);
  }

  public AbsListView getAbsListView()
  {
    return absListView;
  }
}
