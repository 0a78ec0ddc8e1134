/*
 * Shows drug sales tasks in a pull-to-refresh paged list with name, validity text and reward
 * score, and reports a tapped row's DrugSales to the item-click listener. The validity text
 * compares the adapter's creation time with each end date, parsed as yyyy-MM-dd.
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
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.request.TaskReq;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DrugSalesAdapter extends SwipeRefreshPageAdapter<DrugSales,TaskReq,DrugSalesAdapter.Holder>
implements View.OnClickListener{

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Captured once when the adapter is built and never refreshed, so every row is compared
     * against that moment rather than the time of binding.
     */
    private Date date = new Date();

    public DrugSalesAdapter(SwipeRefreshLayout swipeRefreshLayout, TaskReq request) {
        super(swipeRefreshLayout, request);
    }

    public DrugSalesAdapter(SwipeRefreshLayout swipeRefreshLayout, TaskReq request, View statusView) {
        super(swipeRefreshLayout, request, statusView);
    }

    @Override
    public Holder onCreateNormalViewHolder(ViewGroup parent, int viewType) {
        Holder holder = new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drug_sales_layout,
                parent,false));
        holder.itemView.setOnClickListener(this);
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, DrugSales bean, int position) {
        holder.itemView.setTag(R.id.common_data,bean);
        holder.name.setText(bean.getName());
        try {
            // Parsing yyyy-MM-dd gives midnight at the start of the end day, so from that midnight
            // on, the date counts as passed.
            final Date dateEnd = sdf.parse(bean.getDateEnd());
            // While now is at or before the end date, the fixed label is shown; once past it, the
            // text becomes "start-end" built from the raw strings.
            holder.time.setText(date.compareTo(dateEnd) <= 0 ? "有效期":
                    String.format(Locale.CHINA,"%s-%s",bean.getDateStart(),bean.getDateEnd()));
        } catch (ParseException e) {
            e.printStackTrace();
            holder.time.setText(String.format(Locale.CHINA,"%s-%s",bean.getDateStart(),bean.getDateEnd()));
        }
        holder.score.setText(String.valueOf(bean.getRewardScore()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.container_id:
                // The record comes from the tag set in onBindViewHolder; a null tag or listener
                // makes the click do nothing.
                DrugSales drugSales = (DrugSales) v.getTag(R.id.common_data);
                if (onRecycleItemClickListener != null && drugSales != null){
                    onRecycleItemClickListener.onRecycleItemClick(drugSales);
                }
                break;
        }
    }

    static class Holder extends BaseHolder{
        TextView name, time, score;
        public Holder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            time = (TextView) itemView.findViewById(R.id.time_id);
            score = (TextView) itemView.findViewById(R.id.integral);
        }
    }
}
