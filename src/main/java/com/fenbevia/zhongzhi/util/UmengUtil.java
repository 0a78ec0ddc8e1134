/*
 * Turns a bit set of ShareMedia flags into the list of Umeng share platforms it selects.
 */
package com.fenbevia.zhongzhi.util;

import com.fenbevia.zhongzhi.set.ShareMedia;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

/**
 * 友盟分享
 */
public final class UmengUtil {

    /**
     * 把 ShareMedia 的位标志转成分享平台列表，如 ShareMedia.WEIXIN | ShareMedia.TIMELINE 得到微信和朋友圈
     */
    public static List<SHARE_MEDIA> getShareMedias(int flag) {
        // Five checks below, so the list never holds more than five entries.
        List<SHARE_MEDIA> list = new ArrayList<>(5);
        // The list order follows these checks, not the flag values; a flag of 0 gives an empty
        // list.
        if ((flag & ShareMedia.WEIBO) != 0) list.add(SHARE_MEDIA.SINA);
        if ((flag & ShareMedia.QZONE) != 0) list.add(SHARE_MEDIA.QZONE);
        if ((flag & ShareMedia.QQ) != 0) list.add(SHARE_MEDIA.QQ);
        if ((flag & ShareMedia.TIMELINE) != 0) list.add(SHARE_MEDIA.WEIXIN_CIRCLE);
        if ((flag & ShareMedia.WEIXIN) != 0) list.add(SHARE_MEDIA.WEIXIN);
        return list;
    }
}
