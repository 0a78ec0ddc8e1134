/*
 * Image-picking fragment built on ImgAddFragment that differs only in its adapter, which, unlike
 * the other image fragments here, also receives the host activity.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.adapter.BelowRegImgAddAdapter;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class BelowRegImgAddFragment extends ImgAddFragment {
    public static BelowRegImgAddFragment newInstance(ImgFragmentTarget target) {
        BelowRegImgAddFragment fragment = new BelowRegImgAddFragment();
        fragment.setArguments(getArgs(target));
        return fragment;
    }

    @Override
    protected ImgAddAdapter createAdapter(LocalStringReq imgChoiceReq) {
        // getActivity() is null if the fragment is not attached when this runs, and that null is
        // passed on to the adapter.
        return new BelowRegImgAddAdapter(getActivity(), imgChoiceReq);
    }
}
