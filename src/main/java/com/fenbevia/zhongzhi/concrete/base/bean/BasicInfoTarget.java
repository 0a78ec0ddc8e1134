/*
 * Pairs a person's name and gender code with a pharmacy item and a registration picture target, as
 * one immutable serializable value.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

public class BasicInfoTarget implements Serializable {

    private String name;
    private int genderCode;
    private PharmacyItem item;
    private RegisterPicTarget target;

    /**
     * The two object arguments are stored by reference and may be null; no checks are made.
     */
    public BasicInfoTarget(String name, int genderCode, PharmacyItem item, RegisterPicTarget target) {
        this.name = name;
        this.genderCode = genderCode;
        this.item = item;
        this.target = target;
    }

    public String getName() {
        return name;
    }

    public int getGenderCode() {
        return genderCode;
    }

    public PharmacyItem getItem() {
        return item;
    }

    public RegisterPicTarget getTarget() {
        return target;
    }
}
