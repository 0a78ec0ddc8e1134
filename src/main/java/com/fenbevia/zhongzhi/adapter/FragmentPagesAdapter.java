/*
 * Feeds a ViewPager from a list of FragmentPage entries. Each position returns that entry's
 * fragment and uses its name as the tab title. The list is kept by reference, so later changes
 * need notifyDataSetChanged on the adapter.
 */
package com.fenbevia.zhongzhi.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.fenbevia.zhongzhi.bean.FragmentPage;

import java.util.List;

/**
 * 碎片化适配。页面保存在 FragmentManager 中，tag 为 "android:switcher:" + pagerId + ":" + position，
 * 可用 AppUtil.getFragmentTag 找回（FragmentStatesPagesAdapter 做不到）。
 */
public class FragmentPagesAdapter extends FragmentPagerAdapter {

    private List<FragmentPage> fragmentPages;

    public FragmentPagesAdapter(FragmentManager fragmentManager, List<FragmentPage> fragmentPages) {
        super(fragmentManager);
        this.fragmentPages = fragmentPages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for an item only when no fragment for that position is already
        // held by the FragmentManager.
        return fragmentPages.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return fragmentPages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentPages.get(position).getName();
    }
}
