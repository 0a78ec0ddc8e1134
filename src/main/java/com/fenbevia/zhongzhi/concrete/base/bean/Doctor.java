/*
 * Holds a doctor's profile (id, name, icon, hospital with its id, title and department) parsed
 * from a JSON object and read through getters.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class Doctor {
    private String id;
    private String name;
    private String icon;
    private String hospital;
    private String hospitalId;
    private String title;
    private String department;

    /**
     * Every field uses optString with an empty-string default, so missing keys do not raise
     * errors. Callers must still handle the declared JSONException.
     */
    public Doctor(JSONObject object) throws JSONException {
        id = object.optString("id", "");
        name = object.optString("name", "");
        // Keeps the icon value as sent under "icon"; nothing here checks or resolves it.
        icon = object.optString("icon", "");
        hospital = object.optString("hospital", "");
        hospitalId = object.optString("hospitalId", "");
        title = object.optString("title", "");
        department = object.optString("department", "");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getHospital() {
        return hospital;
    }

    public String getHospitalId() {
        return hospitalId;
    }

    public String getTitle() {
        return title;
    }

    public String getDepartment() {
        return department;
    }
}
