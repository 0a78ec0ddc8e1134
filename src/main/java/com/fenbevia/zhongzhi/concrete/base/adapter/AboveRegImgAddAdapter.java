/*
 * Image-add adapter that only swaps in the layout_image_add_item2 row layout and the icon_add1 add
 * icon; everything else comes from ImgAddAdapter.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class AboveRegImgAddAdapter extends ImgAddAdapter {

    public AboveRegImgAddAdapter(LocalStringReq request) {
        super(request);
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
