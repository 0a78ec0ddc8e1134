/*
 * Describes where and how picked images should be placed: a container id, a tag, a maximum count,
 * grid columns and an optional forced-add flag with its text. The shorter constructors chain to
 * the full one, defaulting columns to DEFAULT_COLUMNS, forcedAdd to false and the info text to an
 * empty string. For example, new ImgFragmentTarget(id, "t", 9) gets 4 columns and forcedAdd false.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ImgFragmentTarget implements Parcelable {

    /**
     * Grid width the three-argument constructor passes on.
     */
    public static final int DEFAULT_COLUMNS = 4;

    private int maxCount;

    private String tag;

    private int containerId;

    private int columns;

    private boolean forcedAdd;

    private String forceAddInfo;

    public ImgFragmentTarget(int containerId, String tag, int maxCount) {
        this(containerId, tag, maxCount, DEFAULT_COLUMNS);
    }

    public ImgFragmentTarget(int containerId, String tag, int maxCount, int columns) {
        this(containerId, tag, maxCount, columns, false, "");
    }

    public ImgFragmentTarget(int containerId, String tag, int maxCount, int columns,
                             boolean forcedAdd, String forceAddInfo) {
        this.containerId = containerId;
        this.tag = tag;
        this.maxCount = maxCount;
        this.columns = columns;
        this.forcedAdd = forcedAdd;
        this.forceAddInfo = forceAddInfo;
    }

    /**
     * Reads fields in the exact order writeToParcel writes them: maxCount, tag, containerId,
     * columns, forcedAdd, forceAddInfo. A change on either side must be mirrored on the other.
     */
    protected ImgFragmentTarget(Parcel in) {
        maxCount = in.readInt();
        tag = in.readString();
        containerId = in.readInt();
        columns = in.readInt();
        // The boolean travels as an int. Only 1 maps back to true, matching the 1 or 0 that
        // writeToParcel writes.
        forcedAdd = in.readInt() == 1;
        forceAddInfo = in.readString();
    }

    public int getMaxCount() {
        return maxCount;
    }

    public String getTag() {
        return tag;
    }

    public int getContainerId() {
        return containerId;
    }

    public int getColumns() {
        return columns;
    }

    public boolean isForcedAdd() {
        return forcedAdd;
    }

    public String getForceAddInfo() {
        return forceAddInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(maxCount);
        dest.writeString(tag);
        dest.writeInt(containerId);
        dest.writeInt(columns);
        dest.writeInt(forcedAdd ? 1 : 0);
        dest.writeString(forceAddInfo);
    }

    public static final Creator<ImgFragmentTarget> CREATOR = new Creator<ImgFragmentTarget>() {
        @Override
        public ImgFragmentTarget createFromParcel(Parcel in) {
            return new ImgFragmentTarget(in);
        }

        @Override
        public ImgFragmentTarget[] newArray(int size) {
            return new ImgFragmentTarget[size];
        }
    };
}
