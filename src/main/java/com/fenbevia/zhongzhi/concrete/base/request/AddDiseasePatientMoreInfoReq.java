/*
 * Narrows the generic history request to a disease bundle and supplies its order id. The id is
 * copied once, when the request is built.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseaseMoreInfoBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@RequireLogin
@Deprecated
public class AddDiseasePatientMoreInfoReq extends AddBasePatientMoreInfoReq<DiseaseMoreInfoBundle> {
    private String inquiryOrderId;

    public AddDiseasePatientMoreInfoReq(DiseaseMoreInfoBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super(ID, bundle, failListener, loadObserver, parseObserver);
        // Read once, in the constructor, through the nested bundles; an id set on the bundle after
        // construction is not seen.
        this.inquiryOrderId = bundle.getBundle().getBundle().getOrderId();
    }

    @Override
    public String getInquiryOrderId() {
        return inquiryOrderId;
    }

    public static final int ID = 127;
}
