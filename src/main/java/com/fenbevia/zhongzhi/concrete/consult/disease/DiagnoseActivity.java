/*
 * Shows the diagnosis items for the disease passed in as the "disease" extra and lets the user add
 * a free-text note. initView requests the items with DiagnoseListReq, and onParseSuccess fills the
 * adapter when they arrive. The next button goes through startNext to send AddDiseaseOrderReq, and
 * that request's success opens PatientInfoActivity with the bundle it carried. Both requests
 * report back to this activity and are told apart by ID.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.adapter.DiagnoseAdapter;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseDisease;
import com.fenbevia.zhongzhi.concrete.base.bean.Diagnose;
import com.fenbevia.zhongzhi.concrete.base.bean.DiagnoseBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.Symptom;
import com.fenbevia.zhongzhi.concrete.base.request.AddDiseaseOrderReq;
import com.fenbevia.zhongzhi.concrete.base.request.DiagnoseListReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@InitTitle(getTitle = R.string.consult_hint_1)
public class DiagnoseActivity extends LoadingActivity implements
        View.OnClickListener, OnParseObserver2<Object> {

    /**
     * The disease goes in as a Serializable under "disease", which initView reads back.
     */
    public static Intent getDiagnoseIntent(Context context, BaseDisease disease) {
        Intent intent = new Intent(context, DiagnoseActivity.class);
        intent.putExtra("disease", disease);
        return intent;
    }

    private EditText editText;
    private DiagnoseAdapter adapter;
    private BaseDisease disease;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.diagnose_layout);
        findViewById(R.id.next).setOnClickListener(this);
        RecyclerView recyclerView = ((RecyclerView) findViewById(R.id.recycle_view));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Header and footer are inflated without a parent and handed to the adapter to frame the
        // diagnosis rows; the note field lives in the footer.
        View header = getLayoutInflater().inflate(R.layout.patient_info_header, null);
        View footer = getLayoutInflater().inflate(R.layout.diagnose_footer_layout, null);
        editText = (EditText) footer.findViewById(R.id.common_edit_text_view);

        // The adapter starts empty; rows appear only after DiagnoseListReq succeeds.
        recyclerView.setAdapter(adapter = new DiagnoseAdapter(header, new ArrayList<Diagnose>(0), footer));

        disease = ((BaseDisease) getIntent().getSerializableExtra("disease"));
        // Without a disease extra, nothing is requested and disease stays null, yet it is still
        // passed into the DiagnoseBundle on next.
        if (disease != null) {
            new DiagnoseListReq(disease.getId(), this, this, this).startRequest();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next: {
                String s = editText.getText() == null ? "" : editText.getText().toString().trim();
                // Copies the adapter's data, so appending the note does not change the list the
                // adapter shows.
                ArrayList<Diagnose> diagnoses = new ArrayList<>(adapter.getData());
                if (!TextUtils.isEmpty(s)) {
                    // A non-empty note becomes one extra Diagnose holding a single Symptom with
                    // the text; an empty note adds nothing.
                    diagnoses.add(new Diagnose("补充", Collections.singletonList(new Symptom(s))));
                }
                DiagnoseBundle bundle = new DiagnoseBundle(disease, diagnoses);
                startNext(bundle);
            }
            break;
        }
    }

    @Override
    public void onParseSuccess(Object o, int id, MultiLoader multiLoader) {
        switch (id) {
            case AddDiseaseOrderReq.ID:
                AddDiseaseOrderReq req = (AddDiseaseOrderReq) multiLoader;
                // The order request keeps the bundle it was sent with, so the patient screen gets
                // the same disease and diagnoses.
                startActivity(PatientInfoActivity.newInfoIntent(this, req.getBundle()));
                break;
            case DiagnoseListReq.ID:
                List<Diagnose> diagnoseList = (List<Diagnose>) o;
                // A null reply leaves the current rows as they are.
                if (diagnoseList != null) {
                    adapter.replace(diagnoseList);
                }
                break;
        }
    }

    /**
     * Protected, so a subclass can route the bundle elsewhere instead of sending an order.
     */
    protected void startNext(DiagnoseBundle bundle){
        new AddDiseaseOrderReq(bundle, DiagnoseActivity.this, DiagnoseActivity.this, this).startRequest();
    }
}
