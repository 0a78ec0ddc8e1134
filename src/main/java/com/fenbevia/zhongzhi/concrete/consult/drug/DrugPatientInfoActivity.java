/*
 * Collects patient details for a drug consult and submits them. The static factory puts a
 * DrugDiagnoseParam into the intent under "data". When the base screen calls onNext, that param is
 * read back and combined with the entered info into a PatientInfoBundle, which is sent as an
 * AddDrugPatientInfoReq with this activity as its parse observer. On success, the consult mode of
 * the submitted bundle decides whether the screen finishes (IM) or a video consult starts (VIDEO).
 * On failure, the error is shown as a toast. Request ids this class does not own are passed on to
 * the superclass.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Context;
import android.content.Intent;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasePatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugDiagnoseParam;
import com.fenbevia.zhongzhi.concrete.base.bean.PatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AddDrugPatientInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.BaseAddPatientInfoReq;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;
import com.fenbevia.zhongzhi.concrete.consult.ptient.BasePatientInfoActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@InitTitle(getTitle = R.string.patient_hint_0)
public class DrugPatientInfoActivity extends BasePatientInfoActivity implements OnParseObserver2<Object> {

    /**
     * The "data" key here must match the one onNext reads with getSerializableExtra.
     */
    public static Intent getDrugPatientIntent(Context context, DrugDiagnoseParam param) {
        Intent intent = new Intent(context, DrugPatientInfoActivity.class);
        intent.putExtra("data", param);
        return intent;
    }

    @Override
    protected ConsultType fetchConsultType() {
        // Tells the shared base screen that this flow is the drug consult type.
        return ConsultType.DRUG;
    }

    @Override
    protected void onUpdateAllergy(BaseMoreInfoBundle bundle) {

    }

    @Override
    protected void onNext(BasePatientInfoBundle infoBundle) {
        // If the activity was not started through getDrugPatientIntent, param is null and that
        // null goes into the bundle.
        DrugDiagnoseParam param = (DrugDiagnoseParam) getIntent().getSerializableExtra("data");
        PatientInfoBundle bundle = new PatientInfoBundle(param, infoBundle);
        // The activity itself implements OnParseObserver2, so the results of this request come
        // back to onParseSuccess and onFailSession below.
        new AddDrugPatientInfoReq(bundle, this, this, this).startRequest();
    }

    @Override
    public void onParseSuccess(Object result, int id, MultiLoader multiLoader) {
        switch (id) {
            case BaseAddPatientInfoReq.ID:
                // The cast holds because onNext is the only place in this class that issues this
                // id, and it always uses an AddDrugPatientInfoReq; reading the bundle back from
                // the request ties the branch to the mode that was actually submitted.
                AddDrugPatientInfoReq req = (AddDrugPatientInfoReq) multiLoader;
                PatientInfoBundle bundle = req.getBundle();
                // Any mode other than IM or VIDEO ends the success case with nothing done.
                switch (bundle.getInfoBundle().getMode()){
                    case IM:            onFinishAdded();                    break;
                    case VIDEO:         goForVideoConsult();                break;
                }
                break;
            default:
                super.onParseSuccess(result, id, multiLoader);
        }
    }

    @Override
    public void onFailSession(String errorInfo, int failCode, int id, MultiLoader multiLoader) {
        switch (id) {
            case BaseAddPatientInfoReq.ID:
                // A failure of the add request is handled here and not passed to the superclass.
                displayToast(errorInfo);
                resetResultUrls();
                break;
            default:
                super.onFailSession(errorInfo, failCode, id, multiLoader);
        }
    }
}
