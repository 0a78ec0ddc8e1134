/*
 * A text message to send: SendMsgImpl receives the ids and the TXT type, and this class keeps only
 * the body text.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class TxtMsg extends SendMsgImpl {
    private String content;

    public TxtMsg(String rMsgId, String targetId, String content) {
        super(rMsgId, targetId, SendMsg.MsgType.TXT);
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
