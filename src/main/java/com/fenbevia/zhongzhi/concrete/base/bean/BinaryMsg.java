/*
 * A message whose content is binary media, given as a url and a base64 text form, plus a duration.
 * Id, target and message type are handled by SendMsgImpl.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class BinaryMsg extends SendMsgImpl{

    private String url;
    private int duration;
    private String base64Content;

    /**
     * This shorter form always produces an IMG message with duration 0.
     */
    public BinaryMsg(String rMsgId, String targetId, String url, String base64Content) {
        this(rMsgId, targetId, SendMsg.MsgType.IMG, url, base64Content, 0);
    }

    public BinaryMsg(String rMsgId, String targetId, SendMsg.MsgType msgType, String url, String base64Content, int duration) {
        super(rMsgId, targetId, msgType);
        this.url = url;
        this.duration = duration;
        this.base64Content = base64Content;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public String getBase64Content() {
        return base64Content;
    }
}
