/*
 * Notification kinds; getNotifyType matches names by exact case, so "PAGE" gives PAGE while
 * "page", null or unknown text gives SHOW.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public enum  NotifyType {
    PAGE, NATIVE, SHOW;

    public static NotifyType getNotifyType(String type) {
        NotifyType type1;
        try {
            type1 = NotifyType.valueOf(type);
        } catch (RuntimeException re) {
            type1 = NotifyType.SHOW;
        }
        return type1;
    }
}
