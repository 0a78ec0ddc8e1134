/*
 * Renders an order's drug list in which each DrugsPurchase is a header, a drug row or a footer,
 * depending on its type code. getItemViewType returns that code, onCreateViewHolder picks a layout
 * from it, and onBindViewHolder dispatches on the same code to one of three bind methods. All
 * three layouts share one Holder type, and only the drug bind uses fields other than name.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugsPurchase;

import java.util.Locale;

public class DrugsPriceAdapter extends BaseRecycleAdapter<DrugsPurchase , DrugsPriceAdapter.Holder>{
    @Override
    public Holder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Codes 1 and 3 use the header layout and 5 the footer; every other code, including the 2
        // used for a missing type, gets the plain drug layout.
        Holder holder;
        switch (i){
            case 1:case 3:
                holder = new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_drugs_price_item_header,
                        viewGroup,false));
                break;
            case 5:
                holder = new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_drugs_price_item_footer,
                        viewGroup,false));
                break;
            default:
                holder = new Holder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_drugs_price_item,
                        viewGroup,false));
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, DrugsPurchase bean) {
        // items without a type are shown as plain drugs, matching getItemViewType
        switch (bean.getTypeBean() == null ? 2 : bean.getTypeBean().getTypeCode()){
            case 1:case 3:
                onBindHeaderViewHolder(holder, position, bean);
                break;
            case 2:case 4:
                onBindDrugViewHolder(holder, position, bean);
                break;
            case 5:
                onBindEmptyFooterViewHolder(holder, position, bean);
                break;
        }
    }

    /**
     * The value returned here arrives as i in onCreateViewHolder, so it must follow the same
     * null-to-2 rule as onBindViewHolder, or a row could be bound against the wrong layout.
     */
    @Override
    public int getItemViewType(int position) {
        DrugsPurchase purchase = getItem(position);
        return purchase.getTypeBean() == null ? 2 : purchase.getTypeBean().getTypeCode();
    }

    protected void onBindDrugViewHolder(Holder holder, int position, DrugsPurchase bean){
        holder.name.setText(bean.getDrugName() == null ? "" : bean.getDrugName());
        holder.storeName.setText(bean.getFullName() == null ? "" : bean.getFullName());
        // Price is held in hundredths and shown with two decimals, so 1999 becomes "￥19.99"; a num
        // of 3 shows as "x3".
        holder.price.setText(String.format(Locale.CHINA,"￥%.2f",bean.getPrice()/100f));
        holder.spec.setText(bean.getSpecification() == null ? "" : bean.getSpecification());
        holder.amount.setText(String.format(Locale.CHINA,"x%d",bean.getNum()));
    }

    protected void onBindHeaderViewHolder(Holder holder, int position, DrugsPurchase bean){
        // Reached only for codes 1 and 3, which come from a non-null type bean, so getTypeBean()
        // is not null here.
        holder.name.setText(bean.getTypeBean().getName());
    }

    protected void onBindEmptyFooterViewHolder(Holder holder, int position, DrugsPurchase bean){
        // Combines the type bean's name and count into the footer message; it is reached only for
        // code 5, so the bean is non-null.
        holder.name.setText(String.format(Locale.CHINA,
                "%s医生根据您的病情，额外为您推荐了%d种产品\n查看请点击>>",
                bean.getTypeBean().getName(),bean.getTypeBean().getCount()));
    }

    static class Holder extends RecyclerView.ViewHolder{
        TextView name, spec, price, amount, storeName;
        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            storeName = (TextView) itemView.findViewById(R.id.store_name);
            spec = (TextView) itemView.findViewById(R.id.common_specification);
            price = (TextView) itemView.findViewById(R.id.price);
            amount = (TextView) itemView.findViewById(R.id.common_count);
        }
    }
}
