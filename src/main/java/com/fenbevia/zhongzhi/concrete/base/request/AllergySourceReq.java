/*
 * Supplies a fixed catalogue of health-history options as a request result without any network or
 * file access in the code shown. Both constructors register it under ID 125, and doRequest2
 * returns a one-element list whose single AllergySource is built by addData. addData fills seven
 * category lists with AllergyItem entries, each with a string key, a display label and false as
 * the third argument. It then hands the seven lists to the AllergySource constructor. Changing an
 * option means editing addData; keys must stay unique within a category, since each key is the
 * only machine-readable identifier an entry carries.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import com.fenbevia.zhongzhi.annotation.CacheLoad;
import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.AllergySource;
import com.fenbevia.zhongzhi.request.MultiLocalRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Both annotations are read by the request framework rather than by this class, so their effect
 * depends on code that handles MultiLocalRequest.
 */
@CacheLoad
@RequireLogin
public class AllergySourceReq extends MultiLocalRequest<List<AllergySource>> {
    /**
     * Identifier passed to the superclass by both constructors; other requests in this package use
     * different numbers, such as 501, 215 and 17.
     */
    public static final int ID = 125;

    /**
     * Accepts the simpler listener variant; the overload below takes the local-load listener, and
     * both share the same ID.
     */
    public AllergySourceReq(OnMultiSimpleLoadListener<? super List<AllergySource>> l) {
        super(ID, l);
    }

    public AllergySourceReq(OnMultiLocalLoadListener<? super List<AllergySource>> l) {
        super(ID, l);
    }

    /**
     * Always returns a new list of size one, so callers read the catalogue with get(0); nothing is
     * cached here between calls.
     */
    @Override
    protected List<AllergySource> doRequest2() {
        List<AllergySource> list = new ArrayList<>(1);
        list.add(addData());
        return list;
    }

    /**
     * Builds every category list with an initial capacity equal to the number of entries added
     * below, for example 9 for drugs and 14 for surgery. Every AllergyItem is created with false
     * as its third argument.
     */
    private AllergySource addData() {
        // 婚姻过敏
        List<AllergyItem> maritalAllergyList = new ArrayList<>(4);
        // 生育过敏
        List<AllergyItem> fertilityAllergyList = new ArrayList<>(4);
        // 用药过敏
        List<AllergyItem> drugAllergyList = new ArrayList<>(9);
        // 手术或外伤过敏
        List<AllergyItem> surgeryAllergyList = new ArrayList<>(14);
        // 疾病史过敏
        List<AllergyItem> historyAllergyList = new ArrayList<>(11);
        // 食物过敏
        List<AllergyItem> foodAllergyList = new ArrayList<>(10);
        // 个人习惯过敏
        List<AllergyItem> habitAllergyList = new ArrayList<>(11);

        // Marital and fertility keys are numbered from 1, as are the habit keys further down.
        maritalAllergyList.add(new AllergyItem("marital_1", "已婚", false));
        maritalAllergyList.add(new AllergyItem("marital_2", "未婚", false));
        maritalAllergyList.add(new AllergyItem("marital_3", "离异", false));
        maritalAllergyList.add(new AllergyItem("marital_4", "丧偶", false));

        fertilityAllergyList.add(new AllergyItem("fertility_1", "未生育", false));
        fertilityAllergyList.add(new AllergyItem("fertility_2", "备孕期", false));
        fertilityAllergyList.add(new AllergyItem("fertility_3", "怀孕期", false));
        fertilityAllergyList.add(new AllergyItem("fertility_4", "已生育", false));

        // Drug keys run from drug_2 to drug_10, nine entries, so there is no drug_1 key in this
        // catalogue.
        drugAllergyList.add(new AllergyItem("drug_2", "青霉素", false));
        drugAllergyList.add(new AllergyItem("drug_3", "头孢类抗生素", false));
        drugAllergyList.add(new AllergyItem("drug_4", "破伤风抗毒素（TAT)", false));
        drugAllergyList.add(new AllergyItem("drug_5", "普鲁卡因", false));
        drugAllergyList.add(new AllergyItem("drug_6", "地卡恩", false));
        drugAllergyList.add(new AllergyItem("drug_7", "磺胺类药物", false));
        drugAllergyList.add(new AllergyItem("drug_8", "维生素B1", false));
        drugAllergyList.add(new AllergyItem("drug_9", "阿司匹林", false));
        drugAllergyList.add(new AllergyItem("drug_10", "泛影葡胺", false));

        // Surgery and injury keys run from surgery_2 to surgery_15, fourteen entries.
        surgeryAllergyList.add(new AllergyItem("surgery_2", "颅脑手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_3", "颈部手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_4", "胸部手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_5", "腹部手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_6", "背部手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_7", "四肢手术", false));
        surgeryAllergyList.add(new AllergyItem("surgery_8", "骨折", false));
        surgeryAllergyList.add(new AllergyItem("surgery_9", "头部外伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_10", "烧伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_11", "烫伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_12", "肌腱损伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_13", "皮肤软组织损伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_14", "刀砍伤", false));
        surgeryAllergyList.add(new AllergyItem("surgery_15", "刀刺伤", false));

        // History keys run from history_2 to history_12 across this group and the next, eleven
        // entries in one list.
        historyAllergyList.add(new AllergyItem("history_2", "高血压", false));
        historyAllergyList.add(new AllergyItem("history_3", "糖尿病", false));
        historyAllergyList.add(new AllergyItem("history_4", "心脏病", false));
        historyAllergyList.add(new AllergyItem("history_5", "脑梗", false));
        historyAllergyList.add(new AllergyItem("history_6", "脑出血", false));

        historyAllergyList.add(new AllergyItem("history_7", "癌症", false));
        historyAllergyList.add(new AllergyItem("history_8", "过敏性疾病", false));
        historyAllergyList.add(new AllergyItem("history_9", "哮喘", false));
        historyAllergyList.add(new AllergyItem("history_10", "癫痫病", false));
        historyAllergyList.add(new AllergyItem("history_11", "白癜风", false));
        historyAllergyList.add(new AllergyItem("history_12", "近视", false));

        // Food keys run from food_2 to food_11, ten entries.
        foodAllergyList.add(new AllergyItem("food_2", "芒果", false));
        foodAllergyList.add(new AllergyItem("food_3", "牛奶", false));
        foodAllergyList.add(new AllergyItem("food_4", "海鲜", false));
        foodAllergyList.add(new AllergyItem("food_5", "粥", false));
        foodAllergyList.add(new AllergyItem("food_6", "香菇", false));
        foodAllergyList.add(new AllergyItem("food_7", "黄瓜", false));
        foodAllergyList.add(new AllergyItem("food_8", "花粉", false));
        foodAllergyList.add(new AllergyItem("food_9", "油漆", false));
        foodAllergyList.add(new AllergyItem("food_10", "皮毛", false));
        foodAllergyList.add(new AllergyItem("food_11", "化妆品", false));

        // Habit keys run from habit_1 to habit_11, eleven entries.
        habitAllergyList.add(new AllergyItem("habit_1", "低头族", false));
        habitAllergyList.add(new AllergyItem("habit_2", "久坐", false));
        habitAllergyList.add(new AllergyItem("habit_3", "久站", false));
        habitAllergyList.add(new AllergyItem("habit_4", "吸烟", false));
        habitAllergyList.add(new AllergyItem("habit_5", "饮酒", false));
        habitAllergyList.add(new AllergyItem("habit_6", "熬夜", false));
        habitAllergyList.add(new AllergyItem("habit_7", "跷二郎腿", false));
        habitAllergyList.add(new AllergyItem("habit_8", "强忍大小便", false));
        habitAllergyList.add(new AllergyItem("habit_9", "饭后卧床", false));
        habitAllergyList.add(new AllergyItem("habit_10", "如厕看书报", false));
        habitAllergyList.add(new AllergyItem("habit_11", "不喜喝水", false));

        // Argument order matters here: marital, fertility, drug, surgery, history, food, habit.
        // Swapping two lists of the same type would compile but mislabel the categories.
        return new AllergySource(maritalAllergyList,
                fertilityAllergyList, drugAllergyList, surgeryAllergyList,
                historyAllergyList, foodAllergyList, habitAllergyList);
    }
}
