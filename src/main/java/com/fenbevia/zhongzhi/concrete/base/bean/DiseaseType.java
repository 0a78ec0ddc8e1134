/*
 * Holds a disease category id and name, with equality and hashing based on the id alone. Two
 * entries with the same id but different names count as one in sets and maps.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import java.io.Serializable;
import java.util.Objects;

import org.json.JSONObject;

public class DiseaseType implements Serializable {

    private String id;
    private String name;

    public DiseaseType(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public DiseaseType(JSONObject object) {
        this.id = object.optString("id", "");
        this.name = object.optString("name", "");
    }

    /**
     * Only the id is compared. Objects.equals tolerates null ids, and an object equals another
     * only if both are exactly DiseaseType, not a subclass.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DiseaseType that = (DiseaseType) o;
        return Objects.equals(id, that.id);
    }

    @Override
    public int hashCode() {
        // Relies on id being non-null. The JSON constructor ensures that by defaulting to "", but
        // the two-argument constructor does so only if the caller passes a non-null id.
        return id.hashCode();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
