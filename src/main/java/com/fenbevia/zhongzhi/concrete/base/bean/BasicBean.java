/*
 * Holds a person's basic body data (birthday, current weight, height and gender) as an immutable
 * serializable value.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

public class BasicBean implements Serializable {

    private String birthday;
    private String currentWeight;

    /**
     * Height is an int, while birthday, weight and gender are kept as text in whatever format the
     * caller supplies.
     */
    private int height;
    private String gender;

    public BasicBean(String birthday, String currentWeight, int height, String gender) {
        this.birthday = birthday;
        this.currentWeight = currentWeight;
        this.height = height;
        this.gender = gender;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getCurrentWeight() {
        return currentWeight;
    }

    public int getHeight() {
        return height;
    }

    public String getGender() {
        return gender;
    }
}
