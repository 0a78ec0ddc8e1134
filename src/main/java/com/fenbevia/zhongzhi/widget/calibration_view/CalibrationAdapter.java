/*
 * Binds the ruler's integer values, one per item, to fixed-size tick views. An item is labelled
 * only when its value lies in the owning ruler's current range.
 */
package com.fenbevia.zhongzhi.widget.calibration_view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;

import java.util.List;

public class CalibrationAdapter extends BaseRecycleAdapter<Integer, CalibrationAdapter.ViewHolder> {
    private Context mContext;
    private CalibrationRecyclerView calibrationRecyclerView;
    public CalibrationAdapter(List<Integer> dataList, Context context, CalibrationRecyclerView calibrationRecyclerView) {
        super(dataList);
        this.mContext = context;
        this.calibrationRecyclerView = calibrationRecyclerView;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, Integer integer) {
        // Labels run from two below the minimum up to the maximum. With the default minimum 1,
        // item -5 is blank and item 0 is labelled. The range is read on every bind, so later range
        // changes apply as items rebind.
        if (integer >= calibrationRecyclerView.getMinValue() - 2 && integer <= calibrationRecyclerView.getMaxValue()) {
            holder.calibrationItemView.setText(String.valueOf(integer));
        } else {
            holder.calibrationItemView.setText("");
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(new CalibrationItemView(mContext));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        CalibrationItemView calibrationItemView;
        public ViewHolder(View itemView) {
            super(itemView);
            calibrationItemView = (CalibrationItemView) itemView;
        }
    }
}
