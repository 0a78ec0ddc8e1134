/*
 * Holds the id and display name of a disease, built either from explicit values or from a JSON
 * object with "id" and "name" keys.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseDisease implements Serializable {

    private static final long serialVersionUID = -7445444523906747053L;
    private String id;
    private String name;

    public BaseDisease(String id, String name){
        this.id = id;
        this.name = name;
    }

    /**
     * Missing keys become empty strings rather than null.
     */
    public BaseDisease(JSONObject object){
        id = object.optString("id", "");
        name = object.optString("name", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
