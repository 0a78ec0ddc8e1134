/*
 * Posts a chosen disease for an inquiry order, together with question-and-answer pairs built from
 * a list of diagnoses. getParamBody reads several values at the moment the body is built: the
 * disease id and name, the order id, and the selected symptoms of each diagnosis. Any changes made
 * to those objects before that moment are therefore included in what is sent. The response is not
 * parsed, and the result is always null.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.concrete.base.bean.Symptom;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class SendDrugOrderReq extends Post<Void> {

    public static final int ID = 210;

    private BaseDisease diseaseResult;

    private String inquiryOrderId;

    private List<Diagnose> diagnoses;

    public SendDrugOrderReq(BaseDisease diseaseResult, String inquiryOrderId, List<Diagnose> diagnoses,
                            OnFailSessionObserver2 onFailListener, OnLoadObserver2 onLoadListener,
                            OnParseObserver2<? super Void> onParseListener) {
        super(ID, onFailListener, onLoadListener, onParseListener);
        this.diseaseResult = diseaseResult;
        this.inquiryOrderId = inquiryOrderId;
        this.diagnoses = diagnoses;
    }

    @Override
    protected Void parseBody(JSONObject jBody) throws JSONException {

        return null;
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {


        JSONObject jParam = new JSONObject();
        jParam.put("diseaseId", diseaseResult.getId());
        jParam.put("disease", diseaseResult.getName());
        jParam.put("inquiryOrderId", inquiryOrderId);

        JSONArray jQas = new JSONArray();
        // Each diagnosis yields at most one "qas" entry, and one with an empty symptom list is
        // passed over.
        for (Diagnose d : diagnoses) {
            JSONObject jQa = new JSONObject();
            if (!d.getSymptoms().isEmpty()) {
                // 拼接已选中的症状
                StringBuilder sb = new StringBuilder();
                // Selected names are trimmed and joined with no separator; for example, selected "
                // fever" and "cough " give "fevercough".
                for (Symptom s : d.getSymptoms()) {
                    if (s.isSelected()) {
                        sb.append(s.getName().trim());
                    }
                }
                // When nothing was selected, the half-built jQa is dropped, so no question is sent
                // with an empty answer.
                if (sb.length() < 1) {
                    // 全部没选
                    continue;
                }
                jQa.put("answer", sb.toString());
                jQa.put("question", d.getTitle());
                jQas.put(jQa);
            }
        }
        // The array is always put, even when empty, so "qas" appears as [] when no diagnosis had a
        // selected symptom.
        jParam.put("qas", jQas);

        return jParam.toString();
    }

    @Override
    protected String getApi() {
        return "/inquiry/drug-dis";
    }

    public BaseDisease getDiseaseResult() {
        return diseaseResult;
    }
}
