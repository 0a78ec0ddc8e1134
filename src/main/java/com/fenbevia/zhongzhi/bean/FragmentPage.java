/*
 * One ViewPager page: a fragment and the title shown for it. Both are set once in the constructor
 * and are read-only after that.
 */
package com.fenbevia.zhongzhi.bean;

import android.support.v4.app.Fragment;

/**
 * ViewPager 中的一页：fragment 和它的标题
 */
public class FragmentPage {

    private Fragment fragment;

    private String name;

    public FragmentPage(Fragment fragment, String name) {
        this.fragment = fragment;
        this.name = name;
    }

    public Fragment getFragment() {
        return fragment;
    }

    public String getName() {
        return name;
    }
}
