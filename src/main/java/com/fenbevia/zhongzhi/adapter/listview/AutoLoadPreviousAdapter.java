/*
 * Local-data list adapter inside a pull-to-refresh PtrFrameLayout. The constructor builds a
 * MaterialHeader, installs it as the frame's header and UI handler, and registers the adapter
 * itself as the PtrHandler. showLoading starts false; only the delayed task in
 * notifyDataSetChangedWithNoLoading sets it to true.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.view.View;
import android.widget.AbsListView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.request.LocalListRequest;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.MaterialHeader;

import java.util.List;

/**
 * @description：下拉刷新的本地列表
 *
 * 和标准刷新器的区别之处,改用本地数据操作
 */
public abstract class AutoLoadPreviousAdapter<T, P extends LocalListRequest<T>, H> extends BaseLocalAdapter<T, P, H> implements PtrHandler
{

  private AbsListView absListView;
  private PtrFrameLayout frame;
  private boolean showLoading;

  public AutoLoadPreviousAdapter(PtrFrameLayout frame, AbsListView absListView, P request)
  {
    // A null list makes BaseCusAdapter create its own ArrayList.
    this(frame, absListView, request, null);
  }

  public AutoLoadPreviousAdapter(PtrFrameLayout frame, AbsListView absListView, P request, List<T> dataList)
  {
    super(absListView.getContext(), request, dataList);

    //material design
    MaterialHeader header = new MaterialHeader(getContext());
    int[] colors = absListView.getResources().getIntArray(R.array.google_colors);
    header.setColorSchemeColors(colors);
    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the frame width.
    header.setLayoutParams(new PtrFrameLayout.LayoutParams(-1, -2));
    header.setPadding(0, AppManager.getInstance().getPadding(15), 0, AppManager.getInstance().getPadding(10));
    header.setPtrFrameLayout(frame);

    // The refresh indicator stays up for at least 500 ms even when local loading finishes sooner.
    frame.setLoadingMinTime(500); // 最短加载时间
    frame.setHeaderView(header);
    frame.addPtrUIHandler(header);
    frame.setPtrHandler(this);
    this.frame = frame;
    this.absListView = absListView;
  }

  @Override
  public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header)
  {
    // A pull starts a refresh only when PtrDefaultHandler finds the content can be pulled down.
    return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, content, header);
  }

  public PtrFrameLayout getPtrFrame()
  {
    return frame;
  }

  public AbsListView getAbsListView()
  {
    return absListView;
  }

  protected boolean isShowLoading()
  {
    return showLoading;
  }

  public void notifyDataSetChangedWithNoLoading()
  {
    // Item views rebuilt by this notify see showLoading false. About 100 ms later it is set to
    // true, and it stays true even if it was false before the call.
    showLoading = false;
    super.notifyDataSetChanged();
    absListView.postDelayed(new Runnable()
    {
      @Override
      public void run()
      {
        showLoading = true;
      }
    }, 100);
  }
}
