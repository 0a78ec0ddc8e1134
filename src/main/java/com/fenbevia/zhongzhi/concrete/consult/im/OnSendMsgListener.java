/*
 * Hooks into outgoing IM messages. onSend passes each message through unchanged. onSent acts only
 * when the error code is null: it broadcasts a reply event for long enough text or voice, then
 * copies the message to the backend through PostChatMsg. Text and rich content are posted
 * directly. Images and voice are first uploaded as files with this listener as observer, and
 * onParseSuccess then finishes the post with the returned file URL, using the upload id to tell
 * the two kinds apart. Runtime exceptions while copying are printed and swallowed.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.bean.FileTask;
import com.fenbevia.zhongzhi.concrete.base.bean.BinaryMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.RichContentMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.SendMsg;
import com.fenbevia.zhongzhi.concrete.base.bean.TxtMsg;
import com.fenbevia.zhongzhi.concrete.base.request.MsgFileUploadReq;
import com.fenbevia.zhongzhi.concrete.base.request.MsgImgUploadReq;
import com.fenbevia.zhongzhi.concrete.base.request.PostChatMsg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.UrlUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 监听消息发送,发送成功后,文本不少于10个字或语音不少于3秒时,则发送广播
 * 发送消息后,则进行相应的数据上传
 */
public class OnSendMsgListener implements RongIM.OnSendMessageListener, OnParseObserver2<FileTask> {
    /**
     * These ids travel inside the upload request and are read back through getUploadId in
     * onParseSuccess, so they must stay distinct.
     */
    private static final int ID_IMG = 10001;
    private static final int ID_VOICE = 10002;

    @Override
    public Message onSend(Message message) {
        return message;
    }

    @Override
    public boolean onSent(Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        LogUtil.d(message.toString());
        // A null error code counts as success; a failed send triggers neither the reply broadcast
        // nor the backend copy.
        if (sentMessageErrorCode == null) {
            handleReplyCount(message);
            handleBackMsg(message);
        }
        return false;
    }

    @Override
    public void onParseSuccess(FileTask fileTask, int id, MultiLoader multiLoader) {
        switch (id){
            // Only parse id 7 is handled. The loader is cast to MsgFileUploadReq to get back the
            // original Message and the upload id it was created with.
            case 7:
                MsgFileUploadReq msgFileUploadReq = (MsgFileUploadReq) multiLoader;
                Message message = msgFileUploadReq.getMessage();
                switch (msgFileUploadReq.getUploadId()){
                    case ID_IMG:
                        ImageMessage imageMessage = (ImageMessage) message.getContent();
                        // For images, the uploaded file URL is made absolute with
                        // UrlUtil.getCanonicalUrl and posted with the message ids and the image
                        // message's base64 data.
                        new PostChatMsg(new BinaryMsg(
                                message.getUId(),
                                message.getTargetId(),
                                UrlUtil.getCanonicalUrl(fileTask.getUrl()),
                                imageMessage.getBase64())
                        ).startRequest();
                        break;

                    case ID_VOICE:
                        VoiceMessage voiceMessage = (VoiceMessage) message.getContent();
                        // For voice, the uploaded URL is posted as returned, tagged AUDIO,
                        // together with the base64 data and the recorded duration.
                        new PostChatMsg(new BinaryMsg(
                                message.getUId(),
                                message.getTargetId(),
                                SendMsg.MsgType.AUDIO,
                                fileTask.getUrl(),
                                voiceMessage.getBase64(),
                                voiceMessage.getDuration()
                        )).startRequest();
                        break;
                }
                break;
        }
    }

    /**
     * 文本不少于10个字或语音不少于3秒时发送广播
     */
    private void handleReplyCount(Message message) {
        MessageContent msgContent = message.getContent();
        if (msgContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) msgContent;
            // The threshold counts Java chars, so 9 characters sends nothing and 10 sends the
            // broadcast; for voice, a duration of 2 sends nothing and 3 sends it.
            if (!TextUtils.isEmpty(textMessage.getContent()) && textMessage.getContent().length() >= 10) {
                // The broadcast carries the conversation target id under "id".
                LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent(ChatActivity.TAG_TARGET_ID).putExtra("id", message.getTargetId()));
            }
        } else if (msgContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) msgContent;
            if (voiceMessage.getDuration() >= 3) {
                LocalBroadcastManager.getInstance(AppManager.getInstance()).sendBroadcast(new Intent(ChatActivity.TAG_TARGET_ID).putExtra("id", message.getTargetId()));
            }
        }

    }

    /**
     * 将已发送的消息上传到后台,图片和语音先上传文件
     */
    private void handleBackMsg(Message message) {
        try {
            MessageContent msgContent = message.getContent();
            // Null content and any type other than the four below are not copied to the backend.
            if (msgContent != null) {
                if (msgContent instanceof TextMessage) {
                    TextMessage textMessage = (TextMessage) msgContent;
                    String contentTxt = textMessage.getContent();
                    new PostChatMsg(new TxtMsg(
                            message.getUId(),
                            message.getTargetId(),
                            contentTxt)
                    ).startRequest();

                } else if (msgContent instanceof ImageMessage) {
                    ImageMessage imgMessage = (ImageMessage) msgContent;
                    LogUtil.d(imgMessage.getLocalUri().getPath());
                    // Images upload through MsgImgUploadReq and voice through MsgFileUploadReq.
                    // Both report to this listener with their upload id, and a null local URI
                    // throws an exception that is caught below.
                    new MsgImgUploadReq(message, imgMessage.getLocalUri().getPath(), ID_IMG, this).startRequest();

                } else if (msgContent instanceof VoiceMessage) {
                    VoiceMessage voiceMessage = (VoiceMessage) msgContent;
                    LogUtil.d(voiceMessage.getUri().getPath());
                    new MsgFileUploadReq(message, voiceMessage.getUri().getPath(), ID_VOICE, this).startRequest();

                } else if (msgContent instanceof RichContentMessage) {
                    RichContentMessage richContentMessage = (RichContentMessage) msgContent;
                    String title = richContentMessage.getTitle();
                    String contentTxt = richContentMessage.getContent();
                    String url = richContentMessage.getUrl(); //富文本消息被点击后跳转的网页
                    String imgUrl = richContentMessage.getImgUrl();
                    new PostChatMsg(new RichContentMsg(
                            message.getUId(),
                            message.getTargetId(),
                            contentTxt,
                            title,
                            url,
                            imgUrl)
                    ).startRequest();
                }
            }

        } catch (RuntimeException e) {
            // Swallowing the exception here means onSent still returns false after a failed copy.
            e.printStackTrace();
        }
    }

}
