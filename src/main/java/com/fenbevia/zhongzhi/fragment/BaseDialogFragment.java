/*
 * Makes dialog fragments untitled, with a transparent window that fills the screen, so the layout
 * draws its own dim background and content. Style is set in onCreate and the window is adjusted in
 * onStart; both are hooks that subclasses can replace. It also offers a delayed dismiss and access
 * to the application object.
 */
package com.fenbevia.zhongzhi.fragment;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.view.Window;

import com.fenbevia.zhongzhi.app.AppManager;

/**
 * DialogFragment 基类：默认无标题、透明背景、铺满屏幕（布局自己画遮罩和内容）。
 */
public class BaseDialogFragment extends PermissionHandlerDialogFragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before the dialog is built, or the style has no effect.
        onSetDialogStyle();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Done in onStart because the dialog's window only exists and keeps its layout from then
        // on.
        transparentDialogBackground();
    }

    /**
     * 设置对话框样式，子类可重写
     */
    protected void onSetDialogStyle() {
        setStyle(STYLE_NO_TITLE, 0);
    }

    /**
     * 透明背景并铺满屏幕，子类可重写
     */
    protected void transparentDialogBackground() {
        Dialog dialog = getDialog();
        // getDialog is null when the fragment is not shown as a dialog, so nothing is changed
        // then.
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 延迟关闭
     *
     * @param allowStateLoss true 时用 dismissAllowingStateLoss
     */
    protected void dismissDelay(long delayMillis, final boolean allowStateLoss) {
        // The Handler uses the calling thread's Looper, so this must be called on a thread that
        // has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Already closed (or never shown): nothing to dismiss.
                if (!isAdded())
                    return;
                // dismissAllowingStateLoss avoids the exception dismiss would throw if the state
                // was saved during the delay.
                if (allowStateLoss)
                    dismissAllowingStateLoss();
                else
                    dismiss();
            }
        }, delayMillis);
    }

    /**
     * Returns the shared application instance.
     */
    protected AppManager getApp() {
        return AppManager.getInstance();
    }
}
