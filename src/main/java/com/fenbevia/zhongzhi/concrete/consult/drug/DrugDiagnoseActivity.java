/*
 * Runs the diagnosis step of a drug consultation on top of DiagnoseActivity. The base screen
 * collects diagnoses, and startNext sends them along with the chosen disease and the order id. On
 * success, DrugPatientInfoActivity opens with the same param.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugDiagnoseParam;
import com.fenbevia.zhongzhi.concrete.base.request.SendDrugOrderReq;
import com.fenbevia.zhongzhi.concrete.consult.disease.DiagnoseActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;

public class DrugDiagnoseActivity extends DiagnoseActivity {
    private DrugDiagnoseParam param;

    public static Intent getDiagnoseIntent(Context context, DrugDiagnoseParam param) {

        // The base intent is built from the disease alone. Retargeting it and adding the full
        // param under "data" keeps the base extras that DiagnoseActivity reads.
        Intent intent = DiagnoseActivity.getDiagnoseIntent(context, param.getDisease());

        intent.setClass(context, DrugDiagnoseActivity.class);
        intent.putExtra("data", param);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.param = (DrugDiagnoseParam) getIntent().getSerializableExtra("data");

    }

    @Override
    protected void startNext(DiagnoseBundle bundle) {

        // The order id comes from the nested AddDrugOrderParam that DiseaseCatalogueActivity
        // passed along.
        new SendDrugOrderReq(param.getDisease(), param.getParam().getOrderId(), bundle.getDiagnoses(), this, this, this).startRequest();
    }


    @Override
    public void onParseSuccess(Object object, int taskId, MultiLoader loader) {
        // Replies that arrive after finishing are ignored, and other task ids go to
        // DiagnoseActivity.
        if (isFinishing()) return;

        switch (taskId) {
            case SendDrugOrderReq.ID: {
                startActivity(DrugPatientInfoActivity.getDrugPatientIntent(this, param));
                break;
            }
            default: {
                super.onParseSuccess(object, taskId, loader);
            }
        }
    }
}
