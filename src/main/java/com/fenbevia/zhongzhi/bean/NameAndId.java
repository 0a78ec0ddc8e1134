/*
 * Holds an int id and a name and writes them to a Parcel in that order. Concrete subclasses supply
 * the CREATOR, which must read the int first and then the string.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 带 id 和名字的对象，先写 id 再写名字
 */
public abstract class NameAndId implements NameID, Parcelable {

    private int id;

    private String name;

    public NameAndId(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
