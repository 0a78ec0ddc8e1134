/*
 * Registration states; getStatus turns an exact-case name into its constant and any other text, ""
 * or null into NEW.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

public enum RegisterStatus {
    NEW, SUBMIT, APPROVAL;

    public static RegisterStatus getStatus(String desc) {
        RegisterStatus status;
        try {
            status = RegisterStatus.valueOf(desc);
        } catch (RuntimeException re) {
            status = RegisterStatus.NEW;
        }
        return status;
    }
}
