/*
 * Keeps the behaviour of ImgAddAdapter and only supplies custom_img_layout as the layout each
 * image item is inflated from.
 */
package com.fenbevia.zhongzhi.concrete.base.adapter;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class CusImgAdapter extends ImgAddAdapter {
    public CusImgAdapter(LocalStringReq request) {
        super(request);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.custom_img_layout;
    }
}
