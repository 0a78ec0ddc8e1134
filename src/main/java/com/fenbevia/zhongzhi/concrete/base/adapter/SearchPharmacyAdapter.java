/*
 * Lists PharmacyItem search results page by page through a SearchPharmacyReq and shows only each
 * pharmacy's name. Binding tags each row with its item. A tap on a row whose id is container_id
 * reads that tag and hands the item to the inherited row listener. startRefresh(String) passes a
 * new search key before refreshing.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.PageAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.PharmacyItem;
import com.fenbevia.zhongzhi.concrete.base.request.SearchPharmacyReq;

public class SearchPharmacyAdapter extends
        PageAdapter<PharmacyItem, SearchPharmacyReq, SearchPharmacyAdapter.Holder> implements View
        .OnClickListener {

    public SearchPharmacyAdapter(@NonNull Context context, SearchPharmacyReq request) {
        super(context, request);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_search_pharmacylayout, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, PharmacyItem pharmacyItem, int position) {
        // The tag is rewritten on every bind, so a recycled row reports the pharmacy it currently
        // shows.
        holder.itemView.setTag(R.id.common_data, pharmacyItem);
        holder.name.setText(pharmacyItem.getName());

    }

    @Override
    public void onClick(View v) {
        PharmacyItem pharmacyItem = null;
        switch (v.getId()) {
            case R.id.container_id:
                pharmacyItem = (PharmacyItem) v.getTag(R.id.common_data);
                // Nothing happens when the row has no tag or when no listener is set.
                if (pharmacyItem != null && onRecycleItemClickListener != null) {
                    onRecycleItemClickListener.onRecycleItemClick(pharmacyItem);
                }
                break;
            default:
                break;
        }
    }

    public void startRefresh(String key) {
        // The key goes to the request's loadFirstPage first, and the inherited no-argument
        // startRefresh runs after it.
        getRequest().loadFirstPage(key);
        startRefresh();
    }

    static class Holder extends BaseHolder {

        TextView name;

        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
