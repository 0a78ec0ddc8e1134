/*
 * Adds a drug list to the cart-badge screen. The list's adapter comes from the subclass through
 * createCartAdapter, and both its add clicks and row clicks are routed back to this activity. An
 * add click sends an AddCartListReq. When that request succeeds, the drug is marked with amount 1,
 * the list is redrawn and the badge count is reloaded. Every other reply goes to the parent's
 * handling.
 */
package com.fenbevia.zhongzhi.concrete.base.activity;

import android.os.Bundle;

import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.PageDrugAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.AddCartListReq;
import com.fenbevia.zhongzhi.concrete.consult.drug.DrugDetailActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.PageLoader;

public abstract class BaseCartListActivity<P extends PageLoader<CartDrug>> extends BaseCartActivity implements PageDrugAdapter.OnClickAddListener, BaseRecycleAdapter.OnRecycleItemClickListener<CartDrug> {

    private PageDrugAdapter<P> adapter;

    /**
     * createCartAdapter is called here once, so getAdapter returns null until initView has run.
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        adapter = createCartAdapter();
        adapter.setOnClickAddListener(this);
        adapter.setOnRecycleItemClickListener(this);
    }

    @Override
    public void onClickAdd(CartDrug cartDrug, boolean add) {
        // Only a true flag sends a request; a false flag is ignored.
        if (add) {
            new AddCartListReq(cartDrug, this, this, this).startRequest();
        }
    }

    @Override
    public void onRecycleItemClick(CartDrug cartDrug) {
        startActivity(DrugDetailActivity.getDrugDetailIntent(this, cartDrug));
    }

    @Override
    public void onParseSuccess(Object data, int reqId, MultiLoader request) {
        switch (reqId) {
            // 加入购物车请求
            case AddCartListReq.ID:
                // The drug is read from the finished request rather than from data. Setting its
                // amount to 1 and redrawing changes how its row is drawn, and updateCart then
                // reloads the badge count.
                CartDrug cartDrug = ((AddCartListReq)request).getCartDrug();
                cartDrug.setAmount(1);
                adapter.notifyDataSetChanged();
                updateCart();
                break;
            default:
                // All other ids, including the cart list reply, go to the parent, which also
                // checks isFinishing.
                super.onParseSuccess(data, reqId, request);
                break;
        }
    }

    public PageDrugAdapter<P> getAdapter() {
        return adapter;
    }

    protected abstract PageDrugAdapter<P> createCartAdapter();

}
