/*
 * Shows the waiting screen of an image-and-text consult and listens for a local broadcast that a
 * doctor has accepted. On that broadcast it queues a dialog fragment built from the broadcast's
 * two string extras. The receiver is registered when the view is set up and unregistered in
 * onDestroy, so it lives exactly as long as this screen.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;

/**
 * 图文问诊等待医生接诊；收到 "match_doctor_success" 后弹出 WaitingDoneFragment
 */
@InitTitle(getTitle = R.string.tab_1)
public class WaitingActivity extends BaseToolbarActivity {
  public static final String TAG_MATCH_DOCTOR_SUCCESS = "match_doctor_success";

  /**
   * Kept in a field so the same receiver object can be unregistered later.
   */
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // The extras "id" and "inquiry_id" are passed on as they arrive; a missing extra reaches the
      // fragment as null.
      enqueueDialogFragment(WaitingDoneFragment.newWaitingFragment(intent.getStringExtra("id"),
          intent.getStringExtra("inquiry_id")));
    }
  };

  @Override
  protected void initView(Bundle savedInstanceState) {
    super.initView(savedInstanceState);
    setContentView(R.layout.waiting_layout);
    // Registered with LocalBroadcastManager, so only broadcasts sent inside this app's process
    // reach this screen.
    LocalBroadcastManager.getInstance(this).registerReceiver(receiver, new IntentFilter(TAG_MATCH_DOCTOR_SUCCESS));
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Without this the manager would keep a reference to the destroyed activity and still deliver
    // broadcasts to it.
    LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
  }
}
