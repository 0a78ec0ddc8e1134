/*
 * Holds one drug sales entry (date range, id, name, type, url and reward score). It can be built
 * from a JSON object or from a Parcel, so it can move between Android components. The JSON
 * constructor fills absent keys with empty strings or zero. The Parcel constructor and
 * writeToParcel must handle the same seven fields in the same order.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class DrugSales implements Parcelable {
    private String dateEnd;
    private String dateStart;
    private String id;
    private String name;
    private int rewardScore;
    private String type;
    private String url;

    public DrugSales() {}

    /**
     * Each absent key falls back to "" or 0, so no field set here is null.
     */
    public DrugSales(JSONObject object) throws JSONException {
        dateEnd = object.optString("dateEnd", "");
        dateStart = object.optString("dateStart", "");
        id = object.optString("id", "");
        name = object.optString("name", "");
        rewardScore = object.optInt("rewardScore", 0);
        type = object.optString("type", "");
        url = object.optString("url", "");
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: four strings, one int, then two
     * strings; changing one side alone shifts every field after the change.
     */
    public DrugSales(Parcel in) {
        dateEnd = in.readString();
        dateStart = in.readString();
        id = in.readString();
        name = in.readString();
        rewardScore = in.readInt();
        type = in.readString();
        url = in.readString();
    }

    @Override
    public int describeContents() {
        // Zero because the object carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dateEnd);
        dest.writeString(dateStart);
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(rewardScore);
        dest.writeString(type);
        dest.writeString(url);
    }

    /**
     * Required by the Parcelable contract; createFromParcel delegates to the Parcel constructor
     * and newArray only allocates.
     */
    public static final Creator<DrugSales> CREATOR = new Creator<DrugSales>() {
        @Override
        public DrugSales createFromParcel(Parcel in) {
            return new DrugSales(in);
        }

        @Override
        public DrugSales[] newArray(int size) {
            return new DrugSales[size];
        }
    };

    public String getDateEnd() {
        return dateEnd;
    }

    public String getDateStart() {
        return dateStart;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getRewardScore() {
        return rewardScore;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setDateEnd(String dateEnd) {
        this.dateEnd = dateEnd;
    }

    public void setDateStart(String dateStart) {
        this.dateStart = dateStart;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRewardScore(int rewardScore) {
        this.rewardScore = rewardScore;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
