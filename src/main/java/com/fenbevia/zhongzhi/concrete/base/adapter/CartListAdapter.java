/*
 * Cart list with selection, quantity buttons and deletion. The selected drugs live in a
 * SparseArray keyed by the hashCode of each drug's id. Binding reads that array to draw the select
 * state, and the select button toggles it. The plus and minus buttons change the drug's amount in
 * place, redraw, then tell the amount listener which way it went. The delete button only clears
 * the selection and calls the delete listener; the row stays until remove is called. After a
 * reload, onParseSuccess swaps the fresh objects in for ids that are still selected.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.BaseListAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.CartDrug;
import com.fenbevia.zhongzhi.concrete.base.request.CartListReq;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CartListAdapter extends BaseListAdapter<CartDrug, CartListReq, CartListAdapter.Holder> implements View.OnClickListener{

    private OnSelectChangeListener onSelectChangeListener;
    private OnChangeAmountListener onChangeAmountListener;
    private OnDeleteDrugListener onDeleteDrugListener;

    /**
     * Key is getId().hashCode() and value is the latest CartDrug for that id. Every lookup needs a
     * non-null id. Keys are kept in ascending order, so iteration follows hash order, not list
     * order.
     */
    private SparseArray<CartDrug> selectedDrugs = new SparseArray<>();

    public CartListAdapter(Context context, CartListReq req) {
        // No header view.
        this(context, null, req);
    }

    public CartListAdapter(Context context, @Nullable View headerView, CartListReq req) {
        super(context, req, headerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_sub_item_layout, parent, false));
        // All four controls share this one listener; the row itself gets no click handler.
        holder.select.setOnClickListener(this);
        holder.reduce.setOnClickListener(this);
        holder.add.setOnClickListener(this);
        holder.delete.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, CartDrug cartDrug, int position) {
        // Tags are reset on each bind because holders are recycled, so clicks act on the drug now
        // in the row.
        holder.select.setTag(R.id.common_data, cartDrug);
        holder.reduce.setTag(R.id.common_data, cartDrug);
        holder.add.setTag(R.id.common_data, cartDrug);
        holder.delete.setTag(R.id.common_data, cartDrug);

        holder.select.setSelected(selectedDrugs.get(cartDrug.getId().hashCode()) != null);

        ImageUtil.getInstance().loadImage(cartDrug.getImg(), R.drawable.ico_drug_non, holder.imageView);

        holder.name.setText(cartDrug.getName() == null ? "" : cartDrug.getName());
        holder.name.setCompoundDrawablesWithIntrinsicBounds(0, 0, cartDrug.isOtc() ? R.drawable.icon_otc : R.drawable.icon_cfy, 0);

        holder.factory.setText(cartDrug.getFullName() == null ? "" : cartDrug.getFullName());

        holder.spec.setText(cartDrug.getSpecification() == null ? "" : cartDrug.getSpecification());

        holder.num.setText(String.valueOf(cartDrug.getAmount()));

        // Price is in hundredths with a ￥ prefix: 1999 is shown as "￥19.99". The holder keeps this
        // view invisible, but the text is still set.
        double price = cartDrug.getPrice() / 100.0;
        holder.price.setText(String.format(Locale.CHINA, "￥%.2f", price));
    }

    @Override
    public void onClick(View v) {
        CartDrug drug = (CartDrug) v.getTag(R.id.common_data);
        if (drug == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.common_select:
                // This toggles the selection first. The listener's boolean is the new selection
                // state.
                onHandleSelectActon(drug);

                if (onSelectChangeListener != null) {
                    // The selection is read back after the toggle, so the flag is the new state.
                    onSelectChangeListener.onSelectChane(drug, selectedDrugs.get(drug.getId().hashCode()) != null);
                }
                break;
            case R.id.common_reduce:
                int num = drug.getAmount();
                // Clamped at zero: an amount of 0 stays 0, yet the listener is still called with
                // false.
                num = num - 1 < 0 ? 0 : num - 1;
                drug.setAmount(num);
                // The whole list is redrawn before the listener runs.
                notifyDataSetChanged();
                if (onChangeAmountListener != null) {
                    onChangeAmountListener.onChangeAmount(drug, false);
                }
                break;
            case R.id.common_add:
                // No upper limit is applied to the amount.
                drug.setAmount(drug.getAmount() + 1);
                notifyDataSetChanged();
                if (onChangeAmountListener != null) {
                    onChangeAmountListener.onChangeAmount(drug, true);
                }
                break;
            case R.id.common_delete:
                // Only the selection is cleared here; the list data is left untouched.
                selectedDrugs.delete(drug.getId().hashCode());
                if (onDeleteDrugListener != null) {
                    onDeleteDrugListener.onDelete(drug);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected View generateEmptyView(Context context) {
        // Inflated with a null root, so layout parameters from the XML root view are not applied.
        return LayoutInflater.from(context).inflate(R.layout.empty_cart_drug_layout, null);
    }

    /**
     * For each incoming drug whose id is already selected, the new object replaces the old one, so
     * getSelectedDrugs returns current amounts. Drugs that were not selected stay unselected.
     * Looping over data throws if data is null.
     */
    public void onParseSuccess(List<CartDrug> data) {
        super.onParseSuccess(data);

        for (CartDrug cartDrug : data) {
            if (selectedDrugs.get(cartDrug.getId().hashCode()) != null) {
                selectedDrugs.put(cartDrug.getId().hashCode(), cartDrug);
            }
        }
    }

    public void remove(CartDrug cartDrug, boolean withCallBack) {
        super.remove(cartDrug, withCallBack);

        // Also dropped from the selection, so a removed drug is never returned by
        // getSelectedDrugs.
        selectedDrugs.delete(cartDrug.getId().hashCode());
    }

    /**
     * Toggle: an absent id is added and a present id is removed, then the list is redrawn to show
     * the new state.
     */
    protected void onHandleSelectActon(CartDrug cartDrug) {
        if (selectedDrugs.get(cartDrug.getId().hashCode()) == null) {
            selectedDrugs.put(cartDrug.getId().hashCode(), cartDrug);
        } else {
            // 直接把当前药品移除
            selectedDrugs.delete(cartDrug.getId().hashCode());
        }

        notifyDataSetChanged();
    }

    public SparseArray<CartDrug> getSelectDrugSparse() {
        // Returns the live array, not a copy, so changes made by the caller change the selection
        // itself.
        return selectedDrugs;
    }

    /**
     * The list is built in key order, not display order.
     */
    public List<CartDrug> getSelectedDrugs() {
        int size = selectedDrugs.size();
        List<CartDrug> drugs = new ArrayList<>(size);

        for (int i = 0; i < size; i++) {
            drugs.add(selectedDrugs.get(selectedDrugs.keyAt(i)));
        }

        return drugs;
    }

    public void selectAll() {
        // Clearing first drops any selected drug no longer in the data list. For example, three
        // rows leave exactly three selected entries, minus any that share a hash.
        selectedDrugs.clear();
        for (CartDrug cartDrug : getDataList()) {
            selectedDrugs.put(cartDrug.getId().hashCode(), cartDrug);
        }
        notifyDataSetChanged();
    }

    public void cancelSelectAll() {
        selectedDrugs.clear();
        notifyDataSetChanged();
    }

    public void setOnSelectChangeListener(OnSelectChangeListener onSelectChangeListener) {
        this.onSelectChangeListener = onSelectChangeListener;
    }

    public void setOnChangeAmountListener(OnChangeAmountListener onChangeAmountListener) {
        this.onChangeAmountListener = onChangeAmountListener;
    }

    public void setOnDeleteDrugListener(OnDeleteDrugListener onDeleteDrugListener) {
        this.onDeleteDrugListener = onDeleteDrugListener;
    }

    static class Holder extends BaseHolder {
        TextView select;
        ImageView imageView;
        TextView name;
        TextView factory;
        TextView spec;
        TextView price;
        View reduce;
        View add;
        TextView num;
        View delete;

        public Holder(View itemView) {
            super(itemView);

            select = (TextView) itemView.findViewById(R.id.common_select);
            imageView = (ImageView) itemView.findViewById(R.id.common_image_view);
            name = (TextView) itemView.findViewById(R.id.name);
            factory = (TextView) itemView.findViewById(R.id.common_factory);
            spec = (TextView) itemView.findViewById(R.id.common_specification);
            price = (TextView) itemView.findViewById(R.id.price);
            // INVISIBLE hides the price but keeps its space in the row layout.
            price.setVisibility(View.INVISIBLE);
            reduce = itemView.findViewById(R.id.common_reduce);
            add = itemView.findViewById(R.id.common_add);
            num = (TextView) itemView.findViewById(R.id.common_number);
            delete = itemView.findViewById(R.id.common_delete);
        }
    }

    public interface OnSelectChangeListener {
        void onSelectChane(CartDrug cartDrug, boolean select);
    }

    /**
     * add is true for the plus button and false for the minus button, even when the amount was
     * already 0.
     */
    public interface OnChangeAmountListener {
        void onChangeAmount(CartDrug cartDrug, boolean add);
    }

    /**
     * Called after the drug has already been removed from the selection.
     */
    public interface OnDeleteDrugListener {
        void onDelete(CartDrug cartDrug);
    }
}
