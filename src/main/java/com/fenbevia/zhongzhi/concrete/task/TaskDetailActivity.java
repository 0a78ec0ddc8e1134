/*
 * Shows a task's web detail page, a list of its records and, for non-training tasks, a status
 * button. getTaskDetailIntent picks the H5 page from the task type name and, for training tasks,
 * from the item's own type, and puts the id in "data" and the type name in "type". onCreate
 * chooses the record adapter from that type. onResume fetches the status and the records again
 * each time the screen returns. onParseSuccess restyles the status button for each status reply.
 * The status button opens the receipt upload screen, a failed record opens its refusal, and the
 * title's right text opens voice training.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.adapter.recycle.SwipeRefreshPageAdapter;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.TaskRecordAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.TrainingRecordAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugSales;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskRecord;
import com.fenbevia.zhongzhi.concrete.base.request.TaskDetailReq;
import com.fenbevia.zhongzhi.concrete.base.request.TaskRecordReq;
import com.fenbevia.zhongzhi.concrete.base.request.TrainingRecordReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskStatus;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.util.UrlUtil;

import java.util.Locale;

/**
 * 任务详情
 */
@InitTitle(getTitle = R.string.task_text5, getRightText = R.string.task_text14)
public class TaskDetailActivity extends BaseWebActivity implements BaseRecycleAdapter.OnRecycleItemClickListener<TaskRecord> {

    /**
     * For callers that only have an id: the id is wrapped in an otherwise empty DrugSales and
     * treated as a sales task.
     */
    public static Intent getTaskDetailIntent(Context context, String id) {
        DrugSales sale = new DrugSales();
        sale.setId(id);
        return getTaskDetailIntent(context, sale, TaskType.DRUG_SALE.getName());
    }

    /**
     * A sales task gets the detail page with the id as the taskId query value, or an empty value
     * when the id is empty. A training task gets a page chosen by the item type and carries its id
     * only in the "data" extra. Any other type name leaves url as "".
     */
    public static Intent getTaskDetailIntent(Context context, DrugSales drugSales, String taskType) {
        String url = "";
        if (taskType.equals(TaskType.DRUG_SALE.getName())) {
            url = UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, "/h5/sale/detail/detail.html?taskId=%s",
                    TextUtils.isEmpty(drugSales.getId()) ? "" : drugSales.getId()));
        } else if (taskType.equals(TaskType.DRUG_TRAIN.getName())) {
            String typeUrl = "";
            // For a training task the item's type must not be null. A type other than SCENE,
            // PRODUCT or ILLNESS leaves an empty path.
            if (drugSales.getType().equals("SCENE")) { // 场景
                typeUrl = "/h5/scene-simulation/detail/detail.html";
            } else if (drugSales.getType().equals("PRODUCT")) { // 产品
                typeUrl = "/h5/train/product-detail/product-detail.html";
            } else if (drugSales.getType().equals("ILLNESS")) { // 病症
                typeUrl = "/h5/train/illness-detail/illness-detail.html";
            }
            // typeUrl has no format specifiers, so String.format returns the path unchanged.
            url = UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, typeUrl));
        }
        // Builds on BaseWebActivity's intent for the url, adds the id and the type name, and then
        // retargets the intent at this activity.
        Intent intent = BaseWebActivity.getWebIntent(context, url);
        intent.putExtra("data", drugSales.getId());
        intent.putExtra("type", taskType);
        intent.setClass(context, TaskDetailActivity.class);
        return intent;
    }

    /**
     * The id from the "data" extra; it is used for every request and for the status button tag.
     */
    private String taskId;
    private TextView taskStatus;
    private String taskType ;
    // Only the first status reply may open the success screen (an upload opens its own).
    private boolean statusSeen;
    /**
     * Holds either the training or the task record adapter. onResume refreshes it, so onCreate
     * must assign it first.
     */
    private SwipeRefreshPageAdapter<?, ?, ?> records;

    @Override
    public void setContentView() {
        setContentView(R.layout.task_detail_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskId = getIntent().getStringExtra("data");
        taskType = getIntent().getStringExtra("type");
        taskStatus = findViewById(R.id.common_text_view);
        taskStatus.setOnClickListener(this);
        // The id is kept on the button itself; onClick reads it back and uses "" when the tag is
        // null.
        taskStatus.setTag(R.id.common_data, taskId);
        taskStatus.setEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        SwipeRefreshLayout refreshLayout = findViewById(R.id.swipe_refresh_layout);
        // The "type" extra must be present. Training tasks hide the status button, keep the title
        // bar, whose right text opens the voice training, and list their point records. Other tasks
        // hide the bar and list their records.
        if (taskType.equals(TaskType.DRUG_TRAIN.getName())) {
            taskStatus.setVisibility(View.GONE);
            records = new TrainingRecordAdapter(refreshLayout, new TrainingRecordReq(taskId));
        } else {
            findViewById(R.id.appbar).setVisibility(View.GONE);
            TaskRecordAdapter taskRecords = new TaskRecordAdapter(refreshLayout, new TaskRecordReq(taskId));
            taskRecords.setOnRecycleItemClickListener(this);
            records = taskRecords;
        }
        recyclerView.setAdapter(records);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Requested in onResume, so the status and the records are fetched again each time the
        // screen returns to the foreground, e.g. after the upload screen closes.
        new TaskDetailReq(taskId, this, this, this).startRequest();
        // Refreshes the record list that onCreate chose.
        records.startRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_text_view:
                // Always opens the upload screen as a DRUG_SALE task with a null URL; that screen
                // reads the URL only for PROPAGANDA.
                startActivity(UploadReceiptsActivity.getUploadReceiptsIntent(this, (v.getTag(R.id.common_data) == null) ? "" :
                        (String) v.getTag(R.id.common_data), TaskType.DRUG_SALE, null));
            default:
                break;
        }
    }

    @Override
    public void onRecycleItemClick(TaskRecord taskRecord) {
        // Only a record that failed review leads on, to the reason and the receipts.
        if (taskRecord.getTaskProgress().equals("VERIFY_FAILED"))
            startActivity(FailReviewActivity.newFailReviewIntent(this, taskRecord.getId()));
    }

    @Override
    protected void onClickRightTitleTxt(View view) {
        super.onClickRightTitleTxt(view);
        // Passes this task's id, which VoiceTrainingActivity uses to request the task detail.
        startActivity(VoiceTrainingActivity.getVoiceTrainingIntent(this,taskId));
    }

    @Override
    public void onParseSuccess(Object object, int requestCode, MultiLoader loader) {
        switch (requestCode) {
            case TaskDetailReq.ID:
                TaskDetail taskDetail = (TaskDetail) object;
                if (taskDetail != null) {
                    // Only DOING, DONE and ENDED change the button; for DONE the text and colours
                    // stay as they were.
                    switch (TaskStatus.getTaskStatus(taskDetail.getStatus())) {
                        case DOING:
                            taskStatus.setText(R.string.task_text9);
                            taskStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.green_FF009370));
                            taskStatus.setTextColor(Color.WHITE);
                            taskStatus.setEnabled(true);
                            break;
                        case DONE:
                            taskStatus.setEnabled(true);
                            // statusSeen is set below for every non-null reply. So if the first
                            // reply says DOING and a later reply on resume says DONE, the success
                            // screen does not open from here.
                            if (!statusSeen)
                                startActivity(UploadSuccessActivity.getUploadSuccessIntent(this));
                            break;
                        case ENDED:
                            taskStatus.setText(R.string.task_text10);
                            taskStatus.setBackgroundColor(ContextCompat.getColor(this, R.color.gray_EEEEEE));
                            taskStatus.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                            // Disabling the button under ENDED stops taps from reaching onClick,
                            // so no upload can start for an ended task.
                            taskStatus.setEnabled(false);
                            break;
                    }
                    statusSeen = true;
                }
                break;
            default:
                // Other request codes go to BaseWebActivity.
                super.onParseSuccess(object, requestCode, loader);
                break;
        }
    }
}
