/*
 * Base activity that finishes on a local broadcast, calls the initView hook from onCreate, and
 * tracks visibility from onResumeFragments to onPause. Dialog fragments go through a queue: only
 * the head is shown, only while visible, and each dismiss callback removes the head and shows the
 * next. It also has helpers for toasts, the soft keyboard and a delayed finish.
 */
package com.fenbevia.zhongzhi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.fragment.BaseQueueDialogFragment;
import com.fenbevia.zhongzhi.fragment.SingleChoiceFragment;
import com.fenbevia.zhongzhi.util.LogUtil;

import java.util.LinkedList;

public class BaseFragmentActivity extends RcServiceActivity implements
        BaseQueueDialogFragment.OnDialogDismissListener {
    /**
     * True from onResumeFragments until onPause; showDialogFragment does nothing while it is
     * false.
     */
    private boolean visible;
    /**
     * Created on first enqueue; the head is the dialog on screen or waiting to be shown.
     */
    private LinkedList<BaseQueueDialogFragment> dialogFragments;

    @Override protected void onCreate(Bundle savedInstanceState) {
        if (LogUtil.DEBUG)
            LogUtil.d("Activity_onCreate : " + this.getClass().getSimpleName());
        super.onCreate(savedInstanceState);
        // The shared action closes every activity built on this class, while the class-name action
        // closes only instances of one concrete class.
        IntentFilter closeFilter = new IntentFilter("finish_all_activity_mmb");
        closeFilter.addAction(getClass().getName());
        LocalBroadcastManager.getInstance(this).registerReceiver(closeReceiver, closeFilter);
        // Runs after super.onCreate and after the receiver is registered; subclasses build their
        // views here.
        initView(savedInstanceState);
    }

    @Override protected void onResumeFragments() {
        super.onResumeFragments();
        visible = true;
        // Shows a dialog that was queued while the activity was paused.
        showDialogFragment();
    }

    @Override protected void onPause() {
        visible = false;
        super.onPause();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(closeReceiver);
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void displayToast(String info) {
        displayToast(info, Toast.LENGTH_SHORT);
    }

    protected void displayToast(int res) {
        String msg = getApp().getString(res);
        displayToast(msg);
    }

    protected void displayToast(String info, int duration) {
        if (!TextUtils.isEmpty(info)) {
            // Null or empty messages are skipped; the application context is used instead of the
            // activity.
            Toast.makeText(getApp(), info, duration).show();
        }
    }

    protected AppManager getApp() {
        return AppManager.getInstance();
    }

    public void detachFragment(Fragment fragment) {
        if (fragment != null && !fragment.isDetached())
            getSupportFragmentManager().beginTransaction()
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
                    .detach(fragment).commit();
    }

    public boolean isVisible() {
        return visible;
    }

    protected void delayFinish(long delayMillis) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                // Skips finish when the activity is already finishing.
                if (!isFinishing())
                    finish();
            }
        }, delayMillis);
    }

    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public void showSoftInput(View view) {
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, 0);
        }
    }

    @Override
    public void onFragmentDismiss() {
        dequeueDialogFragment();
    }

    /**
     * Only the first item in an empty queue is shown at once: enqueue A then B, A shows now and B
     * shows after A's dismiss callback.
     */
    public void enqueueDialogFragment(BaseQueueDialogFragment dialogFragment) {
        if (dialogFragments == null)
            dialogFragments = new LinkedList<>();
        dialogFragments.addLast(dialogFragment);
        if (dialogFragments.size() == 1)
            showDialogFragment();
    }

    private void showDialogFragment() {
        if (!visible || dialogFragments == null || dialogFragments.isEmpty())
            return;
        BaseQueueDialogFragment dialogFragment = dialogFragments.peekFirst();
        // The isAdded check keeps the head from being shown twice when onResumeFragments runs
        // again while it is on screen; nanoTime gives each show its own tag.
        if (dialogFragment != null && !dialogFragment.isAdded())
            dialogFragment.show(getSupportFragmentManager(), String.valueOf(System.nanoTime()));
    }

    private void dequeueDialogFragment() {
        if (dialogFragments != null && !dialogFragments.isEmpty()) {
            // Removes the head whichever dialog reported dismissal, so queued dialogs should only
            // be shown through this queue.
            dialogFragments.pollFirst();
            showDialogFragment();
        }
    }

    @Override
    protected void onRequestPermissionFail(int requestCode) {
        super.onRequestPermissionFail(requestCode);
        // A failed permission request is reported through the dialog queue, so it waits behind any
        // earlier dialogs.
        enqueueDialogFragment(SingleChoiceFragment.newInstance(
                getString(R.string.with_no_permission_to_do_next), getString(R.string.text_msg_got_id)));
    }

    private BroadcastReceiver closeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

}
