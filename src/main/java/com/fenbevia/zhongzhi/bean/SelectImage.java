/*
 * Pairs an image path with a selected flag. getURL returns the path as given, and the flag is the
 * only field that can change after construction.
 */
package com.fenbevia.zhongzhi.bean;

/**
 * 可选中的图片地址
 */
public class SelectImage implements SelectURL {

    private boolean selected;

    private String path;

    public SelectImage(boolean selected, String path) {
        this.selected = selected;
        this.path = path;
    }

    @Override
    public String getURL() {
        return path;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public boolean isSelected() {
        return selected;
    }
}
