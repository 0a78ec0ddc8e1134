/*
 * Lets the user pick a disease for a drug consultation order, either from the catalogue or by
 * adding a free-text disease, then moves the order to the next step. The AddDrugOrderParam from
 * the launching intent carries the order id and drugs and travels with every forward step. A
 * catalogue pick goes straight to DrugDiagnoseActivity. An added disease is first sent with
 * SendDiseaseOrder2Req and, on success, leads to DrugPatientInfoActivity. The first disease type
 * is selected as soon as the type list arrives.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.AddDrugOrderParam;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.bean.DrugDiagnoseParam;
import com.fenbevia.zhongzhi.concrete.base.request.DiseaseTypeRequest;
import com.fenbevia.zhongzhi.concrete.base.request.SendDiseaseOrder2Req;
import com.fenbevia.zhongzhi.concrete.consult.disease.AddDiseaseActivity;
import com.fenbevia.zhongzhi.concrete.consult.disease.BaseCatalogueActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.List;

@InitTitle(getTitle = R.string.disease_hint_0, getRightText = R.string.disease_hint_2)
public class DiseaseCatalogueActivity extends BaseCatalogueActivity implements OnParseObserver2<Object> {
    /**
     * Request code for the add-disease screen, matched in onActivityResult.
     */
    public static final int ADD_DISEASE_CODE = 1012;
    private AddDrugOrderParam param;

    /**
     * The param is stored under the "data" key that onResume and onActivityResult read back.
     */
    public static Intent newCatIntent(Context context, AddDrugOrderParam param) {
        Intent intent = new Intent(context, DiseaseCatalogueActivity.class);
        intent.putExtra("data", param);
        return intent;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read from the launching intent on every resume. It stays null until the first onResume
        // or result, and both clicks and results depend on it.
        this.param = (AddDrugOrderParam) getIntent().getSerializableExtra("data");
    }

    @Override
    protected DiseaseTypeRequest createTypeRequest() {
        return new DiseaseTypeRequest(this);
    }

    @Override
    protected void onClickRightTitleTxt(View rightTextView) {
        startActivityForResult(new Intent(this, AddDiseaseActivity.class), ADD_DISEASE_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case ADD_DISEASE_CODE: {
                    String disease = data.getStringExtra("desc");
                    // onActivityResult can run before onResume has set the field, so the param is
                    // read from the intent here if it is still null.
                    if (param == null) {
                        param = (AddDrugOrderParam) getIntent().getSerializableExtra("data");
                    }

                    // A result without a "desc" extra sends nothing.
                    if (disease != null) {
                        new SendDiseaseOrder2Req(param.getOrderId(), disease, this, this, this).startRequest();
                    }
                    break;
                }

            }
        }
    }

    @Override
    public void onRecycleItemClick(BaseDisease disease) {
        onNext(disease);
    }

    @Override
    public void onParseSuccess(Object object, int taskId, MultiLoader loader) {

        // Replies that arrive once the activity is finishing are dropped, so a closing screen
        // opens nothing.
        if (isFinishing()) return;

        switch (taskId) {
            case DiseaseTypeRequest.ID: {
                // select the first disease type by default (from the reply: the type adapter is
                // filled after this screen hears 124)
                List<String> types = (List<String>) object;
                // An empty type list leaves no type selected.
                if (types.size() >= 1) {
                    String name = types.get(0);
                    onClickType(name);
                    getTypeAdapter().setSelectedName(name);
                }
                break;
            }

            case SendDiseaseOrder2Req.ID: {
                SendDiseaseOrder2Req request2 = (SendDiseaseOrder2Req) loader;
                // The disease passed on is built from the symptom this request sent, with an empty
                // first field. The reply object itself is not read.
                startActivity(DrugPatientInfoActivity.getDrugPatientIntent(this, new DrugDiagnoseParam(param, new BaseDisease("", request2.getSymptom()))));

                break;
            }
        }

    }

    protected void onNext(BaseDisease disease) {


        // The order param travels on together with the disease chosen from the catalogue.
        startActivity(DrugDiagnoseActivity.getDiagnoseIntent(this, new DrugDiagnoseParam(param, disease)));

    }
}
