/*
 * Each row shows a status label derived from the record's progress and type, its points with a
 * text suffix, and its date. Binding stores the record as the row's tag, and onClick returns that
 * tag.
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
import com.fenbevia.zhongzhi.concrete.base.bean.TaskRecord;
import com.fenbevia.zhongzhi.concrete.base.request.TaskRecordReq;

/**
 * Swipe-refresh list of task records. Tapping a row passes its TaskRecord to the item click
 * listener.
 */
public class TaskRecordAdapter extends SwipeRefreshPageAdapter<TaskRecord,
        TaskRecordReq, TaskRecordAdapter.Holder> implements View.OnClickListener {

    public TaskRecordAdapter(SwipeRefreshLayout refreshLayout, TaskRecordReq request) {
        super(refreshLayout, request);
    }

    public TaskRecordAdapter(SwipeRefreshLayout refreshLayout, TaskRecordReq request,
                         View headerView) {
        super(refreshLayout, request, headerView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout
                .item_task_record_layout, parent, false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, TaskRecord taskRecord, int position) {
        holder.itemView.setTag(R.id.common_data, taskRecord);
        // NEW and VERIFY_FAILED each map to their own label. DONE splits by type: ONLINE gets one
        // label and any other type gets another. Any other progress value leaves the label empty.
        String state = "";
        if (taskRecord.getTaskProgress().equals("NEW")) {
            state = "审核中";
        } else if (taskRecord.getTaskProgress().equals("VERIFY_FAILED")) {
            state = "审核失败";
        }else if (taskRecord.getTaskProgress().equals("DONE")){
            // 任务完成
            if (taskRecord.getType().equals("ONLINE")){
                state = "在线支付成功";
            }else {
                state = "审核通过";
            }
        }
        holder.tvTaskProgress.setText(state);
        // An integration of 20 shows as "20" followed by the points suffix.
        holder.tvIntegration.setText(taskRecord.getIntegration() + "积分");
        holder.tvDate.setText(taskRecord.getDate());
    }

    @Override
    public void onClick(View v) {
        if (onRecycleItemClickListener != null) {
            // Only itemView registers this listener, so the value passed on is the record set in
            // onBindViewHolder; there is no id check.
            onRecycleItemClickListener.onRecycleItemClick((TaskRecord) v.getTag(R.id.common_data));
        }
    }

    static class Holder extends BaseHolder {
        private final TextView tvTaskProgress;
        private final TextView tvIntegration;
        private final TextView tvDate;

        public Holder(View itemView) {
            super(itemView);
            tvTaskProgress = ((TextView) itemView.findViewById(R.id.tv_task_progress));
            tvIntegration = ((TextView) itemView.findViewById(R.id.tv_integration));
            tvDate = ((TextView) itemView.findViewById(R.id.tv_date));
        }
    }
}
