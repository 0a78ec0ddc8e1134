/*
 * Common view of a sent message: its message id, target id and type.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public interface SendMsg {
    enum MsgType {
        TXT, IMG, AUDIO, VIDEO, IMGTEXT
    }

    String getRongMsgId();

    String getTargetId();

    MsgType getMsgType();
}
