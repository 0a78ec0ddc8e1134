/*
 * Image-picking fragment that reuses ImgAddFragment and swaps in CusImgAdapter as its adapter.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.adapter.CusImgAdapter;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class CustomImgFragment extends ImgAddFragment {
    /**
     * Declared to return the base type ImgAddFragment, so callers receive it without the concrete
     * class.
     */
    public static ImgAddFragment newInstance(ImgFragmentTarget target) {
        CustomImgFragment fragment = new CustomImgFragment();
        fragment.setArguments(getArgs(target));
        return fragment;
    }

    @Override
    protected ImgAddAdapter createAdapter(LocalStringReq imgChoiceReq) {
        return new CusImgAdapter(imgChoiceReq);
    }
}
