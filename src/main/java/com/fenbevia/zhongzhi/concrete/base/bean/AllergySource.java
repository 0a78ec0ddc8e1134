/*
 * Groups seven lists of history and allergy items (marital, fertility, drug, surgery, family, food
 * and habit) into one serializable value. Each list is supplied once through the constructor and
 * read back through its getter. Only the drug list can be replaced afterwards, through its setter.
 * No list is copied, so whatever reference the caller passes, including null, is what the getters
 * return.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;

import java.io.Serializable;
import java.util.List;

public class AllergySource implements Serializable {
    private static final long serialVersionUID = -915665437631058186L;

    private List<AllergyItem> maritalAllergyList;   //婚姻史
    private List<AllergyItem> fertilityAllergyList; //生育史
    private List<AllergyItem> drugAllergyList;      //药物等过敏
    private List<AllergyItem> surgeryAllergyList;   //手术史
    private List<AllergyItem> historyAllergyList;   //家族史
    private List<AllergyItem> foodAllergyList;      //食物过敏
    private List<AllergyItem> habitAllergyList;     //习惯史

    /**
     * Every argument may be null or empty; nothing is checked or defaulted. Arguments follow the
     * field order: marital, fertility, drug, surgery, family, food, habit.
     */
    public AllergySource(List<AllergyItem> maritalAllergyList, List<AllergyItem> fertilityAllergyList,
                         List<AllergyItem> drugAllergyList, List<AllergyItem> surgeryAllergyList,
                         List<AllergyItem> historyAllergyList, List<AllergyItem> foodAllergyList,
                         List<AllergyItem> habitAllergyList) {
        this.maritalAllergyList = maritalAllergyList;
        this.fertilityAllergyList = fertilityAllergyList;
        this.drugAllergyList = drugAllergyList;
        this.surgeryAllergyList = surgeryAllergyList;
        this.historyAllergyList = historyAllergyList;
        this.foodAllergyList = foodAllergyList;
        this.habitAllergyList = habitAllergyList;
    }

    /**
     * Returns the stored list itself, so callers that add to or clear it change this object's
     * contents as well.
     */
    public List<AllergyItem> getDrugAllergyList() {
        return drugAllergyList;
    }

    /**
     * The only mutator here; the other six lists keep the reference given at construction for the
     * object's lifetime.
     */
    public void setDrugAllergyList(List<AllergyItem> drugAllergyList) {
        this.drugAllergyList = drugAllergyList;
    }

    public List<AllergyItem> getFoodAllergyList() {
        return foodAllergyList;
    }

    public List<AllergyItem> getMaritalAllergyList() {
        return maritalAllergyList;
    }

    public List<AllergyItem> getFertilityAllergyList() {
        return fertilityAllergyList;
    }

    public List<AllergyItem> getSurgeryAllergyList() {
        return surgeryAllergyList;
    }

    public List<AllergyItem> getHistoryAllergyList() {
        return historyAllergyList;
    }

    public List<AllergyItem> getHabitAllergyList() {
        return habitAllergyList;
    }
}
