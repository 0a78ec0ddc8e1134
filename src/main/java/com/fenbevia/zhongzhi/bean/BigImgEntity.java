/*
 * Wraps an Image with a selection flag so it can act as a selectable URL item and travel through a
 * Parcel. The flag is held as an int (1 for selected, 0 otherwise) and written with writeInt.
 * getURL returns the image's data field.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BigImgEntity extends Image implements SelectURL {

    /**
     * Only the value 1 counts as selected in isSelected; every other value reads as not selected.
     */
    private int selected;

    //----------------------------------------------------------------------------------------------

    public BigImgEntity(boolean selected, Image image) {
        // Copies each of the ten Image fields through getters, so image must be non-null.
        super(image.getId(), image.getData(), image.getSize(), image.getDisplayName(),
                image.getMimeType(), image.getName(), image.getDateAdded(), image.getDateModified(),
                image.getBucketId(), image.getBucketDisplayName());

        this.selected = selected ? 1 : 0;
    }

    public BigImgEntity(boolean selected, String id, String data, long size, String displayName, String mimeType
            , String name, String dateAdded, String dateModified, String bucketId, String bucketDisplayName) {
        super(id, data, size, displayName, mimeType, name, dateAdded, dateModified, bucketId, bucketDisplayName);

        this.selected = selected ? 1 : 0;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public String getURL() {
        return getData();
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected ? 1 : 0;
    }

    @Override
    public boolean isSelected() {
        return this.selected == 1;
    }

    //----------------------------------------------------------------------------------------------

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match createFromParcel's read order: the flag, id, data, size as a
        // long, then the remaining strings in constructor argument order. Reordering either side
        // shifts every later field.
        dest.writeInt(selected);
        dest.writeString(getId());
        dest.writeString(getData());
        dest.writeLong(getSize());
        dest.writeString(getDisplayName());
        dest.writeString(getMimeType());
        dest.writeString(getName());
        dest.writeString(getDateAdded());
        dest.writeString(getDateModified());
        dest.writeString(getBucketId());
        dest.writeString(getBucketDisplayName());
    }

    public static final Parcelable.Creator<BigImgEntity> CREATOR = new Parcelable.Creator<BigImgEntity>() {
        @Override
        public BigImgEntity createFromParcel(Parcel source) {
            // Java evaluates arguments left to right, so these reads run in exactly the order
            // writeToParcel wrote the values.
            return new BigImgEntity(source.readInt() == 1,
                    source.readString(),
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
        public BigImgEntity[] newArray(int size) {
            return new BigImgEntity[size];
        }
    };
}
