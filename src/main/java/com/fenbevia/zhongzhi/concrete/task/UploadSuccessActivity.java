/*
 * Shows a static screen after a receipt upload or a completed task; a factory method builds the
 * Intent to open it.
 */
package com.fenbevia.zhongzhi.concrete.task;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;

/**
 * 小票上传成功 / 任务已完成
 */
@InitTitle(getTitle = R.string.task_upload_success)
public class UploadSuccessActivity extends LoadingActivity {

    /**
     * Carries no extras, since the screen shows only its layout.
     */
    public static Intent getUploadSuccessIntent(Context context) {
        return new Intent(context, UploadSuccessActivity.class);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.upload_success_layout);
    }
}
