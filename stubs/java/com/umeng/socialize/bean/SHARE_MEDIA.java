// Stand-in for the Umeng share SDK (outside SDK), written from the app's calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA("新浪微博"), QZONE("QQ空间"), QQ("QQ"), WEIXIN("微信"), WEIXIN_CIRCLE("微信朋友圈");

    private final String label;

    SHARE_MEDIA(String label) {
        this.label = label;
    }

    /**
     * 分享面板上显示的名字。
     */
    public String getLabel() {
        return label;
    }
}
