/*
 * Shows CartDrug rows with an optional header and footer. Each row shows the image, name,
 * specification and price, plus a buy button. Binding stores the drug as a common_data tag on both
 * the row and the button. A single onClick reads that tag back and dispatches by view id: the
 * button goes to the optional OnClickAddListener, and the row goes to the inherited item-click
 * listener.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.HeaderFooterAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

import java.util.List;
import java.util.Locale;

public class BaseDrugAdapter extends HeaderFooterAdapter<CartDrug, BaseDrugAdapter.Holder> implements View.OnClickListener {

    private OnClickAddListener onClickAddListener;

    /**
     * Both shorter constructors chain down to the three-argument one, passing null for any header
     * or footer not given.
     */
    public BaseDrugAdapter(@Nullable List<CartDrug> data) {
        this(null, data);
    }

    public BaseDrugAdapter(@Nullable View headerView, @Nullable List<CartDrug> data) {
        this(headerView, data, null);
    }

    public BaseDrugAdapter(@Nullable View headerView, @Nullable List<CartDrug> data, @Nullable View footerView) {
        super(headerView, data, footerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_drug_sub_layout, parent, false));
        holder.add.setOnClickListener(this);
        // Row clicks are dispatched only if the row's root view has the id container_id. Otherwise
        // they match no case in onClick and are ignored.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, CartDrug cartDrug, int position) {
        // Tags are reset on every bind because holders are recycled, so a click always reads the
        // drug currently shown in that row.
        holder.itemView.setTag(R.id.common_data, cartDrug);
        holder.add.setTag(R.id.common_data, cartDrug);

        ImageUtil.getInstance().loadImage(cartDrug.getImg(), R.drawable.ico_drug_non, holder.imageView);

        holder.name.setText(cartDrug.getName() == null ? "" : cartDrug.getName());

        holder.specification.setText(cartDrug.getSpecification() == null ? "" : cartDrug.getSpecification());

        // Price is stored in hundredths: 1250 becomes 12.5 and is shown as "12.50". Locale.CHINA
        // gives a dot as the decimal separator.
        double price = cartDrug.getPrice() / 100.0;
        holder.price.setText(String.format(Locale.CHINA, "%.2f", price));

        // An amount of 0 or less shows buy_hint_1; 1 or more shows buy_hint_2.
        holder.add.setText(cartDrug.getAmount() < 1 ? R.string.buy_hint_1 : R.string.buy_hint_2);

        // Only the right-hand drawable is set: icon_otc for OTC drugs, icon_cfy otherwise.
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, cartDrug.isOtc() ? R.drawable.icon_otc : R.drawable.icon_cfy, 0);
    }

    @Override
    public void onClick(View v) {
        // Views bound before any tag was set return null here, and the click is ignored.
        CartDrug cartDrug = (CartDrug) v.getTag(R.id.common_data);
        if (cartDrug == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_add:
                if (onClickAddListener != null) {
                    // The flag is true only when the amount is below 1. A drug with amount 1 or
                    // more reports false.
                    onClickAddListener.onClickAdd(cartDrug, cartDrug.getAmount() < 1);
                }
                break;
            case R.id.container_id:
                // onRecycleItemClickListener is an inherited field and may be unset.
                if (onRecycleItemClickListener != null) {
                    onRecycleItemClickListener.onRecycleItemClick(cartDrug);
                }
                break;
        }
    }

    public void setOnClickAddListener(OnClickAddListener onClickAddListener) {
        this.onClickAddListener = onClickAddListener;
    }

    static class Holder extends BaseHolder {
        ImageView imageView;
        TextView name;
        TextView specification;
        TextView price;
        TextView add;

        public Holder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
            name = (TextView) itemView.findViewById(R.id.name);
            specification = (TextView) itemView.findViewById(R.id.common_specification);
            price = (TextView) itemView.findViewById(R.id.price);
            add = (TextView) itemView.findViewById(R.id.common_add);
        }
    }

    public interface OnClickAddListener {
        void onClickAdd(CartDrug cartDrug, boolean add);
    }
}
