/*
 * Holds one disease search hit parsed from JSON: its id, its name, and a search type derived from
 * the "level" key.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.set.DiseaseSearchType;

import org.json.JSONObject;

public class DiseaseResult {
    private String id;
    private String name;
    private DiseaseSearchType type;

    public DiseaseResult(JSONObject object) {
        id = object.optString("id", "");
        name = object.optString("name", "");
        // A missing "level" passes an empty string to DiseaseSearchType.getType.
        type = DiseaseSearchType.getType(object.optString("level", ""));
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public DiseaseSearchType getType() {
        return type;
    }
}
