/*
 * Deprecated extra-details screen for a disease consult. The parent activity gathers the allergy
 * and history inputs and calls next, which wraps them with the DiseasePatientBundle from the
 * intent and sends AddDiseasePatientMoreInfoReq. When that request succeeds, onFinishAdded ends
 * the flow.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.content.Context;
import android.content.Intent;

import com.fenbevia.zhongzhi.concrete.base.bean.DiseaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.DiseasePatientBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AddDiseasePatientMoreInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;
import com.fenbevia.zhongzhi.concrete.consult.ptient.PatientInfoMoreActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;

import java.util.List;

@Deprecated
public class DiseaseMoreInfoActivity extends PatientInfoMoreActivity {

    /**
     * The bundle goes under "bundle" and is read back in next.
     */
    public static Intent newMoreInfoIntent(Context context, DiseasePatientBundle bundle){
        Intent intent = new Intent(context, DiseaseMoreInfoActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }

    @Override
    protected void next(List<AllergyItem> maritalAllergyList, List<AllergyItem> fertilityAllergyList,
                        List<AllergyItem> drugAllergyList, String drug,
                        List<AllergyItem> surgeryAllergyList, String surgery,
                        List<AllergyItem> historyAllergyList, String history,
                        List<AllergyItem> foodAllergyList, String foodDrug,
                        List<AllergyItem> habitAllergyList, String habit) {
        // Without a bundle extra, nothing is sent and the screen stays open.
        DiseasePatientBundle bundle = (DiseasePatientBundle) getIntent().getSerializableExtra("bundle");
        if(bundle != null){
            // The marital, fertility, drug, surgery, history, food and habit lists go in, in that
            // order, alongside the patient bundle.
            DiseaseMoreInfoBundle moreInfoBundle = new DiseaseMoreInfoBundle(bundle, maritalAllergyList,
                    fertilityAllergyList, drugAllergyList, surgeryAllergyList,
                    historyAllergyList, foodAllergyList, habitAllergyList);
            new AddDiseasePatientMoreInfoReq(moreInfoBundle, this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object o, int id, MultiLoader multiLoader) {
        switch (id){
            case AddDiseasePatientMoreInfoReq.ID:
                // Any other request ID is ignored here.
                onFinishAdded();
                break;
        }
    }
}
