/*
 * Shows pages of CartDrug items, loaded through a PageLoader, as drug rows with an image, name,
 * specification, factory, price and an add button. Each holder gets this adapter as the click
 * listener for both its row and its add button. Binding stores the CartDrug as a view tag under
 * R.id.common_data, and onClick reads it back and routes by view id to the add listener or to the
 * inherited row listener. Subclasses change only the row layout, through getItemLayoutId.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.PageAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;
import com.fenbevia.zhongzhi.request.PageLoader;

import java.util.Locale;

public class PageDrugAdapter<P extends PageLoader<CartDrug>> extends
        PageAdapter<CartDrug, P, PageDrugAdapter.Holder> implements View.OnClickListener {

    public PageDrugAdapter(@NonNull Context context, P request) {
        this(context, null, request);
    }

    public PageDrugAdapter(@NonNull Context context, @Nullable View headerView, P request) {
        super(context, headerView, request);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // The layout comes from getItemLayoutId, so a subclass may inflate a different row as long
        // as it holds the same view ids the Holder looks up.
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate
                (getItemLayoutId(), parent, false));
        holder.add.setOnClickListener(this);
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, CartDrug drug, int position) {
        // Both tags are rewritten on every bind, because a recycled holder would otherwise report
        // the previous row's drug in onClick.
        holder.itemView.setTag(R.id.common_data, drug);
        holder.add.setTag(R.id.common_data, drug);
        ImageUtil.getInstance().loadImage(drug.getImg(), R.drawable.ico_drug_non,
                holder.imageView);
        holder.name.setText(drug.getName() == null ? "" : drug.getName());
        holder.specification.setText(drug.getSpecification() == null ? "" : drug
                .getSpecification());
        holder.factory.setText(String.format(Locale.CHINA, "药厂名称：%s", drug.getFullName()));
        // Price is held in cents: 1999 becomes 19.99 and shows as ￥19.99.
        double price = ((double) drug.getPrice()) / 100;
        holder.price.setText(String.format(Locale.CHINA, "￥%.2f", price));
        // A drug with an amount below 1 gets the first hint text and any other drug the second;
        // onClick uses the same test for its isAdd flag.
        holder.add.setText(drug.getAmount() < 1 ? R.string.buy_hint_1 : R.string.buy_hint_2);
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, drug.isOtc() ? R.drawable
                .icon_otc : R.drawable.icon_cfy, 0);
    }

    @Override
    public void onClick(View v) {
        // Returns early when the clicked view carries no drug tag, such as a view that was never
        // bound.
        CartDrug drug = (CartDrug) v.getTag(R.id.common_data);
        if (drug == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_add:
                if (onClickAddListener != null) {
                    // isAdd is true when the amount is 0 or less: amount 0 gives true, amount 2
                    // gives false.
                    onClickAddListener.onClickAdd(drug, drug.getAmount() < 1);
                }
                break;
            case R.id.container_id:
                if (onRecycleItemClickListener != null) {
                    onRecycleItemClickListener.onRecycleItemClick(drug);
                }
                break;
            default:
                break;

        }

    }

    static class Holder extends BaseHolder {
        ImageView imageView;
        TextView name, factory, specification, price, add;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
            name = (TextView) itemView.findViewById(R.id.name);
            factory = (TextView) itemView.findViewById(R.id.common_factory);
            specification = (TextView) itemView.findViewById(R.id.common_specification);
            price = (TextView) itemView.findViewById(R.id.price);
            // The price view is hidden as soon as the holder is built, although binding still sets
            // its text.
            price.setVisibility(View.INVISIBLE);
            add = (TextView) itemView.findViewById(R.id.common_add);
        }
    }

    private OnClickAddListener onClickAddListener;

    public void setOnClickAddListener(OnClickAddListener onClickAddListener) {
        this.onClickAddListener = onClickAddListener;
    }

    /**
     * Overridden by SearchDrugAdapter to swap the row layout.
     */
    protected int getItemLayoutId() {
        return R.layout.main_drug_sub_layout;
    }

    public interface OnClickAddListener {
        void onClickAdd(CartDrug drug, boolean isAdd);
    }

}
