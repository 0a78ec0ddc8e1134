/*
 * Handles taps in the IM conversation screen. Tapping an avatar opens the user's own profile
 * screen when the tapped id equals the logged-in uid; for anyone else it opens an H5 doctor
 * homepage keyed by that id. Tapping a rich-content message opens its URL, and prescription
 * messages are sent to the medical order screen instead. Returning true reports the event as
 * handled; long clicks and link clicks return false.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.consult.base.MedicalOrderActivity;
import com.fenbevia.zhongzhi.concrete.mine.MyInfoActivity;
import com.fenbevia.zhongzhi.util.UrlUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话界面行为监听器，旨在监听头像点击，消息点击等
 * 头像点击: 实现简单跳转功能，请看方法
 * 消息点击: 针对药方进行特殊处理，跳转药方界面
 */
public class ChatBehaviorListener implements RongIM.ConversationClickListener {
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        //头像被点击之后，自己跳转到个人信息界面，其他人跳转到个人主页
        boolean handle = false;
        // A null userInfo or a null user id leaves handle false, so the tap is not treated as
        // handled.
        if (userInfo != null) {
            String uid = userInfo.getUserId();
            if (uid != null) {
                if (uid.equals(AppManager.getInstance().getUid())) {
                    context.startActivity(new Intent(context, MyInfoActivity.class));

                } else {
                    //跳转到个人主页，但是这里需要传递相关的参数
                    context.startActivity(BaseWebActivity.getWebIntent(context, UrlUtil.getCanonicalUrl(String.format(Locale.CHINA, "/h5/doctor/homepage/homepage.html?doctorId=%s", uid))));
                }

                handle = true;
            }
        }

        return handle;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        return false;
    }

    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        boolean handle = false;
        // Only rich-content messages are handled; any other message type returns false.
        if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage msg = (RichContentMessage) message.getContent();
            try {
                // A null or empty extra becomes an empty object, so type is "" and the default web
                // page opens. Extra {"type":"DIAGNOSIS","prescriptionId":"p1"} opens
                // MedicalOrderActivity with the message URL and "p1"; if prescriptionId is
                // missing, "" is passed.
                JSONObject extra = TextUtils.isEmpty(msg.getExtra()) ? new JSONObject() : new JSONObject(msg.getExtra());
                String type = extra.optString("type", "");
                switch (type) {
                    case "DIAGNOSIS":
                        String id = extra.optString("prescriptionId", "");
                        context.startActivity(MedicalOrderActivity.getWebIntent(context, msg.getUrl(), id));
                        break;

                    default:
                        context.startActivity(BaseWebActivity.getWebIntent(context, msg.getUrl()));
                        break;
                }

            } catch (JSONException e) {
                // If the extra is not valid JSON, the message URL still opens as a plain web page,
                // so the tap still leads somewhere.
                e.printStackTrace();
                context.startActivity(BaseWebActivity.getWebIntent(context, msg.getUrl()));
            }

            // Every branch above opened a screen, so the rich-message tap is always reported as
            // handled.
            handle = true;
        }

        return handle;
    }

    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        // Link taps inside messages are not handled here.
        return false;
    }

    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        return false;
    }


}
