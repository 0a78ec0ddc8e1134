/*
 * Pairs a target id with a message count; the single-argument constructor starts the count at 1,
 * and only the count can change afterwards.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public class NewMsg {
    private String targetId;
    private int count;

    public NewMsg(String targetId) {
        this(targetId, 1);
    }

    public NewMsg(String targetId, int count) {
        this.targetId = targetId;
        this.count = count;
    }

    public String getTargetId() {
        return targetId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
