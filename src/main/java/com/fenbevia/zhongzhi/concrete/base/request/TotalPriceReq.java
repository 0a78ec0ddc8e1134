/*
 * Computes a cart total locally as a Double by summing price times amount over every CartDrug in a
 * SparseArray. It builds no URL and no body.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.util.SparseArray;

import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.MultiLocalRequest;

public class TotalPriceReq extends MultiLocalRequest<Double> {

    public static final int ID = 113;

    private SparseArray<CartDrug> drugs;

    public TotalPriceReq(SparseArray<CartDrug> drugs, OnMultiSimpleLoadListener<? super Double> onLoadListener) {
        super(ID, onLoadListener);
        this.drugs = drugs;
    }

    @Override
    protected Double doRequest2() {

        double totalPrice = 0;

        if (drugs != null && drugs.size() > 0) {
            int size = drugs.size();
            for (int i = 0; i < size; i++) {
                // Each entry is fetched by its own key. For example, items at 2.5 × 2 and 10 × 1
                // sum to 15.0, while a null or empty array gives 0.0.
                CartDrug item = drugs.get(drugs.keyAt(i));
                totalPrice += item.getPrice() * item.getAmount();
            }
        }

        return totalPrice;
    }


}
