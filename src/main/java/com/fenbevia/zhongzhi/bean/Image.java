/*
 * Carries one picture's fields, which the file's comment says come from MediaStore columns, and
 * lets the picture pass between components as a Parcelable. writeToParcel writes the ten fields in
 * a fixed order. CREATOR reads them back in that same order through the full constructor, whose
 * parameters follow the same order. Every field is a string except size, which is a long.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 相册中的一张图片（取自 MediaStore 的列）
 */
public class Image implements Parcelable {

    private String id;

    /** 图片文件的绝对路径 */
    private String data;

    private long size;

    private String displayName;

    private String mimeType;

    private String name;

    private String dateAdded;

    private String dateModified;

    private String bucketId;

    private String bucketDisplayName;

    /**
     * Leaves every field null and size at 0.
     */
    public Image() {
    }

    public Image(String id, String data, long size, String displayName, String mimeType, String name,
                 String dateAdded, String dateModified, String bucketId, String bucketDisplayName) {
        this.id = id;
        this.data = data;
        this.size = size;
        this.displayName = displayName;
        this.mimeType = mimeType;
        this.name = name;
        this.dateAdded = dateAdded;
        this.dateModified = dateModified;
        this.bucketId = bucketId;
        this.bucketDisplayName = bucketDisplayName;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public long getSize() {
        return size;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getName() {
        return name;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getDateModified() {
        return dateModified;
    }

    public String getBucketId() {
        return bucketId;
    }

    public String getBucketDisplayName() {
        return bucketDisplayName;
    }

    @Override
    public int describeContents() {
        // Nothing special such as a file descriptor is written, so the result is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(data);
        // size is the only long, so the read at this position must be readLong; any type or order
        // mismatch shifts every later field.
        dest.writeLong(size);
        dest.writeString(displayName);
        dest.writeString(mimeType);
        dest.writeString(name);
        dest.writeString(dateAdded);
        dest.writeString(dateModified);
        dest.writeString(bucketId);
        dest.writeString(bucketDisplayName);
    }

    public static final Parcelable.Creator<Image> CREATOR = new Parcelable.Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel source) {
            // Reads in write order: id, data, size, displayName, mimeType, name, dateAdded,
            // dateModified, bucketId, bucketDisplayName.
            return new Image(source.readString(),
                    source.readString(),
                    source.readLong(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString(),
                    source.readString());
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };
}
