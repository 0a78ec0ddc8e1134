/*
 * Shows why a submitted record was refused. It requests the detail for the sub-task id taken from
 * the intent, then fills in the commit and review times, the reason and a grid of receipt images.
 * The fetched detail is stored as a tag on commitTimeTv, which is the only state that setData and
 * the retry button share. Tapping an image opens a viewer over the whole image list.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.ImageViewerActivity;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.concrete.base.adapter.FailReviewImgAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.FailReviewDetail;
import com.fenbevia.zhongzhi.concrete.base.request.FailReviewDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 审核失败界面
 */

public class FailReviewActivity extends LoadingActivity implements View.OnClickListener,
        FailReviewImgAdapter.OnClickImgListener, OnParseObserver2<Object> {

    /**
     * Intent extra key: newFailReviewIntent writes the sub-task id under it, and initView reads it
     * back.
     */
    public static final String TAG_SUB_TASK_ID = "sub_task_id";

    public static Intent newFailReviewIntent(Context context, String subTaskId) {
        Intent intent = new Intent(context, FailReviewActivity.class);
        intent.putExtra(TAG_SUB_TASK_ID, subTaskId);
        return intent;
    }

    private String subTaskId;
    private TextView commitTimeTv, reviewTimeTv, reasonTv;
    private FailReviewImgAdapter adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        subTaskId = getIntent().getStringExtra(TAG_SUB_TASK_ID);
        // A missing or empty id closes the screen before any layout is set or request is sent; the
        // return skips the rest of initView.
        if (TextUtils.isEmpty(subTaskId)) {
            displayToast("任务id为空");
            finish();
            return;
        }
        setContentView(R.layout.fail_review_layout);
        findViewById(R.id.next).setOnClickListener(this);
        commitTimeTv = findViewById(R.id.commit_time);
        reviewTimeTv = findViewById(R.id.review_time);
        reasonTv = findViewById(R.id.common_reason);
        RecyclerView recyclerView = findViewById(R.id.recycle_view);
        // Two-column vertical grid for the receipt images.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 2,
                GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new FailReviewImgAdapter(this);
        recyclerView.setAdapter(adapter);
        // This activity fills the callback slots, so the reply arrives in onParseSuccess under
        // FailReviewDetailReq.ID.
        new FailReviewDetailReq(subTaskId, this, this, this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:
                // Retrying always reopens the receipt upload screen as a DRUG_SALE task with an
                // empty URL. That screen loads and completes a task by its id, so it gets the
                // refused record's task (shelfSalesTaskId of the detail kept on commitTimeTv), not
                // the sub-task id; before the detail arrives a tap does nothing.
                FailReviewDetail detail = (FailReviewDetail) commitTimeTv.getTag(R.id.common_data);
                if (detail != null) {
                    startActivity(UploadReceiptsActivity.getUploadReceiptsIntent(this, detail.getMainTaskId(),
                            TaskType.DRUG_SALE, ""));
                }
                break;
        }
    }

    @Override
    public void onClickImg(String url, List<String> imgList) {
        // The list is copied into a new ArrayList for the viewer intent, with the tapped url
        // passed alongside it.
        startActivity(ImageViewerActivity.getIntent(this, url, new ArrayList<>(imgList)));
    }

    @Override
    public void onParseSuccess(Object object, int requestCode, MultiLoader loader) {
        switch (requestCode) {
            // Replies with any other request code are ignored.
            case FailReviewDetailReq.ID:
                FailReviewDetail detail = (FailReviewDetail) object;
                setData(detail);
                break;
        }
    }

    private void setData(FailReviewDetail detail) {
        // Stores the detail so onClick can find it later; until this runs, the tag is null and the
        // retry button does nothing.
        commitTimeTv.setTag(R.id.common_data, detail);
        // %tY reads the argument, and each %< reuses that same argument, giving a year-month-day
        // hour:minute pattern such as yyyy-MM-dd HH:mm.
        commitTimeTv.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td %<tH:%<tM",
                detail.getCommitTime()));
        reviewTimeTv.setText(String.format(Locale.CHINA, "%tY-%<tm-%<td %<tH:%<tM",
                detail.getReviewTime()));
        // A null reason or a null image list is replaced by an empty value, so the views are
        // cleared instead of being left with stale content.
        reasonTv.setText((detail.getReason() == null) ? "" : detail.getReason());
        adapter.replace((detail.getImages() == null) ? new ArrayList<>() : detail.getImages());
    }
}
