/*
 * Groups images under a folder name with a cover image. Equality and hashing use only the cover
 * image's bucket id, so two folders whose covers share a bucket are equal whatever their names or
 * lists.
 */
package com.fenbevia.zhongzhi.bean;

import java.util.ArrayList;
import java.util.List;

public class ImageFolder {

    private ArrayList<Image> imageList;

    private Image coverImage;

    private String name;

    public ImageFolder(Image coverImage, String name) {
        this(new ArrayList<Image>(0), coverImage, name);
    }

    /**
     * The cover goes in first, then the given list is copied after it. A list that already holds
     * the cover gives a duplicate: cover C with list [C, D] produces [C, C, D].
     */
    public ImageFolder(List<Image> imageList, Image coverImage, String name) {
        this.imageList = new ArrayList<>();
        this.coverImage = coverImage;
        this.name = name;

        if (coverImage != null) {
            this.imageList.add(coverImage);
        }

        if (imageList != null) {
            this.imageList.addAll(imageList);
        }
    }

    /**
     * Replaces a null list, which setImageList(null) can leave behind, with an empty one.
     * getImageNum instead reports 0 without creating a list.
     */
    public ArrayList<Image> getImageList() {
        if (imageList == null) {
            imageList = new ArrayList<>();
        }

        return imageList;
    }

    /**
     * Stores the caller's list itself, so later changes made through that reference show up here.
     */
    public void setImageList(ArrayList<Image> imageList) {
        this.imageList = imageList;
    }

    public Image getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(Image coverImage) {
        this.coverImage = coverImage;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /*--------------------------------------------------------------------------------------------*/

    public int getImageNum() {
        return imageList == null ? 0 : imageList.size();
    }

    @Override
    public int hashCode() {
        // Requires a non-null coverImage with a non-null bucket id; otherwise this throws
        // NullPointerException.
        return coverImage.getBucketId().hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }

        if (o == null || o.getClass() != getClass()) {
            return false;
        }

        ImageFolder that = (ImageFolder) o;

        // Both this folder and the other one need a non-null cover and bucket id, or a
        // NullPointerException follows.
        return coverImage.getBucketId().equals(that.getCoverImage().getBucketId());
    }
}
