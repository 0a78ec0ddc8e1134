/*
 * Extends the base history and allergy lists with the disease and patient bundle they were
 * collected for. The seven lists are handed straight to BaseMoreInfoBundle.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;

import java.util.List;

public class DiseaseMoreInfoBundle extends BaseMoreInfoBundle {

    private DiseasePatientBundle bundle;

    /**
     * The bundle comes first, followed by the seven lists in the base constructor's order. The
     * lists are stored unchecked, so nulls stay null.
     */
    public DiseaseMoreInfoBundle(DiseasePatientBundle bundle, List<AllergyItem> maritalAllergyList,
                                 List<AllergyItem> fertilityAllergyList,
                                 List<AllergyItem> drugAllergyList, List<AllergyItem> surgeryAllergyList,
                                 List<AllergyItem> historyAllergyList, List<AllergyItem> foodAllergyList,
                                 List<AllergyItem> habitAllergyList) {
        super(maritalAllergyList, fertilityAllergyList, drugAllergyList, surgeryAllergyList, historyAllergyList,
                foodAllergyList, habitAllergyList);
        this.bundle = bundle;
    }

    public DiseasePatientBundle getBundle() {
        return bundle;
    }
}
