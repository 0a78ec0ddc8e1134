/*
 * Feeds a ViewPager from a list of FragmentPage entries: the position indexes that list for both
 * the fragment and the tab title, and the count is the list size.
 */
package com.fenbevia.zhongzhi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenbevia.zhongzhi.bean.FragmentPage;

import java.util.List;

/**
 * @description：碎片化适配
 */
public class FragmentStatesPagesAdapter extends FragmentStatePagerAdapter
{

  private List<FragmentPage> fragmentPages;

  public FragmentStatesPagesAdapter(FragmentManager fragmentManager, List<FragmentPage> fragmentPages)
  {
    super(fragmentManager);
    // The list is kept by reference, so changes to it reach the pager only after
    // notifyDataSetChanged.
    this.fragmentPages = fragmentPages;
  }

  @Override
  public Fragment getItem(int position)
  {
    return fragmentPages.get(position).getFragment();
  }

  @Override
  public int getCount()
  {
    return fragmentPages.size();
  }

  /**
   * Pager 强制更新
   */
  @Override
  public int getItemPosition(Object object)
  {
    // POSITION_NONE makes the pager treat every current page as removed on each
    // notifyDataSetChanged, so all pages are rebuilt through getItem.
    return FragmentStatesPagesAdapter.POSITION_NONE;
  }

  @Override
  public CharSequence getPageTitle(int position)
  {
    return fragmentPages.get(position).getName();
  }
}
