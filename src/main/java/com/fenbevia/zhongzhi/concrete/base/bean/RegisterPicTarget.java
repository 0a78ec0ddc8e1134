/*
 * Serializable holder for a work picture URL and a list of store picture URLs.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class RegisterPicTarget implements Serializable {
    /**
     * Fixed version id; changing it breaks deserialization of forms written earlier.
     */
    private static final long serialVersionUID = -3597337316963320172L;

    private String workUrl;

    private ArrayList<String> storePicList;

    public RegisterPicTarget(String workUrl, ArrayList<String> storePicList) {
        this.workUrl = workUrl;
        this.storePicList = storePicList;
    }

    public String getWorkUrl() {
        return workUrl;
    }

    public ArrayList<String> getStorePicList() {
        return storePicList;
    }
}
