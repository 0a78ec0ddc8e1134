/*
 * Lists tasks of one type in a vertical pull-to-refresh list and opens the task detail screen when
 * an item is tapped. The type travels in the fragment arguments, and getView reads it back before
 * building the request the adapter loads from.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.DrugSalesAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.request.TaskReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.fragment.LoadingFragment;

public class DrugSalesFragment extends LoadingFragment implements BaseRecycleAdapter.OnRecycleItemClickListener<DrugSales> {


    /**
     * Stores the type under the key "year"; getView reads it back under that same key, so the two
     * must change together.
     */
    public static DrugSalesFragment newFragment(TaskType taskType) {
        DrugSalesFragment fragment = new DrugSalesFragment();
        Bundle bundle = new Bundle(1);
        bundle.putSerializable("year", taskType);
        fragment.setArguments(bundle);
        return fragment;
    }

    private TaskType taskType;

    @Override
    public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.drug_sales_layout, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // A fragment created without arguments falls back to DRUG_SALE.
        taskType = (getArguments() == null) ? TaskType.DRUG_SALE : (TaskType)getArguments().getSerializable("year");
        DrugSalesAdapter adapter = new DrugSalesAdapter((SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout),
                new TaskReq(taskType));
        adapter.setOnRecycleItemClickListener(this);
        recyclerView.setAdapter(adapter);
        // The first load starts as soon as the adapter is attached, with no user pull needed.
        adapter.startRefresh();
        return rootView;
    }

    @Override
    public void onRecycleItemClick(DrugSales drugSales) {
        // The type is passed by its name, which TaskDetailActivity compares against the TaskType
        // names to choose the page it shows.
        startActivity(TaskDetailActivity.getTaskDetailIntent(getContext(), drugSales, taskType.getName()));
    }
}
