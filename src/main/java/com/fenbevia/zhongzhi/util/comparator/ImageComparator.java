/*
 * Orders Image objects by comparing their bucket ids with that id type's natural compareTo
 * ordering.
 */
package com.fenbevia.zhongzhi.util.comparator;

import com.fenbevia.zhongzhi.bean.Image;

import java.util.Comparator;

public class ImageComparator implements Comparator<Image> {

    @Override
    public int compare(Image lhs, Image rhs) {
        return lhs.getBucketId().compareTo(rhs.getBucketId());
    }
}
