/*
 * Lists TrainingRecord pages in a swipe-to-refresh list and shows only the points and date of each
 * row; the rows have no click handling.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseHolder;
import com.fenbevia.zhongzhi.adapter.recycle.SwipeRefreshPageAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.TrainingRecord;
import com.fenbevia.zhongzhi.concrete.base.request.TrainingRecordReq;

public class TrainingRecordAdapter extends SwipeRefreshPageAdapter<TrainingRecord,
        TrainingRecordReq, TrainingRecordAdapter.Holder> {

    public TrainingRecordAdapter(SwipeRefreshLayout refreshLayout, TrainingRecordReq request) {
        super(refreshLayout, request);
    }

    public TrainingRecordAdapter(SwipeRefreshLayout refreshLayout, TrainingRecordReq request,
                         View headerView) {
        super(refreshLayout, request, headerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        // This reuses the task-record row layout. Its progress TextView is never bound here, so it
        // keeps whatever text the layout defines.
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_task_record_layout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, TrainingRecord trainingRecord, int position) {
        // Integration gets the same points suffix as task records: 15 shows as "15" followed by
        // the suffix.
        holder.tvIntegration.setText(trainingRecord.getIntegration() + "积分");
        holder.tvDate.setText(trainingRecord.getDate());
    }

    static class Holder extends BaseHolder {
        private final TextView tvIntegration;
        private final TextView tvDate;

        public Holder(View itemView) {
            // Only the two views this adapter fills are looked up.
            super(itemView);
            tvIntegration = ((TextView) itemView.findViewById(R.id.tv_integration));
            tvDate = ((TextView) itemView.findViewById(R.id.tv_date));
        }
    }
}
