/*
 * Dialog that shows the newest version's description and starts the APK download. On creation it
 * sends GetLastedReq; the result is shown and also stored as a tag on the description view. The
 * update button reads that tag back, so tapping before the response arrives does nothing. Tapping
 * the outer layout dismisses the dialog.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.base.bean.VersionInfo;
import com.fenbevia.zhongzhi.concrete.base.request.GetLastedReq;
import com.fenbevia.zhongzhi.fragment.BaseQueueDialogFragment;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.service.DownloadApkService;

public class UpdateInfoFragment extends BaseQueueDialogFragment implements View.OnClickListener, OnParseObserver2<VersionInfo> {
    private TextView updateTv;        // 更新详情

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.update_info_layout, container, false);

        view.findViewById(R.id.common_update).setOnClickListener(this);                   // 立即更新
        view.findViewById(R.id.common_relate_layout_id).setOnClickListener(this);         // 点击隐藏
        // The listener makes the inner card consume taps, so they never reach the outer layout
        // that dismisses.
        view.findViewById(R.id.common_linear_layout_id).setOnClickListener(this);         // 点击不做处理
        updateTv = (TextView) view.findViewById(R.id.common_text_view_id);                // 更新详情

        new GetLastedReq(this).startRequest();                                            // 最新版本检测
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_relate_layout_id:
                dismiss();
                break;
            case R.id.common_update:
                VersionInfo versionInfo = null;
                // The tag stays empty until GetLastedReq succeeds with a non-null value.
                if (updateTv.getTag(R.id.common_data) instanceof VersionInfo) {
                    versionInfo = (VersionInfo) updateTv.getTag(R.id.common_data);
                }
                if (versionInfo != null) {
                    // The download service receives the URL, MD5 and version code; the dialog
                    // closes only after the service is started.
                    Intent intent = DownloadApkService.makeIntent(v.getContext(), versionInfo.getUrl(), versionInfo.getMd5(), versionInfo.getVerCode());
                    v.getContext().startService(intent);
                    dismiss();
                }
                break;
        }
    }

    @Override
    public void onParseSuccess(VersionInfo value, int responseCode, MultiLoader multiLoader) {
        // Responses arriving after the dialog is detached are dropped.
        if (getActivity() == null || !isAdded()) {
            return;
        }
        switch (responseCode) {
            case GetLastedReq.ID:
                if (value != null) {
                    // A null description shows the "latest" text, but the version is still stored,
                    // so the update button keeps working.
                    updateTv.setText(value.getDescription() == null ? getApp().getString(R.string.text_lasted) : value.getDescription());
                    updateTv.setTag(R.id.common_data, value);
                }
                break;
        }
    }
}
