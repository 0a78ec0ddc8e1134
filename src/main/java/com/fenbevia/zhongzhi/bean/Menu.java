/*
 * A NameAndId with a font color that defaults to Color.BLACK. Parceling appends the color after
 * whatever NameAndId writes.
 */
package com.fenbevia.zhongzhi.bean;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;

public class Menu extends NameAndId implements Parcelable {

    private int fontColor;

    public Menu(int id, String name) {
        this(id, name, Color.BLACK);
    }

    public Menu(int id, String name, int fontColor) {
        super(id, name);
        this.fontColor = fontColor;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent fields go first, then the color, which createFromParcel reads last.
        super.writeToParcel(dest, flags);
        dest.writeInt(fontColor);
    }

    public int getFontColor() {
        return fontColor;
    }

    public static final Creator<Menu> CREATOR = new Creator<Menu>() {
        @Override
        public Menu createFromParcel(Parcel in) {
            // Reads an int, a string, then the color int. This works only while the parent writes
            // exactly an int id and then a string name, with nothing else.
            return new Menu(in.readInt(), in.readString(), in.readInt());
        }

        @Override
        public Menu[] newArray(int size) {
            return new Menu[size];
        }
    };
}
