/*
 * Implements SendMsg by storing the three constructor values and returning them unchanged, with
 * rMsgId served by getRongMsgId. RichContentMsg builds on it.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class SendMsgImpl implements SendMsg {
    private String rMsgId;

    private String targetId;

    private MsgType msgType;

    public SendMsgImpl(String rMsgId, String targetId, MsgType msgType) {
        this.rMsgId = rMsgId;
        this.targetId = targetId;
        this.msgType = msgType;
    }

    @Override
    public String getRongMsgId() {
        return rMsgId;
    }

    @Override
    public String getTargetId() {
        return targetId;
    }

    @Override
    public MsgType getMsgType() {
        return msgType;
    }
}
