/*
 * Sets up the consult tab as a tab layout over three consult list pages, one for each
 * ConsultStatus: awaiting admission, in consultation and completed. The base tab fragment supplies
 * the layout from getTabLayoutView and the pages from createInitFragmentPages, and onViewCreated
 * then opens the in-consultation page.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.concrete.consult.ConsultListFragment;
import com.fenbevia.zhongzhi.fragment.BaseTabFragment;
import com.fenbevia.zhongzhi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class ConsultFragment extends BaseTabFragment{

    @Override
    public View getTabLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.tab_ask_layout, null);
    }

    @Override
    public List<FragmentPage> createInitFragmentPages() {
        // Hands the tab layout and the 20dp dimension resource to DensityUtil.reflex before any
        // page is added.
        DensityUtil.reflex(getTabLayout(), R.dimen._20dp);
        List<FragmentPage> pageList = new ArrayList<>(4);
        // List order fixes the pager index: 0 is PRE_CONSULT, 1 is CONSULTING and 2 is FINISH.
        pageList.add(new FragmentPage(ConsultListFragment.newFragment(ConsultStatus.PRE_CONSULT), "待接诊"));
        pageList.add(new FragmentPage(ConsultListFragment.newFragment(ConsultStatus.CONSULTING), "问诊中"));
        pageList.add(new FragmentPage(ConsultListFragment.newFragment(ConsultStatus.FINISH), "已完成"));
        return pageList;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Index 1 is the CONSULTING list, so the tab opens on consults in progress rather than the
        // first page.
        getPager().setCurrentItem(1);
    }
}
