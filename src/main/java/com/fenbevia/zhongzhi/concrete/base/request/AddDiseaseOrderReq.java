/*
 * Builds a login-required POST that sends the chosen disease and the selected symptoms for each
 * diagnosis, and reads back an inquiry order id. getParamBody writes the disease id and name, then
 * one qas entry for each diagnosis that has at least one selected symptom. When the response is
 * parsed, onParseSuccess writes the returned id back into the shared bundle. Later requests such
 * as AddDiseasePatientInfoReq read the order id from there.
 */
package com.fenbevia.zhongzhi.concrete.base.request;

import android.support.annotation.NonNull;

import com.fenbevia.zhongzhi.annotation.RequireLogin;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.Symptom;
import com.fenbevia.zhongzhi.request.OnFailSessionObserver2;
import com.fenbevia.zhongzhi.request.OnLoadObserver2;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.request.Post;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@RequireLogin
public class AddDiseaseOrderReq extends Post<String> {
    private DiagnoseBundle bundle;

    public AddDiseaseOrderReq(DiagnoseBundle bundle, OnFailSessionObserver2 failListener, OnLoadObserver2 loadObserver, OnParseObserver2<? super String> parseObserver) {
        super(ID, failListener, loadObserver, parseObserver);
        this.bundle = bundle;
    }

    @Override
    protected String parseBody(JSONObject obj) throws JSONException {
        // A missing inquiryOrderId gives an empty string rather than an exception.
        return obj.optString("inquiryOrderId", "");
    }

    @NonNull
    @Override
    protected String getParamBody() throws JSONException {
        JSONObject object = new JSONObject();
        object.put("patDiseaseId", bundle.getDisease().getId());
        object.put("patDisease", bundle.getDisease().getName());
        JSONArray qas = new JSONArray();
        for (Diagnose diagnose : bundle.getDiagnoses()) {
            JSONObject qa = new JSONObject();
            // A diagnosis with no symptoms, or with none selected, adds no entry, so qas can end
            // up empty.
            if (!diagnose.getSymptoms().isEmpty()) {
                StringBuilder sb = new StringBuilder();
                for (Symptom symptom : diagnose.getSymptoms()) {
                    // Selected names are trimmed and joined with no separator; selected " a " and
                    // "b" give "ab".
                    if (symptom.isSelected())
                        sb.append(symptom.getName().trim());
                }
                // An entry is added only when some selected name has text after trimming.
                if (sb.length() >= 1) {
                    qa.put("answer", sb.toString());
                    qa.put("question", diagnose.getTitle());
                    qas.put(qa);
                }
            }
        }
        object.put("qas", qas);
        return object.toString();
    }

    @Override
    public void onParseSuccess(String orderId) {
        // The id is stored in the bundle before delegating to super, so anything the super call
        // triggers already sees it.
        bundle.setOrderId(orderId);
        super.onParseSuccess(orderId);
    }

    @Override
    protected String getApi() {
        return "/inquiry/dis-qa";
    }

    public DiagnoseBundle getBundle() {
        return bundle;
    }

    public static final int ID = 207;
}
