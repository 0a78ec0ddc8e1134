/*
 * Image-picking fragment that reuses ImgAddFragment's behaviour and changes only the adapter it
 * displays.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.adapter.AboveRegImgAddAdapter;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class AboveRegImgAddFragment extends ImgAddFragment {
    /**
     * Arguments come from the base class's getArgs(target), so create instances through this
     * factory rather than the constructor.
     */
    public static AboveRegImgAddFragment newInstance(ImgFragmentTarget target) {
        AboveRegImgAddFragment fragment = new AboveRegImgAddFragment();
        fragment.setArguments(getArgs(target));
        return fragment;
    }

    /**
     * Supplies the adapter; the image-choice request is passed through unchanged to
     * AboveRegImgAddAdapter.
     */
    @Override
    protected ImgAddAdapter createAdapter(LocalStringReq imgChoiceReq) {
        return new AboveRegImgAddAdapter(imgChoiceReq);
    }
}
