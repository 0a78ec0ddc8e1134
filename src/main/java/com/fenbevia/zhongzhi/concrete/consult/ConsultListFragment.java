/*
 * Shows a vertical list of consultations filtered by the ConsultStatus passed in its arguments.
 * Opening a row sends the user to the screen for that consultation's status and mode. The list
 * reloads on every resume. It also reloads whenever a local broadcast with TAG_UPDATE_CONSULT_LIST
 * arrives while the fragment is attached. The receiver is registered in onAttach and removed in
 * onDetach.
 */
package com.fenbevia.zhongzhi.concrete.consult;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.adapter.recycle.BaseRecycleAdapter;
import com.fenbevia.zhongzhi.concrete.base.adapter.ConsultAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.request.ConsultListReq;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.concrete.consult.base.VideoPendingActivity;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingActivity;
import com.fenbevia.zhongzhi.fragment.LoadingFragment;
import com.fenbevia.zhongzhi.util.UrlUtil;

import io.rong.imkit.RongIM;

public class ConsultListFragment extends LoadingFragment implements BaseRecycleAdapter.OnRecycleItemClickListener<Consult> {
  /**
   * Action name other screens broadcast through LocalBroadcastManager to make every attached list
   * reload.
   */
  public static final String TAG_UPDATE_CONSULT_LIST = "update_consult_list";
  private ConsultAdapter adapter;
  private BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // A broadcast can arrive after attach but before getView has built the adapter, or after the
      // fragment has left its activity. In either case it is ignored.
      if (!(getActivity() == null || !isAdded() || adapter == null)) {
        adapter.startRefresh();
      }
    }
  };

  /**
   * Stores the status under "type"; getView reads the same key back.
   */
  public static Bundle getArgs(ConsultStatus type) {
    Bundle bundle = new Bundle(1);
    bundle.putSerializable("type",type);
    return bundle;
  }

  public static ConsultListFragment newFragment(ConsultStatus consultStatus) {
    ConsultListFragment fragment = new ConsultListFragment();
    fragment.setArguments(getArgs(consultStatus));
    return fragment;
  }

  @Override
  public View getView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.consult_list_layout, null);
    RecyclerView rv = (RecyclerView) view.findViewById(R.id.recycle_view);
    rv.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));

    ConsultStatus status;
    // A fragment created without arguments lists consultations with status NONE.
    if (getArguments() == null) {
      status = ConsultStatus.NONE;
    } else {
      status = (ConsultStatus) getArguments().getSerializable("type");
    }

    adapter = new ConsultAdapter(getContext(), new ConsultListReq(status));
    adapter.setOnRecycleItemClickListener(this);
    rv.setAdapter(adapter);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Assumes getView has already created the adapter; there is no null check here.
    adapter.startRefresh();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    LocalBroadcastManager.getInstance(getApp()).registerReceiver(receiver, new IntentFilter(TAG_UPDATE_CONSULT_LIST));
  }

  @Override
  public void onDetach() {
    super.onDetach();
    LocalBroadcastManager.getInstance(getApp()).unregisterReceiver(receiver);
  }

  @Override
  public void onRecycleItemClick(Consult consult) {
    // Only PRE_CONSULT, CONSULTING and FINISH lead anywhere. Any other status or mode makes the
    // click do nothing.
    switch (consult.getStatus()) {
      case PRE_CONSULT:
        switch (consult.getMode()) {
          case VIDEO:
            startActivity(new Intent(getContext(),VideoPendingActivity.class));
            break;
          case IM:
            startActivity(new Intent(getContext(),WaitingActivity.class));
            break;
        }
        break;
      case CONSULTING:
      case FINISH:
        switch (consult.getMode()) {
          case VIDEO:
            // A video consultation in progress or finished opens a web page, with %s filled by the
            // prescription id. UrlUtil turns the relative path into a full URL.
            String url = String.format("/h5/patient/primary-diagnosis/primary-diagnosis.html?id=%s",consult.getPrescriptionId());
            startActivity(BaseWebActivity.getWebIntent(getContext(), UrlUtil.getCanonicalUrl(url)));
            break;
          case IM:
            // An IM consultation opens a RongIM group chat. The consult id is the group id and the
            // doctor's name is the title.
            RongIM.getInstance().startGroupChat(getContext(), consult.getId(),consult.getDoctorName());
            break;
        }
        break;
    }
  }
}
