/*
 * One tab of the order list. newFragment stores an OrderStatus in the arguments, getView turns it
 * into a MyOrderReq that feeds a TabMyOrderAdapter tied to the swipe-refresh layout, and each
 * resume reloads the list. Tapping an order opens OrderDetailActivity for its id.
 */
package com.fenbevia.zhongzhi.concrete.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.TabMyOrderAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.MyOrder;
import com.fenbevia.zhongzhi.concrete.base.request.MyOrderReq;
import com.fenbevia.zhongzhi.concrete.base.set.OrderStatus;
import com.fenbevia.zhongzhi.fragment.LoadingFragment;

public class MyOrderTabFragment extends LoadingFragment implements BaseRecycleAdapter.OnRecycleItemClickListener<MyOrder> {

    private TabMyOrderAdapter adapter;

    /**
     * The status is stored as a Serializable under "status" and read back in getView.
     */
    public static MyOrderTabFragment newFragment(OrderStatus status) {
        MyOrderTabFragment fragment = new MyOrderTabFragment();
        Bundle args = new Bundle(1);
        args.putSerializable("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.my_order_tab_layout, container, false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Without arguments the tab falls back to OrderStatus.NONE, so it loads unfiltered orders.
        adapter = new TabMyOrderAdapter((SwipeRefreshLayout) v.findViewById(R.id.swipe_refresh_layout), new MyOrderReq(getArguments() == null ? OrderStatus.NONE : (OrderStatus) getArguments().getSerializable("status")));
        adapter.setOnRecycleItemClickListener(this);
        recyclerView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The adapter is created in getView, so this relies on the view existing; reloading on
        // each resume shows changes made on the detail or pay screens.
        adapter.startRefresh();
    }

    @Override
    public void onRecycleItemClick(MyOrder bean) {
        // The order id is the only data passed; the detail screen fetches everything else.
        startActivity(new Intent(OrderDetailActivity.getDetailIntent(getContext(), bean.getOrderId())));
    }
}
