/*
 * Extends the allergy-list holder with a PatientInfoBundle, so one object carries the seven
 * allergy lists and the patient and diagnosis data they belong to.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;

import java.util.List;

public class DrugMoreInfoBundle extends BaseMoreInfoBundle {
    private PatientInfoBundle bundle;

    public DrugMoreInfoBundle(PatientInfoBundle bundle, List<AllergyItem> maritalAllergyList,
                              List<AllergyItem> fertilityAllergyList, List<AllergyItem> drugAllergyList,
                              List<AllergyItem> surgeryAllergyList, List<AllergyItem> historyAllergyList,
                              List<AllergyItem> foodAllergyList, List<AllergyItem> habitAllergyList) {
        // The seven lists reach BaseMoreInfoBundle in the order received; all share one type, so
        // swapping two arguments still compiles but files allergies under the wrong category.
        super(maritalAllergyList, fertilityAllergyList, drugAllergyList, surgeryAllergyList,
                historyAllergyList, foodAllergyList, habitAllergyList);
        this.bundle = bundle;
    }

    public PatientInfoBundle getBundle() {
        return bundle;
    }
}
