/*
 * Lets the user pick receipt photos, upload them and then mark the task complete. initView
 * requests the task detail for the "data" id, and the reply is kept in taskDetail. The upload
 * button starts the base class's picture upload. onUploadSucceed collects the urls from the single
 * picking area and hands them to OnSendFinalRequest, which sends the completion request together
 * with the stored detail. A successful completion opens the success screen, so completing needs
 * the detail reply to have arrived first.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.MultiUploadPicActivity;
import com.fenbevia.zhongzhi.activity.SingleImageViewerActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.ImgFragmentResult;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.TaskDetail;
import com.fenbevia.zhongzhi.concrete.base.fragment.CustomImgFragment;
import com.fenbevia.zhongzhi.concrete.base.request.TaskCompleteReq;
import com.fenbevia.zhongzhi.concrete.base.request.TaskDetailReq;
import com.fenbevia.zhongzhi.concrete.base.set.TaskType;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.MultiLoader;

import java.util.ArrayList;

/**
 * 小票上传
 */

@InitTitle(getTitle = R.string.task_text5)
public class UploadReceiptsActivity extends MultiUploadPicActivity implements View.OnClickListener {


    /**
     * The type is stored by name. url may be null or "", as callers pass either.
     */
    public static Intent getUploadReceiptsIntent(Context context, String taskId, TaskType taskType, String url) {
        Intent intent = new Intent(context, UploadReceiptsActivity.class);
        intent.putExtra("data", taskId);
        intent.putExtra("type", taskType.getName());
        intent.putExtra("URL", url);
        return intent;
    }

    private ImageView ivReceiptExample;
    private TaskDetail taskDetail;
    private String taskType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "type" extra must be present; getUploadReceiptsIntent always writes it from
        // taskType.getName().
        taskType = getIntent().getStringExtra("type");
        if (taskType.equals(TaskType.PROPAGANDA.getName())) {
            getIntent().getStringExtra("URL");
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.activity_upload_receipts);
        ivReceiptExample = findViewById(R.id.receipt_example);
        findViewById(R.id.btn_upload).setOnClickListener(this);
        ivReceiptExample.setOnClickListener(this);
        // Requests the detail for the "data" id; the reply fills taskDetail, which the completion
        // request needs.
        new TaskDetailReq(getIntent().getStringExtra("data"), this, this, this).startRequest();
    }

    @Override
    protected SparseArray<ImgFragmentTarget> createImgFragmentTarget() {
        SparseArray<ImgFragmentTarget> array = new SparseArray<>();
        // The only picking area. It is keyed by its container id, which onUploadSucceed matches to
        // find its urls.
        ImgFragmentTarget target = new ImgFragmentTarget(R.id.common_frame_layout, "upper", 4, 2);
        array.put(R.id.common_frame_layout, target);
        return array;
    }

    @Override
    protected ImgAddFragment createImgPickFragment(ImgFragmentTarget target) {
        // The base class calls this for each target to create the fragment that picks its images.
        return CustomImgFragment.newInstance(target);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.receipt_example:
                // Shows the bundled sample receipt image; no url is given.
                startActivity(SingleImageViewerActivity.getIntent(this, "", R.drawable.pic_bill));
                break;
            case R.id.btn_upload:
                // The base class uploads the picked images and then calls onUploadSucceed or
                // onUploadFail.
                startPicUpload();
                break;
            default:
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int reqCode, MultiLoader loader) {
        // The base class sees every reply first, before the codes handled here.
        super.onParseSuccess(object, reqCode, loader);
        switch (reqCode) {
            case TaskDetailReq.ID:
                taskDetail = (TaskDetail) object;
                break;
            case TaskCompleteReq.ID:
                // Opens the success screen; this screen itself is not finished here.
                startActivity(UploadSuccessActivity.getUploadSuccessIntent(this));
                break;
        }
    }

    @Override
    protected void onUploadSucceed(SparseArray<ImgFragmentResult> array) {
        // Stays null when no result comes from common_frame_layout, and OnSendFinalRequest then
        // reports that no photo was chosen.
        ArrayList<String> imgList = null;
        for (int i = 0; i < array.size(); i++)  {
            ImgFragmentResult result = array.get(array.keyAt(i));
            switch (result.getTarget().getContainerId()) {
                case R.id.common_frame_layout:
                    // Copies the urls into a new ArrayList, the list type TaskCompleteReq takes.
                    imgList = new ArrayList<>(result.getUrls());
                    break;
            }
        }
        OnSendFinalRequest(imgList);
    }

    @Override
    protected void onUploadFail(String msg, int pendingId) {
    }

    /**
     * A null or empty list only shows the "choose at least one photo" toast and sends no request.
     * Otherwise taskDetail holds whatever the detail reply set, and it is null before that reply
     * arrives.
     */
    protected void OnSendFinalRequest(ArrayList<String> imgList) {
        if (imgList == null || imgList.isEmpty()) {
            displayToast("请至少选择一张照片");
            return;
        }
        new TaskCompleteReq(taskDetail, imgList, this, this, this).startRequest();
    }
}
