/*
 * Task states keyed by a wire string equal to the constant name.
 */
package com.fenbevia.zhongzhi.concrete.base.set;

public enum TaskStatus {
    DOING("DOING"),
    DONE("DONE"),
    ENDED("ENDED");

    private String status;

    TaskStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    /**
     * There is no NONE constant, so any unknown string falls back to DOING; for example, "ended"
     * in lowercase reads as DOING. A null argument throws NullPointerException.
     */
    public static TaskStatus getTaskStatus(String status) {
        TaskStatus result;
        switch (status) {
            case "DOING":
                result = DOING;
                break;
            case "DONE":
                result = DONE;
                break;
            case "ENDED":
                result = ENDED;
                break;

            default:
                result = DOING;
        }
        return result;
    }
}
