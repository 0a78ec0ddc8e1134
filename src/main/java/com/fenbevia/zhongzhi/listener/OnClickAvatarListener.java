package com.fenbevia.zhongzhi.listener;

import com.fenbevia.zhongzhi.bean.Avatar;

/**
 * 点击用户头像监听器
 */

public interface OnClickAvatarListener<T extends Avatar> {
    /**
     * 点击用户头像
     *
     * @param item 用户基本信息
     */
    void onClickAvatar(T item);
}
