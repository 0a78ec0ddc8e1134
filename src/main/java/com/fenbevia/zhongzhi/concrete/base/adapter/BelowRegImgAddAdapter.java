/*
 * Same row layout and add icon as the other image-add adapter. In addition, each item's image is
 * forced to a square one third of the screen width left after padding, computed once in the
 * constructor.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import android.app.Activity;
import android.view.ViewGroup;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.request.LocalStringReq;
import com.fenbevia.zhongzhi.util.Graphic;

public class BelowRegImgAddAdapter extends ImgAddAdapter {

    private int imgWidth;

    public BelowRegImgAddAdapter(Activity activity, LocalStringReq request) {
        super(request);
        // 屏幕宽度
        imgWidth = (Graphic.getScreenWH(activity, 0) - AppManager.getInstance().getPadding(30)) / 3;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The size is applied once per created holder, not on each bind, so every recycled row
        // keeps the constructor's width.
        Holder holder = super.onCreateViewHolder(parent, viewType);
        ViewGroup.LayoutParams layoutParams = holder.imageView.getLayoutParams();
        layoutParams.width = imgWidth;
        layoutParams.height = imgWidth;
        holder.imageView.setLayoutParams(layoutParams);

        return holder;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_image_add_item2;
    }

    @Override
    protected int getAddIconRes() {
        return R.drawable.icon_add1;
    }
}
