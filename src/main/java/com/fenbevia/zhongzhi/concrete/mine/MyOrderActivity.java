/*
 * Hosts the order list as three tabs, all, unpaid and finished, each a MyOrderTabFragment filtered
 * by an OrderStatus. BaseTabActivity pulls the pages through getFragmentPages, which relies on
 * initView having built the list.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.os.Bundle;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseTabActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.FragmentPage;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

@InitTitle(getTitle = R.string.mine_order)
public class MyOrderActivity extends BaseTabActivity {
    private List<FragmentPage> fragmentPages;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.my_order_layout);
        // The order of adds sets the tab order: NONE first, then UN_PAID, then DONE.
        fragmentPages = new ArrayList<>(3);
        fragmentPages.add(new FragmentPage(MyOrderTabFragment.newFragment(OrderStatus.NONE), getResources().getString(R.string.order_all)));
        fragmentPages.add(new FragmentPage(MyOrderTabFragment.newFragment(OrderStatus.UN_PAID), getResources().getString(R.string.order_payment)));
        fragmentPages.add(new FragmentPage(MyOrderTabFragment.newFragment(OrderStatus.DONE), getResources().getString(R.string.order_finish)));
    }

    @Override
    public List<FragmentPage> getFragmentPages() {
        // Runs on every call, before the pages are handed over; fragmentPages is null until
        // initView has run.
        DensityUtil.reflex(getTabLayout(), R.dimen._30dp);
        return fragmentPages;
    }
}
