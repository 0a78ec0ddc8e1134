/*
 * Builds a login-required POST that sends a patient's extra history to the server as
 * question/answer pairs. getParamBody reads seven lists from the bundle in a fixed order. Each
 * list goes through handleAllergyList and getQuesAndAns and becomes one {question, answer} object
 * in the qas array. The order id is then added from getInquiryOrderId, which returns an empty
 * string here and is overridden by subclasses. The response body is not read: parseBody returns
 * null as the Void result.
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
public class AddBasePatientMoreInfoReq<T extends BaseMoreInfoBundle> extends Post<Void> {
    /**
     * Lists are read from this bundle each time getParamBody runs, and handleAllergyList may add
     * items to them.
     */
    private T bundle;
    public AddBasePatientMoreInfoReq(int id, T bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super Void> parseObserver) {
        super(id, failListener, loadObserver, parseObserver);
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
        // The call order sets the order of entries in qas. Only this first section uses a
        // different fallback text from the other six.
        handleAllergyList("药物过敏史", bundle.getDrugAllergyList(), qas, "未发现");
        handleAllergyList("婚姻状态", bundle.getMaritalAllergyList(), qas, "暂无");
        handleAllergyList("生育状态", bundle.getFertilityAllergyList(), qas, "暂无");
        handleAllergyList("手术或外伤", bundle.getSurgeryAllergyList(), qas, "暂无");
        handleAllergyList("家族病史", bundle.getHistoryAllergyList(), qas, "暂无");
        handleAllergyList("食物/接触物过敏", bundle.getFoodAllergyList(), qas, "暂无");
        handleAllergyList("个人习惯", bundle.getHabitAllergyList(), qas, "暂无");
        data.put("qas", qas);
        data.put("inquiryOrderId", getInquiryOrderId());
        return data.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/med-his";
    }

    private void handleAllergyList(String title, List<AllergyItem> list, JSONArray qas, String defaultValue) throws JSONException {
        // An empty list gets one placeholder item built from the default text, so every section
        // still produces an answer. The item goes into the bundle's own list and is still there on
        // later calls.
        if (list.isEmpty()) list.add(new AllergyItem("", defaultValue, true));

        StringBuilder sb = new StringBuilder();
        for (AllergyItem item : list)
            sb.append(item.getName()).append("，");
        // Removes the trailing separator. The list is never empty at this point, so there is
        // always one to remove; for names A and B the answer becomes A，B.
        sb.deleteCharAt(sb.length() - 1);

        qas.put(getQuesAndAns(title, sb.toString()));
    }

    private JSONObject getQuesAndAns(String ques, String ans) throws JSONException {
        JSONObject object = new JSONObject();
        object.put("question", ques);
        object.put("answer", ans);
        return object;
    }

    public T getBundle() {
        return bundle;
    }

    /**
     * Returns an empty string by default; subclasses return an order id they read from their
     * bundle in the constructor.
     */
    protected String getInquiryOrderId() {
        return "";
    }
}
