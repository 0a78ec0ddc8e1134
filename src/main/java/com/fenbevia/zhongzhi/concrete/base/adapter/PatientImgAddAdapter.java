/*
 * Changes ImgAddAdapter, which is backed by a LocalStringReq, only by choosing its own item layout
 * and add-button icon resource.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class PatientImgAddAdapter extends ImgAddAdapter {

    public PatientImgAddAdapter(LocalStringReq req) {
        super(req);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.layout_image_add_item3;
    }

    @Override
    protected int getAddIconRes() {
        return R.drawable.icon_add1;
    }
}
