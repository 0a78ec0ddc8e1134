/*
 * Narrows the generic history request to a drug bundle and supplies its order id. The id is copied
 * once, when the request is built.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugMoreInfoBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@RequireLogin
@Deprecated
public class AddPatientMoreInfoReq extends AddBasePatientMoreInfoReq<DrugMoreInfoBundle> {
    private String inquiryOrderId;

    public AddPatientMoreInfoReq(DrugMoreInfoBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super(ID, bundle, failListener, loadObserver, parseObserver);
        // Copied once, in the constructor, from the nested parameters; each link in the chain must
        // be non-null at that point.
        this.inquiryOrderId = bundle.getBundle().getParam().getParam().getOrderId();
    }

    @Override
    protected String getInquiryOrderId() {
        return inquiryOrderId;
    }

    public static final int ID = 126;
}
