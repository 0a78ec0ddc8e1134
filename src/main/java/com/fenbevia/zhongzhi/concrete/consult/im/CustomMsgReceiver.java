/*
 * Reacts to each incoming IM message. For every message it first starts a background thread that
 * records unread state for the message's target id. Then, if the sender id is non-empty, the
 * object name selects a handler that turns custom content into local broadcasts: a doctor was
 * matched, which also raises a per-user admitted count; a consult ended; or an order was paid.
 * DIAGNOSIS, INQUIRY_ORDER, NEW_INQUIRY and unknown names trigger nothing further. Runtime
 * exceptions are printed and swallowed, and false is returned on every path.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.NewMsg;
import com.fenbevia.zhongzhi.concrete.base.task.UpdateNewMsgRunner;
import com.fenbevia.zhongzhi.concrete.consult.ConsultListFragment;
import com.fenbevia.zhongzhi.concrete.consult.im.content.AdmittedContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.OverContent;
import com.fenbevia.zhongzhi.concrete.consult.im.content.PaidContent;
import com.fenbevia.zhongzhi.preference.AmountCfg;
import com.fenbevia.zhongzhi.util.LogUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class CustomMsgReceiver implements RongIMClient.OnReceiveMessageListener {


    @Override
    public boolean onReceived(Message message, int left) {
        try {
            // This runs before the sender check, so messages without a sender id still update
            // unread state.
            handleNewMsg(message);
            String senderId = message.getSenderUserId();
            LogUtil.d("staff_push_message", message.toString());
            LogUtil.d("staff_push_content_type", message.getContent() == null ? "" : message.getContent().toString());
            if (!TextUtils.isEmpty(senderId)) {
                LogUtil.d("staff_push_senderId", senderId);

                // Each cast assumes the object name matches the content class; a mismatch throws
                // ClassCastException, and a null name makes the String switch throw
                // NullPointerException, both caught below.
                switch (message.getObjectName()){
                    case "ADMITTED" :               handleAdmittedConsultNotification(message, (AdmittedContent) message.getContent());      break;
                    case "OVER" :                   handleChatFinished(message, (OverContent) message.getContent());                        break;
                    case "ORDER_PAID" :             handlePayFinish(message, (PaidContent) message.getContent());                           break;
                    case "DIAGNOSIS":
                    case "INQUIRY_ORDER":
                    case "NEW_INQUIRY":
                        break;

                    default:
                        //handle others
                        break;
                }
            }

        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用于处理未读消息
     */
    private void handleNewMsg(Message msg){
        // Each incoming message starts its own new thread, keeping the update off the receive
        // callback.
        new Thread(new UpdateNewMsgRunner(new NewMsg(msg.getTargetId()))).start();
    }

    /**
     * 处理有医生匹配成功了，就发送一条广播
     */
    private void handleAdmittedConsultNotification(Message message, AdmittedContent content){
        String doctorId = content.getDoctorId();
        String inquiryId = content.getInquiryId();
        if (!TextUtils.isEmpty(doctorId)){
            //匹配成功了，就在本地记录一下数目
            final AmountCfg cfg = new AmountCfg(AppManager.getInstance(), AppManager.getInstance().getUid());
            cfg.setAdmittedConsultCount(cfg.getAdmittedConsultCount() + 1);

            //做广播了
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent("update_consult_red_point"));
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent("match_doctor_success").putExtra("id", doctorId).putExtra("inquiry_id", inquiryId));
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent(ConsultListFragment.TAG_UPDATE_CONSULT_LIST));
        }
    }

    /**
     * 聊天结束之后，发送广播
     * @param message 当前的构造的消息
     * @param content 内容
     */
    private void handleChatFinished(Message message, OverContent content){
        String uid = content.getUid();
        String inquiryId = content.getInquiryId();
        // The non-empty uid only gates the broadcasts. The inquiry id, not the uid, is sent as
        // "id" on ChatActivity.TAG_TARGET_ID, the same action OnSendMsgListener sends with a
        // target id.
        if (!TextUtils.isEmpty(uid)){
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent(ChatActivity.TAG_TARGET_ID).putExtra("id", inquiryId));
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent(ConsultListFragment.TAG_UPDATE_CONSULT_LIST));
        }
    }

    /**
     * 支付完成,发送广播
     */
    private void handlePayFinish(Message message, PaidContent content){
        String orderId = content.getOrderId();
        // A paid message with an empty order id sends no broadcast.
        if (!TextUtils.isEmpty(orderId)){
            LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent("pay").putExtra("id", orderId));
        }
    }
}
