// Stand-in for the RongCloud IM SDK (outside SDK), written from the app's calls.
package io.rong.imlib.model;

import io.rong.imlib.MessageTag;

/**
 * 一条会话消息。objectName 取内容类的 @MessageTag 值; uId 为服务端的唯一 id (收发后才有)。
 */
public class Message {
    private String targetId;
    private Conversation.ConversationType conversationType;
    private String senderUserId;
    private String objectName;
    private MessageContent content;
    private String uId;
    private long sentTime;

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        message.objectName = tag == null ? null : tag.value();
        return message;
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public String getUId() {
        return uId;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    @Override
    public String toString() {
        return "Message{targetId=" + targetId + ", type=" + conversationType + ", senderUserId=" + senderUserId
                + ", objectName=" + objectName + ", uId=" + uId + ", sentTime=" + sentTime + ", content=" + content + "}";
    }
}
