/*
 * Keeps the drug rows, binding and click routing of PageDrugAdapter but draws them with a
 * different row layout.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.request.PageLoader;

public class SearchDrugAdapter<P extends PageLoader<CartDrug>> extends
        PageDrugAdapter<P> {

    public SearchDrugAdapter(@NonNull Context context, P request) {
        super(context, request);
    }

    public SearchDrugAdapter(@NonNull Context context, @Nullable View headerView, P request) {
        super(context, headerView, request);
    }

    /**
     * This layout must contain the ids that PageDrugAdapter.Holder looks up, or those findViewById
     * calls return null.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.main_drug_sub_layout2;
    }

}
