/*
 * Builds the same login-required question/answer POST as AddBasePatientMoreInfoReq, but the class
 * is not generic. The caller passes the order id straight into the constructor instead of a
 * subclass overriding a getter. The request uses its own fixed ID. getParamBody turns seven bundle
 * lists, in a fixed order, into qas entries through handleAllergyList and getQuesAndAns, then adds
 * the stored order id. The response body is ignored.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
@Deprecated
public class AddBasePatientMoreInfoReq2 extends Post<Void> {
    private BaseMoreInfoBundle bundle;
    /**
     * Sent as-is in the body; no check is made for null or empty.
     */
    private String inquiryOrderId;

    public AddBasePatientMoreInfoReq2(String inquiryOrderId, BaseMoreInfoBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.inquiryOrderId = inquiryOrderId;
        this.bundle = bundle;
    }

    @Override
    protected Void parseBody(JSONObject obj) throws JSONException {
        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject data = new JSONObject();
        JSONArray qas = new JSONArray();
        // The call order sets the order of entries in qas. Each call adds exactly one entry, so
        // the array always has seven.
        handleAllergyList("药物过敏史", bundle.getDrugAllergyList(), qas, "未发现");
        handleAllergyList("婚姻状态", bundle.getMaritalAllergyList(), qas, "暂无");
        handleAllergyList("生育状态", bundle.getFertilityAllergyList(), qas, "暂无");
        handleAllergyList("手术或外伤", bundle.getSurgeryAllergyList(), qas, "暂无");
        handleAllergyList("家族病史", bundle.getHistoryAllergyList(), qas, "暂无");
        handleAllergyList("食物/接触物过敏", bundle.getFoodAllergyList(), qas, "暂无");
        handleAllergyList("个人习惯", bundle.getHabitAllergyList(), qas, "暂无");
        data.put("qas", qas);
        data.put("inquiryOrderId", inquiryOrderId);
        return data.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/med-his";
    }

    private void handleAllergyList(String title, List<AllergyItem> list, JSONArray qas, String defaultValue) throws JSONException {
        // An empty list gets a placeholder item built from the default text, so no section is left
        // without an answer. The placeholder stays in the bundle's list afterwards.
        if (list.isEmpty()) list.add(new AllergyItem("", defaultValue, true));

        StringBuilder sb = new StringBuilder();
        for (AllergyItem item : list)
            sb.append(item.getName()).append("，");
        // The list is non-empty here, so at least one trailing separator exists to delete; names
        // X, Y, Z give X，Y，Z.
        sb.deleteCharAt(sb.length() - 1);

        qas.put(getQuesAndAns(title, sb.toString()));
    }

    private JSONObject getQuesAndAns(String ques, String ans) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("question", ques);
        object.put("answer", ans);
        return object;
    }

    public BaseMoreInfoBundle getBundle() {
        return bundle;
    }

    public static final int ID = 2014;
}
