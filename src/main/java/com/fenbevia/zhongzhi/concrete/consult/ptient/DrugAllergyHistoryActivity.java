/*
 * Lets the user choose drug allergies from loaded chips plus one free-text entry, and returns them
 * to the caller as the drug list of a BaseMoreInfoBundle. initView starts AllergySourceReq, and
 * onLoadFinish keeps the first source on forwardView's tag and draws one chip per drug item. Chip
 * taps flip each item's selected flag. The forward button gathers the selected items from the
 * stored source, then next sets RESULT_OK and finishes.
 */
package com.fenbevia.zhongzhi.concrete.consult.ptient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.AllergySource;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;
import com.fenbevia.zhongzhi.concrete.base.request.AllergySourceReq;
import com.fenbevia.zhongzhi.request.MultiLocalRequest;

import java.util.ArrayList;
import java.util.List;

@InitTitle(getTitle = R.string.patient_hint_10)
public class DrugAllergyHistoryActivity extends LoadingActivity implements View.OnClickListener,
        MultiLocalRequest.OnMultiSimpleLoadListener<Object> {

    private EditText drugEdt;

    private FlexboxLayout drugFlexBox;

    private View forwardView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.drug_allergy_history_layout);
        forwardView = findViewById(R.id.common_forward);
        forwardView.setOnClickListener(this);
        drugEdt = findViewById(R.id.common_edit_id0);
        drugFlexBox = findViewById(R.id.common_flex_box2);
        // Until this load finishes, forwardView has no source tag, so the forward button does
        // nothing.
        new AllergySourceReq(this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward: {
                String drug = drugEdt.getText() == null ? "" : drugEdt.getText().toString().trim();
                // Selections live on the AllergyItem objects of the tagged source, so they are
                // read back from there rather than from the chip views.
                if (forwardView.getTag(R.id.common_data) instanceof AllergySource) {
                    AllergySource source = (AllergySource) forwardView.getTag(R.id.common_data);
                    List<AllergyItem> list = new ArrayList();
                    for (AllergyItem item : source.getDrugAllergyList()) {
                        if (item.isSelected()) {
                            list.add(item);
                        }
                    }
                    next(list, drug);
                }
            }
            break;
            case R.id.name: {
                // The item's flag and the view's selected state are flipped together, so the
                // returned list matches what is shown.
                AllergyItem item = (AllergyItem) v.getTag(R.id.common_data);
                if (item != null) {
                    item.setSelected(!item.isSelected());
                    v.setSelected(item.isSelected());
                }
            }
            break;
        }
    }

    @Override
    public void onLoadFinish(Object result, int id, MultiLocalRequest request) {
        // Skips view updates when the activity is already finishing.
        if (!isFinishing()) {
            switch (id) {
                case AllergySourceReq.ID: {
                    // Only the first source is used, and an empty result list leaves the chips empty.
                    List<AllergySource> sources = (List<AllergySource>) result;
                    if (sources.isEmpty()) {
                        break;
                    }
                    AllergySource source = sources.get(0);
                    forwardView.setTag(R.id.common_data, source);

                    List<AllergyItem> list = source.getDrugAllergyList();
                    // Clears earlier chips so a repeated load does not duplicate them.
                    drugFlexBox.removeAllViews();
                    for (AllergyItem item : list) {
                        drugFlexBox.addView(createAllergyItemView(item), FlexboxLayout.LayoutParams.WRAP_CONTENT,
                                FlexboxLayout.LayoutParams.WRAP_CONTENT);
                    }
                }
            }
        }
    }

    private View createAllergyItemView(AllergyItem item) {
        View view = getLayoutInflater().inflate(R.layout.allergy_sub_item_layout, null);
        TextView nameTv = view.findViewById(R.id.name);
        nameTv.setText(item.getName() == null ? "" : item.getName());
        // The item is kept on the chip's tag so the R.id.name case in onClick can find it.
        nameTv.setTag(R.id.common_data, item);
        nameTv.setSelected(item.isSelected());
        nameTv.setOnClickListener(this);
        return view;
    }

    protected void next(List<AllergyItem> drugAllergyList, String otherDrug) {
        if (!TextUtils.isEmpty(otherDrug)) {
            // Typed text becomes one extra selected item with an empty first argument; blank input
            // adds nothing.
            drugAllergyList.add(new AllergyItem("", otherDrug, true));
        }
        // One empty list instance fills every non-drug slot. The drug list goes in the third
        // position, which BasePatientInfoActivity reads back through getDrugAllergyList.
        List empty = new ArrayList(0);
        BaseMoreInfoBundle bundle = new BaseMoreInfoBundle(empty, empty, drugAllergyList, empty, empty,
                empty, empty);
        Intent intent = new Intent();
        // The key "bundle" must match the extra that BasePatientInfoActivity reads in
        // onActivityResult.
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }


}
