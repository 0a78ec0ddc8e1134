/*
 * Pager adapter for full-screen viewing of items that expose a URL and a selected flag. The
 * constructor copies the items, inflates one page view per item up front, installs itself on the
 * pager and sets the off-screen limit. instantiateItem then reuses the prebuilt view for that
 * position, attaches tap handling and loads the image. Selection state lives on the items
 * themselves, and the position-based methods check the range and return false or an empty string,
 * or do nothing, outside the list. Tapping a photo calls onBackPressed on the hosting activity.
 */
package com.fenbevia.zhongzhi.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.bean.SelectURL;
import com.fenbevia.zhongzhi.imageLoader.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @desc : 简单的看图
 */

public class ImageViewAdapter2<T extends SelectURL> extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    /**
     * The adapter's own list, filled from the caller's, so adding or removing items there does not
     * change the pages; the item objects themselves are shared.
     */
    private List<T> list = new ArrayList<>();
    private Context context;
    private ViewPager pager;
    /**
     * One prebuilt page per item, indexed like list. Pages are added to and removed from the
     * container, never inflated again.
     */
    private List<View> views;

    //创建adapter的时候将所有的view都建好
    public ImageViewAdapter2(Context context, ViewPager pager, List<T> paths, int OffScreenPageLimitCount) {
        this.context = context;
        this.pager = pager;
        list.addAll(paths);
        views = new ArrayList<>(list.size());
        for (int i = 0; i < list.size(); i++) {
            views.add(LayoutInflater.from(context).inflate(R.layout.image_sub_viewer, null));
        }
        pager.setAdapter(this);
        // The shorter constructor passes 9, which keeps up to nine pages on each side of the
        // current one.
        pager.setOffscreenPageLimit(OffScreenPageLimitCount);
    }

    public ImageViewAdapter2(Context context, ViewPager pager, List<T> paths) {
        this(context, pager, paths, 9);
    }


    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(views.get(position));
        PhotoView imageView = (PhotoView) view.findViewById(R.id.big_image_photo_view);
        imageView.setOnPhotoTapListener(this);

        String url = list.get(position).getURL();
        // Plain paths are local files; urls that already carry a scheme (http://, file://) load as they are.
        ImageUtil.getInstance().loadImage(url.contains("://") ? url : "file://".concat(url), R.drawable.place_holder, imageView);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(views.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        return super.getItemPosition(object);
    }


    public String getItemPath(int position) {
        // Out-of-range positions return an empty string.
        return (position >= 0 && position < list.size()) ? list.get(position).getURL() : "";
    }


    @Override
    public void onPhotoTap(View view, float x, float y) {
        // Only an Activity context can be closed this way; with any other context the tap does
        // nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    public void changeCurrentState(int position) {
        if (position >= 0 && position < list.size()) {
            T t = list.get(position);
            // Flips the item's flag and tells the pager to refresh.
            t.setSelected(!t.isSelected());
            notifyDataSetChanged();
        }
    }

    /**
     * Builds a new list in item order; the items in it are the same objects as in the adapter.
     */
    public ArrayList<T> getSelectedPaths() {
        ArrayList<T> newList = new ArrayList<>();
        for (T t : list) {
            if (t.isSelected()) {
                newList.add(t);
            }
        }
        return newList;
    }

    public ArrayList<String> getSelectedPaths2() {
        ArrayList<String> newList = new ArrayList<>();
        for (T t : list) {
            if (t.isSelected()) {
                newList.add(t.getURL());
            }
        }
        return newList;
    }

    public ArrayList<T> getPaths() {
        // Returns the internal list itself, which was created as an ArrayList; changes to it
        // change the adapter's data.
        return (ArrayList<T>) list;
    }


    /**
     * Scans every item on each call.
     */
    public int getSelectedCount() {
        int count = 0;
        for (T t : list) {
            if (t.isSelected()) {
                count++;
            }
        }
        return count;
    }

    public boolean getCurSelectState(int position) {
        return position >= 0 && position < list.size() && list.get(position).isSelected();
    }

    /**
     * Unlike changeCurrentState, this does not call notifyDataSetChanged.
     */
    public void setSelectPosition(int position, boolean isSelected) {
        if (position >= 0 && position < list.size()) {
            list.get(position).setSelected(isSelected);
        }
    }
}
