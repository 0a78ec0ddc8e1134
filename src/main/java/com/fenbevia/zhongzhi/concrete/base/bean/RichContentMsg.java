/*
 * A sent message of type IMGTEXT carrying content, title, link URL and image URL, on top of the
 * message id and target id kept by SendMsgImpl.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class RichContentMsg extends SendMsgImpl {
    private String content;

    private String title;

    private String url;

    private String imgUrl;

    public RichContentMsg(String rMsgId, String targetId, String content,
                          String title, String url, String imgUrl) {
        // The type is fixed here, so getMsgType on any RichContentMsg returns IMGTEXT.
        super(rMsgId, targetId, SendMsg.MsgType.IMGTEXT);
        this.content = content;
        this.title = title;
        this.url = url;
        this.imgUrl = imgUrl;
    }

    public String getContent() {
        return content;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
