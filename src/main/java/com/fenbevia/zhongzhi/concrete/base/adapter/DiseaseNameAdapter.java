/*
 * Lists BaseDisease entries by name and hands a tapped entry to the shared item-click listener.
 * onBindViewHolder stores each disease in its row's common_data tag, and onClick reads it back
 * from there.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.BaseListAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseListRequest;

public class DiseaseNameAdapter extends BaseListAdapter<BaseDisease,DiseaseListRequest,DiseaseNameAdapter.Holder>
implements View.OnClickListener{

    public DiseaseNameAdapter(Context context, DiseaseListRequest request) {
        super(context, request);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_name_layout
                ,parent,false));
        // One adapter-wide listener serves every row; which disease was tapped comes from the
        // view's tag, not from a per-row listener.
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, BaseDisease disease, int position) {
        // Rebinding replaces the tag, so a recycled row always reports the disease it currently
        // shows.
        holder.itemView.setTag(R.id.common_data,disease);
        holder.name.setText(disease.getName() == null ? "" : disease.getName());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                // Only a view with id container_id is handled; a missing tag or an unset listener
                // makes the click do nothing.
                BaseDisease disease = (BaseDisease)v.getTag(R.id.common_data);
                if (disease != null && onRecycleItemClickListener != null){
                    onRecycleItemClickListener.onRecycleItemClick(disease);
                }
        }
    }

    static class Holder extends BaseHolder{
        TextView name;
        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }
}
