/*
 * Shows MyOrder pages in a swipe-to-refresh list. Each row gives the order's drug count, its total
 * price and one inflated sub-row per DrugsPurchase. The sub-rows are rebuilt on every bind inside
 * the holder's LinearLayout, so a recycled row never keeps another order's drugs. A tap on a row
 * hands its tagged MyOrder to the inherited row listener.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.SwipeRefreshPageAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugsPurchase;
import com.fenbevia.zhongzhi.concrete.base.bean.MyOrder;
import com.fenbevia.zhongzhi.concrete.base.request.MyOrderReq;

import java.util.List;
import java.util.Locale;

public class TabMyOrderAdapter extends SwipeRefreshPageAdapter<MyOrder, MyOrderReq,
        TabMyOrderAdapter.Holder> implements View.OnClickListener {

    public TabMyOrderAdapter(SwipeRefreshLayout refreshLayout, MyOrderReq request) {
        this(refreshLayout, request, null);
    }

    public TabMyOrderAdapter(SwipeRefreshLayout refreshLayout, MyOrderReq request,
                             View headerView) {
        super(refreshLayout, request, headerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_my_order_layout, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(TabMyOrderAdapter.Holder holder, MyOrder myOrder, int position) {
        holder.itemView.setTag(R.id.common_data, myOrder);
        // This counts list entries, not quantities: two drugs bought three times each show as 2.
        holder.totalNum.setText(String.format(Locale.CHINA, "共%d件商品", myOrder.getDrugsList()
                .size()));

        // Totals are held in cents: 12345 shows as ¥123.45 after the float division.
        holder.totalPrice.setText(String.format(Locale.CHINA, "合计：¥%.2f", (float)
                myOrder.getTotalPrices() / 100));

        // The clear must come first; without it, each rebind of a recycled holder would append the
        // new rows after the old ones.
        holder.layout.removeAllViews();
        addView(holder.layout, myOrder.getDrugsList(), R.layout.order_drugs_sub_item);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.container_id:
                MyOrder myOrder = (MyOrder) v.getTag(R.id.common_data);
                if (onRecycleItemClickListener != null && myOrder != null) {
                    onRecycleItemClickListener.onRecycleItemClick(myOrder);
                }
                break;
            default:
                break;
        }

    }

    static class Holder extends BaseHolder {

        LinearLayout layout;
        TextView totalNum, totalPrice;

        public Holder(View itemView) {
            super(itemView);
            layout = (LinearLayout) itemView.findViewById(R.id.common_linear_layout_id);
            totalNum = (TextView) itemView.findViewById(R.id.total_num);
            totalPrice = (TextView) itemView.findViewById(R.id.total_price);
        }
    }

    private void addView(ViewGroup viewGroup, List<DrugsPurchase> items, int layoutId) {
        // A null group or a null or empty list adds nothing, so an order with no drugs shows an
        // empty block.
        if (viewGroup == null || items == null || items.isEmpty()) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // attachToRoot is false so that the view can be added below with an explicit
            // match-parent width and wrap-content height.
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(layoutId,
                    viewGroup, false);
            TextView drubName = (TextView) view.findViewById(R.id.drub_consult_id_0);
            TextView price = (TextView) view.findViewById(R.id.drub_consult_id_1);
            TextView dosage = (TextView) view.findViewById(R.id.drub_consult_id_2);
            TextView purchaseQuantity = (TextView) view.findViewById(R.id.drub_consult_id_3);
            // If the layout lacks any of the four ids, the method returns and stops the loop: rows
            // already added stay, and the remaining items are skipped.
            if (drubName == null || price == null || dosage == null || purchaseQuantity == null) {
                return;
            }
            drubName.setText(items.get(i).getDrugName());
            price.setText(String.format(Locale.CHINA, "¥%.2f", (float) items.get(i).getPrice() / 100));
            dosage.setText(items.get(i).getSpecification());
            // A quantity of 3 shows as ×3.
            purchaseQuantity.setText(String.format(Locale.CHINA, "×%d", items.get
                    (i).getNum()));
            viewGroup.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }
}
