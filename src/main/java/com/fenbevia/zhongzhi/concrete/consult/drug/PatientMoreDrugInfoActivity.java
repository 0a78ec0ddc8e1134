/*
 * Submits the extra medical history for a drug consult. getMoreInfoIntent stores a
 * PatientInfoBundle under "bundle", and next reads it back. In next, each non-empty free-text
 * field becomes one more AllergyItem in its matching list. All seven lists are then wrapped with
 * the bundle in a DrugMoreInfoBundle and sent as an AddPatientMoreInfoReq. When that request
 * succeeds, the flow ends through onFinishAdded.
 */
package com.fenbevia.zhongzhi.concrete.consult.drug;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.concrete.base.bean.DrugMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.PatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AddPatientMoreInfoReq;
import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;
import com.fenbevia.zhongzhi.concrete.consult.ptient.PatientInfoMoreActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;

import java.util.List;

/**
 * Deprecated
 */
@Deprecated
public class PatientMoreDrugInfoActivity extends PatientInfoMoreActivity {

    public static Intent getMoreInfoIntent(Context context, PatientInfoBundle bundle){
        Intent intent = new Intent(context, PatientMoreDrugInfoActivity.class);
        intent.putExtra("bundle", bundle);
        return intent;
    }
    @Override
    protected void next(List<AllergyItem> maritalAllergyList,
                        List<AllergyItem> fertilityAllergyList,
                        List<AllergyItem> drugAllergyList, String drugAllergy,
                        List<AllergyItem> surgeryAllergyList, String surgeryAllergy,
                        List<AllergyItem> historyAllergyList, String historyAllergy,
                        List<AllergyItem> foodAllergyList, String foodDrugAllergy,
                        List<AllergyItem> habitAllergyList, String habitAllergy) {


        // If the intent has no "bundle" extra, next returns without sending anything and without
        // telling the user.
        PatientInfoBundle infoBundle = (PatientInfoBundle) getIntent().getSerializableExtra("bundle");
        if (infoBundle != null){
            // Typed text is added in place to the caller's list as an item with an empty first
            // argument and true as the third, so each list must be non-null and modifiable. For
            // example, drugAllergy "penicillin" with two selected items gives a list of three. The
            // marital and fertility lists have no text field and pass through unchanged.
            if (!TextUtils.isEmpty(drugAllergy)){
                AllergyItem item = new AllergyItem("", drugAllergy, true);
                drugAllergyList.add(item);
            }

            if (!TextUtils.isEmpty(surgeryAllergy)){
                AllergyItem item = new AllergyItem("", surgeryAllergy, true);
                surgeryAllergyList.add(item);
            }

            if (!TextUtils.isEmpty(historyAllergy)){
                AllergyItem item = new AllergyItem("", historyAllergy, true);
                historyAllergyList.add(item);
            }

            // The food text field is stored in foodAllergyList, the same as the other five
            // pairings.
            if (!TextUtils.isEmpty(foodDrugAllergy)){
                AllergyItem item = new AllergyItem("", foodDrugAllergy, true);
                foodAllergyList.add(item);
            }

            if (!TextUtils.isEmpty(habitAllergy)){
                AllergyItem item = new AllergyItem("", habitAllergy, true);
                habitAllergyList.add(item);
            }

            // The list order here must match the order of the DrugMoreInfoBundle constructor
            // parameters: marital, fertility, drug, surgery, history, food, habit.
            DrugMoreInfoBundle bundle = new DrugMoreInfoBundle(infoBundle, maritalAllergyList, fertilityAllergyList, drugAllergyList, surgeryAllergyList, historyAllergyList, foodAllergyList, habitAllergyList);
            new AddPatientMoreInfoReq(bundle, this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object result, int id, MultiLoader multiLoader) {
        // Results for other ids are dropped here and not passed to the superclass.
        switch (id){
            case AddPatientMoreInfoReq.ID:
                onFinishAdded();
                break;

            default:
                break;
        }
    }

}
