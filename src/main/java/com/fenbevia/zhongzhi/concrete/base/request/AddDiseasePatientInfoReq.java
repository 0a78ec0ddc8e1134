/*
 * Sends patient info for a disease inquiry through BaseAddPatientInfoReq. The order id is taken
 * from the disease bundle that AddDiseaseOrderReq filled in.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseasePatientBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@RequireLogin
public class AddDiseasePatientInfoReq extends BaseAddPatientInfoReq {
    private DiseasePatientBundle bundle;

    public AddDiseasePatientInfoReq(DiseasePatientBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super String> parseObserver) {
        super(bundle.getInfoBundle(), failListener, loadObserver, parseObserver);
        this.bundle = bundle;
    }

    @Override
    protected String getOrderId() {
        // Read on each call, so it reflects the id stored in the bundle once AddDiseaseOrderReq
        // has parsed its response.
        return bundle.getBundle().getOrderId();
    }

    public DiseasePatientBundle getBundle() {
        return bundle;
    }
}
