/*
 * Image-picking fragment that reuses ImgAddFragment and only supplies PatientImgAddAdapter as its
 * adapter.
 */
package com.fenbevia.zhongzhi.concrete.base.fragment;

import com.fenbevia.zhongzhi.adapter.ImgAddAdapter;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.adapter.PatientImgAddAdapter;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.request.LocalStringReq;

public class PatientImgAddFragment extends ImgAddFragment {
    public static PatientImgAddFragment newInstance(ImgFragmentTarget target) {
        PatientImgAddFragment fragment = new PatientImgAddFragment();
        fragment.setArguments(getArgs(target));
        return fragment;
    }

    @Override
    protected ImgAddAdapter createAdapter(LocalStringReq imgChoiceReq) {
        // The image-choice request from the base class is handed unchanged to the patient adapter.
        return new PatientImgAddAdapter(imgChoiceReq);
    }
}
