/*
 * Lists disease type names as plain strings and highlights at most one selected name with a
 * visible hint and green text. The selection is a single name kept in selectedName and matched by
 * equals, so rows with equal strings are highlighted together. A tap or setSelectedName changes it
 * and calls notifyDataSetChanged, so every row rebinds and the old highlight clears. Taps also
 * notify the OnClickDiseaseTypeListener.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.BaseListAdapter;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseTypeRequest;

public class DiseaseTypeAdapter extends BaseListAdapter<String,DiseaseTypeRequest,DiseaseTypeAdapter.Holder>
implements View.OnClickListener{

    /**
     * Null means no row is highlighted.
     */
    private String selectedName;
    private OnClickDiseaseTypeListener onClickDiseaseTypeListener;

    public DiseaseTypeAdapter(Context context, DiseaseTypeRequest request) {
        super(context, request);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.disease_type_layout
                ,parent,false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, String s, int position) {
        holder.itemView.setTag(R.id.common_data,s);
        // A null selectedName never matches, so every row shows the unselected look.
        holder.hint.setVisibility(selectedName != null && selectedName.equals(s) ? View.VISIBLE : View.GONE);
        holder.name.setText(TextUtils.isEmpty(s) ? "" : s);
        holder.name.setTextColor(selectedName != null && selectedName.equals(s) ? ContextCompat.getColor(getContext(),
                R.color.green_FF009370) : ContextCompat.getColor(getContext(),R.color.common_text_color));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                String name = (String) v.getTag(R.id.common_data);
                // Empty or null names are ignored: the selection change, the redraw and the
                // callback happen only for a non-empty name.
                if (!TextUtils.isEmpty(name)){
                    selectedName = name;
                    // Redraws every row rather than just two, because the position of the
                    // previously selected row is not kept.
                    notifyDataSetChanged();
                    if (onClickDiseaseTypeListener != null){
                        onClickDiseaseTypeListener.onClickType(name);
                    }
                }
        }
    }

    /**
     * Sets the highlight from outside without calling the listener; passing null clears it.
     */
    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
        notifyDataSetChanged();
    }

    public void setOnClickDiseaseTypeListener(OnClickDiseaseTypeListener onClickDiseaseTypeListener) {
        this.onClickDiseaseTypeListener = onClickDiseaseTypeListener;
    }

    static class Holder extends BaseHolder{
        TextView hint, name;
        public Holder(View itemView) {
            super(itemView);
            hint = (TextView) itemView.findViewById(R.id.common_hint);
            name = (TextView) itemView.findViewById(R.id.name);
        }
    }

    public interface OnClickDiseaseTypeListener{
        void onClickType(String type);
    }
}
