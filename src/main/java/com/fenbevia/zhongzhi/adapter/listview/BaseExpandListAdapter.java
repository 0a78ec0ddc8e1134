/*
 * Expandable-list adapter fed by an ExpandListLoader. The constructor registers the adapter as the
 * loader's parse and failure observer, attaches it to the ExpandableListView and installs a layout
 * animation. starRefresh triggers the loader. onParseSuccess replaces all groups and, when
 * defaultExpandAll is set, expands each one. onFailSession shows the message as a toast for any
 * state except 304.
 */
package com.fenbevia.zhongzhi.adapter.listview;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.ExpandableListView;

import com.fenbevia.zhongzhi.bean.ExpandableBean;
import com.fenbevia.zhongzhi.request.ExpandListLoader;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnParseObserver;

import java.util.List;

/**
 * @description：自定义扩展列表
 */
public abstract class BaseExpandListAdapter<C, G extends ExpandableBean<C>, P extends ExpandListLoader<C, G>, CH, GH> extends BaseCusExpandableAdapter<C, G, CH, GH> implements OnParseObserver<List<G>>, OnFailSessionObserver
{
  private P request;
  private ExpandableListView expandableListView;
  private boolean defaultExpandAll;

  public BaseExpandListAdapter(P request, ExpandableListView expandableListView)
  {
    super(expandableListView.getContext());
    request.registerParserObserver(this);
    request.registerFailObserver(this);
    this.request = request;
    expandableListView.setAdapter(this);
    this.expandableListView = expandableListView;
    // The animation hook runs from the constructor, after expandableListView is assigned; a
    // subclass override runs before that subclass's own fields are initialised.
    loadAnimHook();
  }

  public P getRequest()
  {
    return request;
  }

  public void starRefresh()
  {
    request.startRequest();
  }

  @Override
  public void onParseSuccess(List<G> data)
  {
    // Groups are replaced in place in the list held by the base adapter, then the view is
    // notified.
    List<G> dataList = getDataList();
    dataList.clear();
    dataList.addAll(data);
    notifyDataSetChanged();

    // Expanding comes after notifyDataSetChanged so the group indices exist; with 3 groups,
    // indices 0, 1 and 2 are expanded.
    if (defaultExpandAll) {
      int count = dataList.size();
      for (int i = 0; i < count; i++) {
        expandableListView.expandGroup(i);
      }
    }
  }

  public ExpandableListView getExpandableListView()
  {
    return expandableListView;
  }

  @Override
  public void onFailSession(String msg, int failState)
  {
    switch (failState) {
      // State 304 is passed over silently; every other state shows msg as a toast.
      case 304: break;
      default: {
        displayToast(msg);
        break;
      }
    }
  }

  protected void loadAnimHook()
  {
    // 渐变进入 -- 再从上往下
    AnimationSet set = new AnimationSet(true);
    Animation alpha = new AlphaAnimation(0, 1);
    alpha.setDuration(100);
    set.addAnimation(alpha);
    // Each child fades from 0 to 1 over 100 ms while sliding from one of its own heights above
    // into place over 150 ms.
    Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
        0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
    translateAnimation.setDuration(150);
    set.addAnimation(translateAnimation);
    // A delay of 0.5 starts each child half an animation length after the one before, so rows
    // enter one after another.
    LayoutAnimationController controller = new LayoutAnimationController(set, 0.5f);
    expandableListView.setLayoutAnimation(controller);
  }

  /**
   * 数据加载完毕后默认全部展开
   */
  public void setDefaultExpandAll(boolean defaultExpandAll)
  {
    this.defaultExpandAll = defaultExpandAll;
  }

  public boolean isDefaultExpandAll()
  {
    return defaultExpandAll;
  }
}
