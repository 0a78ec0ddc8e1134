/*
 * Patient details step of the disease consult. The parent collects the patient info and calls
 * onNext, which combines it with the DiagnoseBundle from the intent into AddDiseasePatientInfoReq.
 * On success, the chosen mode picks the next step: IM ends through onFinishAdded and VIDEO starts
 * a video consult. If that request fails, the error is shown and resetResultUrls runs; all other
 * replies and failures go to the parent.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.content.Context;
import android.content.Intent;

import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasePatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseasePatientBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AddDiseasePatientInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.BaseAddPatientInfoReq;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;
import com.fenbevia.zhongzhi.concrete.consult.ptient.BasePatientInfoActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

public class PatientInfoActivity extends BasePatientInfoActivity implements OnParseObserver2<Object> {

    /**
     * DiagnoseActivity and DiseaseCatalogueActivity both open this screen with a DiagnoseBundle
     * under "bundle".
     */
    public static Intent newInfoIntent(Context context, DiagnoseBundle bundle){
        Intent intent = new Intent(context, PatientInfoActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void onNext(BasePatientInfoBundle infoBundle) {
        DiagnoseBundle bundle = ((DiagnoseBundle) getIntent().getSerializableExtra("bundle"));
        // With no bundle extra, nothing is sent.
        if(bundle != null) {
            DiseasePatientBundle patientBundle = new DiseasePatientBundle(bundle, infoBundle);
            new AddDiseasePatientInfoReq(patientBundle, this, this, this).startRequest();
        }
    }

    @Override
    protected void onUpdateAllergy(BaseMoreInfoBundle moreInfoBundle) {

    }

    @Override
    protected ConsultType fetchConsultType() {
        // Tells the parent that this flow is the disease consult type.
        return ConsultType.DISEASE;
    }

    @Override
    public void onParseSuccess(Object o, int id, MultiLoader multiLoader) {
        switch (id) {
            // Matched on the base request's shared ID; the cast expects the loader to be the
            // disease request sent in onNext.
            case BaseAddPatientInfoReq.ID:
                AddDiseasePatientInfoReq req = ((AddDiseasePatientInfoReq) multiLoader);
                DiseasePatientBundle bundle = req.getBundle();
                // A mode other than IM or VIDEO leads nowhere after a successful save.
                switch (bundle.getInfoBundle().getMode()) {
                    case IM:
                        onFinishAdded();
                        break;
                    case VIDEO:
                        goForVideoConsult();
                        break;
                }
                break;
            default:
                super.onParseSuccess(o, id, multiLoader);
        }
    }

    @Override
    public void onFailSession(String errorInfo, int failCode, int id, MultiLoader multiLoader) {
        switch (id){
            case BaseAddPatientInfoReq.ID:
                displayToast(errorInfo);
                // After the error toast, resetResultUrls runs before the user can submit again.
                resetResultUrls();
                break;
            default:
                // Failures of any other request go to the parent's handling.
                super.onFailSession(errorInfo, failCode, id, multiLoader);
                break;
        }
    }
}
