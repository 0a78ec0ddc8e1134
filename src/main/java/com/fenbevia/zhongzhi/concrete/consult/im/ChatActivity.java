package com.fenbevia.zhongzhi.concrete.consult.im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.SimpleUserInfo;
import com.fenbevia.zhongzhi.concrete.base.request.SimpleUserInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.SingleConsultReq;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultStatus;
import com.fenbevia.zhongzhi.concrete.base.task.UpdateNewMsgRunner;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.LogUtil;

import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imkit.widget.AutoRefreshListView;
import io.rong.imlib.model.Conversation;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@InitTitle
public class ChatActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object> {
    public static final String TAG_TARGET_ID = "custom_chat_targetId";
    public static final String KEY_TARGET_ID = "targetId";
    private String targetId;
    private IntentFilter updateCountFilter = new IntentFilter(TAG_TARGET_ID);
    private ExecutorService executorService;
    private TextView coverView;

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            if (!executorService.isShutdown())
                executorService.submit(new Runnable() {
                    @Override
                    public void run() {
                        final String receiveId = intent.getStringExtra("id");
                        if (receiveId == null || !TextUtils.equals(targetId, receiveId)) {
                            return;
                        }

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!TextUtils.isEmpty(targetId))
                                    new SingleConsultReq(targetId, ChatActivity.this).startRequest();
                            }
                        });
                    }
                });

        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.chat_layout);
        coverView = (TextView) findViewById(R.id.common_cover);
        coverView.setOnClickListener(this);
        Intent intent = getIntent();
        if (intent != null && intent.getData() != null) {
            Conversation.ConversationType conversationType = Conversation.ConversationType.valueOf(intent.getData().getLastPathSegment().toUpperCase(Locale.getDefault()));
            targetId = getIntent().getData().getQueryParameter(KEY_TARGET_ID);
            if (TextUtils.isEmpty(targetId)) {
                displayToast("targetId为空");
                finish();
            }
            executorService = Executors.newSingleThreadExecutor();
            LogUtil.d("target id is ", targetId);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resetUnread();
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver, updateCountFilter);
        if (!TextUtils.isEmpty(targetId)) {
            new SingleConsultReq(targetId, this).startRequest();
        }
        new ConversationFragment().onScrollStateChanged(null, 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resetUnread();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        executorService.shutdown();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onParseSuccess(Object result, int id, MultiLoader multiLoader) {
        if (isFinishing())
            return;
        switch (id) {
            case SingleConsultReq.ID:
                Consult consult = (Consult) result;
                onUpdateCountView(consult.getStatus());
                new SimpleUserInfoReq(consult.getDoctorId(), this).startRequest();
                break;

            case SimpleUserInfoReq.ID:
                SimpleUserInfo info = (SimpleUserInfo) result;
                setTitleText(info == null || info.getName() == null ? "" : info.getName());
                break;
        }
    }

    private synchronized void onUpdateCountView(ConsultStatus status) {
        switch (status) {
            case CONSULTING:
                coverView.setVisibility(View.GONE);
                break;

            default:
                coverView.setVisibility(View.VISIBLE);
        }


        if (coverView.getVisibility() == View.VISIBLE) {
            ConversationFragment fragment = (ConversationFragment) getSupportFragmentManager().findFragmentById(R.id.conversation);
            if (fragment == null)
                return;

            View chatImView = fragment.getView();
            if (chatImView == null)
                return;

            View mMsgListView = chatImView.findViewById(R.id.rc_layout_msg_list);
            if (mMsgListView == null)
                return;

            ListView listView = (AutoRefreshListView) mMsgListView.findViewById(R.id.rc_list);
            if (listView != null) {
                fragment.onScrollStateChanged(listView, 1);
            }
        }
    }

    private void resetUnread() {
        new Thread(new UpdateNewMsgRunner(new NewMsg(targetId, 0))).start();
    }


}
