/*
 * Tab fragment base that builds its layout from the subclass, finds the tab layout and pager, and
 * fills the pager with the subclass's pages. When a page is selected and it is a
 * TabLoadingFragment, it is told to show its content. The getters return null until getView has
 * run.
 */
package com.fenbevia.zhongzhi.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.FragmentPagesAdapter;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.util.AppUtil;

import java.util.List;

public abstract class BaseTabFragment extends LoadingFragment implements ViewPager.OnPageChangeListener {
    private List<FragmentPage> fragmentPages;
    private TabLayout tabLayout;
    private ViewPager pager;


    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The subclass layout must contain R.id.tab_layout and R.id.view_pager, or the casts below
        // get null views.
        View view = getTabLayoutView(inflater, container, savedInstanceState);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        pager = (ViewPager) view.findViewById(R.id.view_pager);
        fragmentPages = createInitFragmentPages();
        // The offscreen limit equals the page count, so every page fragment stays alive once
        // created.
        pager.setOffscreenPageLimit(fragmentPages.size());
        pager.addOnPageChangeListener(this);
        pager.setAdapter(new FragmentPagesAdapter(getChildFragmentManager(), fragmentPages));
        // The adapter is set first; passing true as autoRefresh rebuilds the tabs when the
        // adapter's data changes.
        tabLayout.setupWithViewPager(pager, true);
        return view;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // The page is found by the tag AppUtil builds from the pager id and the position; a
        // missing page or another type is ignored.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(AppUtil.getFragmentTag(pager.getId(), position));
        if (fragment instanceof TabLoadingFragment) {
            TabLoadingFragment loadingFragment = (TabLoadingFragment) fragment;
            loadingFragment.showContentFragment();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public abstract View getTabLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract List<FragmentPage> createInitFragmentPages();

    public List<FragmentPage> getFragmentPages() {
        return fragmentPages;
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public ViewPager getPager() {
        return pager;
    }
}
