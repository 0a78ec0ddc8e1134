/*
 * Shows each Diagnose as a title above a wrap-around row of tappable symptom chips, and records
 * which diagnoses had a symptom switched on. Selection lives on the Symptom objects themselves, so
 * it survives rebinding. getData exposes the diagnoses collected by clicks.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.HeaderFooterAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.concrete.base.bean.Symptom;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseAdapter extends HeaderFooterAdapter<Diagnose,DiagnoseAdapter.Holder> implements View.OnClickListener {

    /**
     * A diagnose is added the first time any of its symptoms is switched on; this adapter only
     * adds, never removes, and contains() keeps each diagnose in the list at most once.
     */
    private List<Diagnose> diagnoseList = new ArrayList<>();

    public DiagnoseAdapter(@Nullable View headerView, @Nullable List<Diagnose> diseaseList, @Nullable View footerView) {
        super(headerView, diseaseList, footerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.diagnose_item_layout,null));
    }

    @Override
    public void onBindViewHolder(Holder holder, Diagnose bean, int position) {
        holder.title.setText(bean.getTitle() == null ? "" : bean.getTitle());
        // Holders are reused, so the chips from the previously bound diagnose must be cleared
        // before the current symptoms are added.
        holder.flexboxLayout.removeAllViews();
        for (Symptom symptom : bean.getSymptoms()){
            View view = LayoutInflater.from(holder.title.getContext()).inflate(R.layout.symtom_item_layout,null);
            TextView name = (TextView) view.findViewById(R.id.name);
            name.setText(symptom.getName() == null ? "" : symptom.getName());
            // Each chip carries both its symptom and its owning diagnose, which onClick needs to
            // toggle the state and record the diagnose.
            name.setTag(R.id.common_data,symptom);
            name.setTag(R.id.container_id,bean);
            // Selection is restored from the model, so a recycled chip shows the symptom's current
            // state.
            name.setSelected(symptom.isSelected());
            name.setOnClickListener(this);
            holder.flexboxLayout.addView(view,ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.name:
                Diagnose diagnose = (Diagnose) v.getTag(R.id.container_id);
                Symptom symptom = (Symptom) v.getTag(R.id.common_data);
                if (diagnose != null && symptom != null){
                    // Toggles the model first and then mirrors it onto the view; a diagnose is
                    // added only when this click turns a symptom on.
                    symptom.setSelected(!symptom.isSelected());
                    v.setSelected(symptom.isSelected());
                    if (symptom.isSelected() && !diagnoseList.contains(diagnose)){
                        diagnoseList.add(diagnose);
                    }
                }
                break;
        }
    }

    /**
     * Returns the list the adapter holds rather than a copy, so later clicks keep changing what a
     * caller has.
     */
    public List<Diagnose> getData(){
        return diagnoseList;
    }

    static class Holder extends BaseHolder{
        TextView title;
        FlexboxLayout flexboxLayout;
        public Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.common_title_id);
            flexboxLayout = (FlexboxLayout) itemView.findViewById(R.id.common_flex_box);
        }
    }
}
