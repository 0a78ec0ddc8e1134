/*
 * Holds one consultation symptom, built either from a JSON object or from a bare name, with a
 * selected flag the UI can toggle; it is Serializable with a fixed serialVersionUID.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 咨询症状
 */
public class Symptom implements Serializable {
    private static final long serialVersionUID = 2379888551111926579L;

    private boolean selected;
    private String name;
    private String option;

    /**
     * Reads the name from the "content" key, not "name"; missing keys give empty strings and
     * selected stays false.
     */
    public Symptom(JSONObject jo) throws JSONException {
        name = jo.optString("content", "");
        option = jo.optString("option", "");
    }

    /**
     * Name-only symptoms start selected; option stays null on both name constructors.
     */
    public Symptom(String name) {
        this(name, true);
    }

    public Symptom(String name, boolean selected) {
        this.selected = selected;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public String getOption() {
        return option;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
