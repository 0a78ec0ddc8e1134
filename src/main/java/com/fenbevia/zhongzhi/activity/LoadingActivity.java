/*
 * Acts as the load and failure observer for requests started from a screen. A counter of pending
 * loads drives one reusable, untitled, transparent dialog holding a spinner: each start raises the
 * count and shows the dialog, and each finish lowers it. The dialog is dismissed only when the
 * count reaches zero. The request-id variants of both observer interfaces forward to the plain
 * ones, and failures become toasts except for code 304.
 */
package com.fenbevia.zhongzhi.activity;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ProgressBar;

import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;

/**
 * 请求的加载/失败观察者：加载中显示一个loading对话框，失败时toast提示。
 * 401 已由请求层（BaseHeadRequest）处理。
 */
public abstract class LoadingActivity extends BaseToolbarActivity implements BaseHttpRequest.LoadObserver,
        OnLoadObserver2, OnFailSessionObserver, OnFailSessionObserver2 {

    /**
     * Requests still loading; the dialog is hidden when the last one finishes.
     */
    private int loadingCount;
    private Dialog loadingDialog;

    @Override
    public void onPreLoadObserver() {
        // Counted even while finishing, so a later finish call still balances it.
        loadingCount++;
        if (isFinishing())
            return;
        // Built on the first load and reused for later ones.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this);
            loadingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            loadingDialog.setContentView(new ProgressBar(this));
            // Touching outside does not close it; only onLoadFinishObserver or onDestroy dismiss
            // it.
            loadingDialog.setCanceledOnTouchOutside(false);
            if (loadingDialog.getWindow() != null)
                loadingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        if (!loadingDialog.isShowing())
            loadingDialog.show();
    }

    @Override
    public void onLoadFinishObserver() {
        // The guard stops the count going negative on extra finish calls; e.g. two starts and
        // three finishes end at 0, not -1.
        if (loadingCount > 0)
            loadingCount--;
        // With two loads running, the first finish leaves the count at 1 and the dialog stays up.
        if (loadingCount == 0 && loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    @Override
    public void onPreLoadObserver(int requestId) {
        onPreLoadObserver();
    }

    @Override
    public void onLoadFinishObserver(int requestId, MultiLoader request) {
        onLoadFinishObserver();
    }

    @Override
    public void onFailSession(String msg, int eventCode) {
        // 304 is silent, as in the list adapters.
        if (eventCode != 304)
            displayToast(msg);
    }

    @Override
    public void onFailSession(String msg, int eventCode, int requestId, MultiLoader request) {
        onFailSession(msg, eventCode);
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so the dialog is not left showing after the activity is destroyed.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
        super.onDestroy();
    }
}
