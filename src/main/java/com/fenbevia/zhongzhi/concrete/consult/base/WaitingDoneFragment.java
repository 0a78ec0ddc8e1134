/*
 * A dialog shown when waiting ends. Its forward button closes the dialog and resets the
 * admitted-consult counter for the current user. It then opens the main screen, starts the group
 * chat for the inquiry and finishes the host activity.
 */
package com.fenbevia.zhongzhi.concrete.consult.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.fragment.BaseQueueDialogFragment;
import com.fenbevia.zhongzhi.preference.AmountCfg;

import io.rong.imkit.RongIM;

public class WaitingDoneFragment extends BaseQueueDialogFragment implements View.OnClickListener {

  /**
   * Both ids go into the arguments, but only "inquiry_id" is read in this class.
   */
  public static WaitingDoneFragment newWaitingFragment(String id, String inquiryId) {
    WaitingDoneFragment fragment = new WaitingDoneFragment();
    Bundle args = new Bundle(1);
    args.putString("id", id);
    args.putString("inquiry_id", inquiryId);
    fragment.setArguments(args);
    return fragment;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable Bundle savedInstanceState) {
    View root = inflater.inflate(R.layout.waiting_done_layout, null);
    root.findViewById(R.id.common_forward).setOnClickListener(this);
    return root;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.common_forward:
        // The dialog is dismissed first, before any navigation starts.
        dismiss();
        String inquiryId;
        if (getArguments() == null) {
          inquiryId = "";
        } else {
          // A missing key yields "".
          inquiryId = getArguments().getString("inquiry_id", "");
        }

        if (inquiryId != null) {
          // 未读线上问诊消息清空
          new AmountCfg(getApp(), getApp().getUid()).setAdmittedConsultCount(0);
          // 跳转到主界面
          Intent intent = MainActivity.getMainIntent(getContext());
          // The main screen is started before the chat, so the chat opens on top of it.
          getActivity().startActivity(intent);
          // 进入聊天
          RongIM.getInstance().startGroupChat(getActivity(), inquiryId, "");
          // 当前界面关闭
          getActivity().finish();
        }
        break;
    }
  }
}
