/*
 * Posts a patient's details and health history to /inquiry/pat for an order whose id a subclass
 * supplies. getParamBody copies the basic fields from the bundle. It then writes the drug
 * allergies twice: once as a plain name array, and once among seven question-and-answer entries
 * under "qas". Image strings go into medicalRecordImage. The response content is discarded and the
 * parsed result is always an empty string.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasePatientInfoBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public abstract class BaseAddPatientInfoReq extends Post<String> {
    public static final int ID = 215;

    /**
     * Set once in the constructor; getParamBody reads both it and its nested BaseMoreInfoBundle,
     * so neither may be null when the body is built.
     */
    private BasePatientInfoBundle bundle;

    public BaseAddPatientInfoReq(BasePatientInfoBundle bundle,
                                 OnFailSessionObserver2 lsob, OnLoadObserver2 lob,
                                 OnParseObserver2<? super String> pl) {
        super(ID, lsob, lob, pl);
        this.bundle = bundle;
    }

    @Override
    protected String parseBody(JSONObject object) throws JSONException {
        // The response body is not inspected, and observers always receive "".
        return "";
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("gender", bundle.getGenderCode());
        // getOrderId is the one abstract hook, so each subclass decides which order this patient
        // record attaches to.
        object.put("inquiryOrderId", getOrderId());
        object.put("name", bundle.getName());
        object.put("age", bundle.getAge());
        object.put("mobile", bundle.getPhone());
        object.put("type", bundle.getType());
        object.put("mode", bundle.getMode());

        BaseMoreInfoBundle moreInfoBundle = bundle.getInfoBundle();
        JSONArray drugAllergyArray = new JSONArray();
        for (AllergyItem item : moreInfoBundle.getDrugAllergyList()) {
            drugAllergyArray.put(item.getName());
        }
        // An empty selection is sent as a one-element array holding the placeholder text rather
        // than as an empty array.
        if (moreInfoBundle.getDrugAllergyList().isEmpty())
            drugAllergyArray.put("未发现");
        object.put("drugAllergyHistory", drugAllergyArray);

        JSONArray otherArray = new JSONArray();

        // The qas entries are appended in this fixed order, each with its own placeholder for an
        // empty list; the drug list appears here and also in drugAllergyHistory above.
        handleAllergyList("药物过敏史", moreInfoBundle.getDrugAllergyList(), otherArray, "未发现");
        handleAllergyList("婚姻状态", moreInfoBundle.getMaritalAllergyList(), otherArray, "暂无");
        handleAllergyList("生育状态", moreInfoBundle.getFertilityAllergyList(), otherArray, "暂无");
        handleAllergyList("手术或外伤", moreInfoBundle.getSurgeryAllergyList(), otherArray, "暂无");
        handleAllergyList("家族病史", moreInfoBundle.getHistoryAllergyList(), otherArray, "暂无");
        handleAllergyList("食物/接触物过敏", moreInfoBundle.getFoodAllergyList(), otherArray, "暂无");
        handleAllergyList("个人习惯", moreInfoBundle.getHabitAllergyList(), otherArray, "暂无");
        object.put("qas", otherArray);

        JSONArray imgArray = new JSONArray();
        // Images are copied as strings in list order; an empty image list yields an empty
        // medicalRecordImage array.
        for (String img : bundle.getImages()) {
            imgArray.put(img);
        }
        object.put("medicalRecordImage", imgArray);

        return object.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/pat";
    }

    /**
     * When the list is empty, a placeholder item is added to that same list, with an empty key,
     * the hint as its name and true as the third argument, so the bundle's list is no longer empty
     * afterwards. Names are then joined with a full-width comma: names A and B give "A，B，", and
     * the last character is removed to give "A，B".
     */
    private void handleAllergyList(String question, List<AllergyItem> items,
                                   JSONArray array, String emptyHint) throws JSONException {
        if (items.isEmpty())
            items.add(new AllergyItem("", emptyHint, true));

        StringBuilder drugBuilder = new StringBuilder();
        for (AllergyItem item : items) {
            drugBuilder.append(item.getName()).append("，");
        }
        // The list holds at least one item by this point, so the builder is never empty when its
        // trailing separator is deleted.
        drugBuilder.deleteCharAt(drugBuilder.length() - 1);
        array.put(getQuesAndAns(question, drugBuilder.toString()));
    }

    /**
     * Builds one {"question", "answer"} object; handleAllergyList appends it to the qas array.
     */
    private JSONObject getQuesAndAns(String question, String answer) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("question", question);
        obj.put("answer", answer);
        return obj;
    }

    protected abstract String getOrderId();
}
