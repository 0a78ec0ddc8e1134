/*
 * Holds the seven history and allergy lists (marital, fertility, drug, surgery, family, food and
 * habit) that come with a patient's extra information. The no-argument constructor starts each
 * list empty, and the other constructor takes them as given. Every list can be read and replaced
 * individually. Lists are kept by reference and never copied, so changes made by a caller to a
 * list it supplied or received show up here. The class serves as the base for richer bundles.
 */
package com.fenbevia.zhongzhi.concrete.base.bean;

import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BaseMoreInfoBundle implements Serializable {
    private static final long serialVersionUID = 6669811425981655837L;

    private List<AllergyItem> maritalAllergyList;   //婚姻史
    private List<AllergyItem> fertilityAllergyList; //生育史
    private List<AllergyItem> drugAllergyList;      //药物等过敏
    private List<AllergyItem> surgeryAllergyList;   //手术史
    private List<AllergyItem> historyAllergyList;   //家族史
    private List<AllergyItem> foodAllergyList;      //食物过敏
    private List<AllergyItem> habitAllergyList;     //习惯史


    /**
     * Starting with empty lists, created with capacity 0, lets callers read or iterate any list
     * right away without a null check. That holds until a setter stores null.
     */
    public BaseMoreInfoBundle() {
        maritalAllergyList = new ArrayList<>(0);
        fertilityAllergyList = new ArrayList<>(0);
        drugAllergyList = new ArrayList<>(0);
        surgeryAllergyList = new ArrayList<>(0);
        historyAllergyList = new ArrayList<>(0);
        foodAllergyList = new ArrayList<>(0);
        habitAllergyList = new ArrayList<>(0);
    }

    /**
     * Stores the caller's lists unchecked; a null argument stays null. This differs from the
     * no-argument constructor, which guarantees non-null lists.
     */
    public BaseMoreInfoBundle(List<AllergyItem> maritalAllergyList, List<AllergyItem> fertilityAllergyList,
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

    public List<AllergyItem> getDrugAllergyList() {
        return drugAllergyList;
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

    /**
     * Each setter replaces the whole list reference rather than merging items, so earlier contents
     * are dropped from this object.
     */
    public void setMaritalAllergyList(List<AllergyItem> maritalAllergyList) {
        this.maritalAllergyList = maritalAllergyList;
    }

    public void setFertilityAllergyList(List<AllergyItem> fertilityAllergyList) {
        this.fertilityAllergyList = fertilityAllergyList;
    }

    public void setDrugAllergyList(List<AllergyItem> drugAllergyList) {
        this.drugAllergyList = drugAllergyList;
    }

    public void setSurgeryAllergyList(List<AllergyItem> surgeryAllergyList) {
        this.surgeryAllergyList = surgeryAllergyList;
    }

    public void setHistoryAllergyList(List<AllergyItem> historyAllergyList) {
        this.historyAllergyList = historyAllergyList;
    }

    public void setFoodAllergyList(List<AllergyItem> foodAllergyList) {
        this.foodAllergyList = foodAllergyList;
    }

    public void setHabitAllergyList(List<AllergyItem> habitAllergyList) {
        this.habitAllergyList = habitAllergyList;
    }
}
