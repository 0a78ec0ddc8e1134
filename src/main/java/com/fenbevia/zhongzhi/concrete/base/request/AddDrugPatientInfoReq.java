/*
 * Sends patient info for a drug inquiry through BaseAddPatientInfoReq. The order id is resolved
 * from the nested parameters of the patient info bundle.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.PatientInfoBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@RequireLogin
public class AddDrugPatientInfoReq extends BaseAddPatientInfoReq {
    private PatientInfoBundle bundle;

    public AddDrugPatientInfoReq(PatientInfoBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super String> parseObserver) {
        super(bundle.getInfoBundle(), failListener, loadObserver, parseObserver);
        this.bundle = bundle;
    }

    @Override
    protected String getOrderId() {
        // Resolved on each call, so an id set on the nested parameters after construction is used.
        return bundle.getParam().getParam().getOrderId();
    }

    public PatientInfoBundle getBundle() {
        return bundle;
    }
}
