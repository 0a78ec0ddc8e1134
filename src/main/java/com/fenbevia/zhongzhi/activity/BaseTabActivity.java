package com.fenbevia.zhongzhi.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.FragmentPagesAdapter;
import com.fenbevia.zhongzhi.bean.FragmentPage;

import java.util.List;

/**
 * Tab + ViewPager 页面。子类在 initView 中 setContentView（布局含 R.id.tab_layout、R.id.view_pager），
 * 并通过 getFragmentPages 提供各页。
 */
public abstract class BaseTabActivity extends LoadingActivity {
    private TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView (and so the subclass's setContentView) runs inside super.onCreate.
        super.onCreate(savedInstanceState);
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.view_pager);
        // The tab layout is found first because getFragmentPages may already use it.
        pager.setAdapter(new FragmentPagesAdapter(getSupportFragmentManager(), getFragmentPages()));
        tabLayout.setupWithViewPager(pager);
    }

    public TabLayout getTabLayout() {
        return tabLayout;
    }

    public abstract List<FragmentPage> getFragmentPages();
}
