/*
 * Carries the outcome of an image pick as a Parcelable: the ImgFragmentTarget that asked for it
 * plus two string lists, paths and urls. Writing and reading follow the same order.
 */
package com.fenbevia.zhongzhi.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImgFragmentResult implements Parcelable {

    private ImgFragmentTarget target;

    private List<String> paths;

    private List<String> urls;

    public ImgFragmentResult(ImgFragmentTarget target, List<String> paths, List<String> urls) {
        this.target = target;
        this.paths = paths;
        this.urls = urls;
    }

    protected ImgFragmentResult(Parcel in) {
        // Uses ImgFragmentTarget's class loader so its CREATOR can be found when the target is
        // rebuilt.
        target = in.readParcelable(ImgFragmentTarget.class.getClassLoader());
        // createStringArrayList returns null when writeStringList was given null, so null lists
        // survive the round trip.
        paths = in.createStringArrayList();
        urls = in.createStringArrayList();
    }

    public ImgFragmentTarget getTarget() {
        return target;
    }

    public List<String> getPaths() {
        return paths;
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(target, flags);
        dest.writeStringList(paths);
        dest.writeStringList(urls);
    }

    public static final Creator<ImgFragmentResult> CREATOR = new Creator<ImgFragmentResult>() {
        @Override
        public ImgFragmentResult createFromParcel(Parcel in) {
            return new ImgFragmentResult(in);
        }

        @Override
        public ImgFragmentResult[] newArray(int size) {
            return new ImgFragmentResult[size];
        }
    };
}
