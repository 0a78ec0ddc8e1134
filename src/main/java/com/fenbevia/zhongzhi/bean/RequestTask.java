/*
 * Pairs a Request subtype with an attachUI flag. Both are set once in the constructor and read
 * through getters.
 */
package com.fenbevia.zhongzhi.bean;

import com.fenbevia.zhongzhi.request.Request;

public class RequestTask<T extends Request> {

    private boolean attachUI;

    private T request;

    public RequestTask(boolean attachUI, T request) {
        this.attachUI = attachUI;
        this.request = request;
    }

    public boolean isAttachUI() {
        return attachUI;
    }

    public T getRequest() {
        return request;
    }
}
