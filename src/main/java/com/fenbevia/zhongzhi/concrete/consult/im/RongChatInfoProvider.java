/*
 * Supplies display names and avatars when the chat library looks up a user or a group. The current
 * user's info is built at once from locally stored preferences and returned. Every other user id,
 * and every group id, instead start a network request and return null right away. Results arrive
 * later in onParseSuccess, which switches on the request id and pushes them into the library's
 * user or group cache. A group lookup takes two requests in sequence: first the consult, then the
 * other party's basic info, and the consult id becomes the group id.
 */
package com.fenbevia.zhongzhi.concrete.consult.im;

import android.net.Uri;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.concrete.base.bean.Consult;
import com.fenbevia.zhongzhi.concrete.base.bean.SimpleUserInfo;
import com.fenbevia.zhongzhi.concrete.base.request.SimpleGroupInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.SimpleUserInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.SingleConsultReq;
import com.fenbevia.zhongzhi.preference.UserInfoCfg;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.UrlUtil;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.UserInfo;

/**
 * desc: 会话基本信息提供者
 */
public class RongChatInfoProvider implements RongIM.UserInfoProvider, RongIM.GroupInfoProvider, OnParseObserver2<Object> {
    /**
     * Returns null for a null id and for anyone but the current user; for another user the answer
     * is delivered later through refreshUserInfoCache.
     */
    @Override
    public UserInfo getUserInfo(String s) {
        UserInfo result = null;
        if(s != null) {
            //判断是否是自己
            if(s.equals(String.valueOf(AppManager.getInstance().getUid()))) {
                UserInfoCfg infoCfg = new UserInfoCfg(AppManager.getInstance(), AppManager.getInstance().getUid());
                // Gender 0 picks the female default head; any other value picks the male one.
                int defId = infoCfg.getGender() == 0 ? R.drawable.head_female_icon : R.drawable.head_male_icon;
                // An empty stored avatar falls back to a local drawable URI; otherwise the stored
                // path is turned into a full URL.
                Uri uri = TextUtils.isEmpty(infoCfg.getAvatar()) ? Uri.parse("drawable://" + defId) : Uri.parse(UrlUtil.getCanonicalUrl(infoCfg.getAvatar()));
                result = new UserInfo(s, infoCfg.getName(), uri);
            }
            else {//不是自己...
                new SimpleUserInfoReq(s, this).startRequest();
            }
        }
        return result;
    }

    @Override
    public Group getGroupInfo(String s) {
        Group result = null;
        if(s != null) {
            new SingleConsultReq(s, this).startRequest();
        }
        return result;
    }

    @Override
    public void onParseSuccess(Object o, int reqId, MultiLoader loader) {
        switch (reqId) {

            case SimpleUserInfoReq.ID: {//获取基本用户信息
                SimpleUserInfo info = (SimpleUserInfo) o;
                // A missing icon falls back to a fixed drawable URI instead of a network URL.
                Uri uri = TextUtils.isEmpty(info.getIcon()) ? Uri.parse("drawable://2130837747") : Uri.parse(UrlUtil.getCanonicalUrl(info.getIcon()));
                UserInfo userInfo = new UserInfo(info.getId(), info.getName(), uri);
                RongIM.getInstance().refreshUserInfoCache(userInfo);
            }
            break;

            case SingleConsultReq.ID: {//请求单独问诊
                Consult consult = (Consult) o;
                // Starting this second request is what eventually fills the group cache; its
                // response comes back under SimpleGroupInfoReq.ID.
                new SimpleGroupInfoReq(consult, this).startRequest();//调用接口获取对方基本信息
            }
            break;

            case SimpleGroupInfoReq.ID: {//回调单独问诊的基本信息
                // The loader is cast back to the request so that the consult it was started with
                // supplies the group id, since the response carries only a name and an icon.
                SimpleGroupInfoReq infoReq = (SimpleGroupInfoReq) loader;
                SimpleUserInfo simpleGroupInfo = (SimpleUserInfo)o;
                RongIM.getInstance().refreshGroupInfoCache(new Group(infoReq.getConsult().getId(), simpleGroupInfo.getName(), Uri.parse(UrlUtil.getCanonicalUrl(simpleGroupInfo.getIcon()))));
            }
            break;
        }
    }
}
