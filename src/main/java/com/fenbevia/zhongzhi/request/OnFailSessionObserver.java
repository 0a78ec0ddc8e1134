/*
 * Single-listener callback carrying a failure message and an event code.
 */
package com.fenbevia.zhongzhi.request;

public interface OnFailSessionObserver {
    void onFailSession(String msg, int eventCode);
}
