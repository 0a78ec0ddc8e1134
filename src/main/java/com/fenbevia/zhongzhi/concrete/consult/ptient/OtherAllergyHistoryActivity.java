/*
 * Lets the user pick entries from six chip groups and type text into four fields, then returns the
 * choices to the calling screen as a result. initView inflates the layout and starts
 * AllergySourceReq. onLoadFinish receives the loaded AllergySource, keeps it as a tag on the
 * forward button and builds one chip per AllergyItem. Chip clicks flip the selected flag on the
 * AllergyItem objects inside that stored source, so the source holds the whole selection state.
 * Pressing forward gathers each group's selected items, and next adds the typed text, packs
 * everything into a result Intent and finishes.
 */
package com.fenbevia.zhongzhi.concrete.consult.ptient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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

@InitTitle(getTitle = R.string.patient_hint_27)
public class OtherAllergyHistoryActivity extends LoadingActivity implements View.OnClickListener,
        MultiLocalRequest.OnMultiSimpleLoadListener<Object> {
    /**
     * Forward button; it also carries the loaded AllergySource under the R.id.common_data tag,
     * which onClick reads to tell whether data has arrived.
     */
    private View forwardView;
    /**
     * Free-text inputs, bound in order to common_edit_id1 through common_edit_id4.
     */
    private EditText surgeryEdt, historyEdt, foodEdt, habitEdt;
    /**
     * Chip containers: marital and fertility act as single-choice groups and the other four as
     * multi-choice, as set by the parent tag in createAllergyItemView.
     */
    private FlexboxLayout historyFlexBox, surgeryFlexBox, foodFlexBox, habitFlexBox, maritalFlexBox, fertilityFlexBox;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.other_allergy_history_layout);
        forwardView = findViewById(R.id.common_forward);
        forwardView.setOnClickListener(this);
        surgeryEdt = findViewById(R.id.common_edit_id1);
        historyEdt = findViewById(R.id.common_edit_id2);
        foodEdt = findViewById(R.id.common_edit_id3);
        habitEdt = findViewById(R.id.common_edit_id4);
        maritalFlexBox = findViewById(R.id.common_flex_box0);
        fertilityFlexBox = findViewById(R.id.common_flex_box1);
        surgeryFlexBox = findViewById(R.id.common_flex_box3);
        historyFlexBox = findViewById(R.id.common_flex_box4);
        foodFlexBox = findViewById(R.id.common_flex_box5);
        habitFlexBox = findViewById(R.id.common_flex_box6);
        // The result arrives later in onLoadFinish under AllergySourceReq.ID, and until then the
        // forward button does nothing.
        new AllergySourceReq(this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_forward:
                // Null text counts as empty and whitespace is trimmed, so a field holding only
                // spaces adds nothing in next.
                String surgeryTxt = surgeryEdt.getText() == null ? "" : surgeryEdt.getText().toString().trim();
                String historyTxt = historyEdt.getText() == null ? "" : historyEdt.getText().toString().trim();
                String foodTxt = foodEdt.getText() == null ? "" : foodEdt.getText().toString().trim();
                String habitTxt = habitEdt.getText() == null ? "" : habitEdt.getText().toString().trim();
                // Guards against a tap before onLoadFinish has stored the source, and the click is
                // then dropped without feedback.
                if (!(forwardView.getTag(R.id.common_data) instanceof AllergySource)) {
                    return;
                }
                AllergySource source = (AllergySource) forwardView.getTag(R.id.common_data);
                // Each group keeps only the items whose selected flag the chip clicks have set.
                // Fresh lists are built, so next can append typed entries without changing the
                // source's lists.
                List<AllergyItem> maritalAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getMaritalAllergyList()) {
                    if (item.isSelected()) {
                        maritalAllergyList.add(item);
                    }
                }
                List<AllergyItem> fertilityAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getFertilityAllergyList()) {
                    if (item.isSelected()) {
                        fertilityAllergyList.add(item);
                    }
                }
                List<AllergyItem> surgeryAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getSurgeryAllergyList()) {
                    if (item.isSelected()) {
                        surgeryAllergyList.add(item);
                    }
                }
                List<AllergyItem> historyAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getHistoryAllergyList()) {
                    if (item.isSelected()) {
                        historyAllergyList.add(item);
                    }
                }
                List<AllergyItem> foodAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getFoodAllergyList()) {
                    if (item.isSelected()) {
                        foodAllergyList.add(item);
                    }
                }
                List<AllergyItem> habitAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getHabitAllergyList()) {
                    if (item.isSelected()) {
                        habitAllergyList.add(item);
                    }
                }
                next(maritalAllergyList, fertilityAllergyList, surgeryAllergyList, surgeryTxt,
                        historyAllergyList, historyTxt,
                        foodAllergyList, foodTxt, habitAllergyList, habitTxt);
                break;
            // Chip click: the tapped TextView carries its AllergyItem and, for single-choice
            // groups only, its FlexboxLayout.
            case R.id.name:
                AllergyItem item = (AllergyItem) v.getTag(R.id.common_data);
                if (item == null) {
                    return;
                }
                ViewGroup parentView = (ViewGroup) v.getTag(R.id.common_parent);
                // With no parent the group is multi-choice, so the tap toggles the item and the
                // view mirrors its flag.
                if (parentView == null) {
                    item.setSelected(!item.isSelected());
                    v.setSelected(item.isSelected());
                } else {
                    // In a single-choice group every chip is cleared first and then the tapped one
                    // is set, so exactly one stays selected, and tapping a selected chip keeps it
                    // selected. Each child is an inflated item root, which is why R.id.name is
                    // looked up inside it.
                    for (int i = 0; i < parentView.getChildCount(); i++) {
                        View view = parentView.getChildAt(i);
                        TextView nameTv = view.findViewById(R.id.name);
                        AllergyItem item_ = (AllergyItem) nameTv.getTag(R.id.common_data);
                        if (null != item_) {
                            item_.setSelected(false);
                            nameTv.setSelected(item_.isSelected());
                        }
                    }
                    item.setSelected(true);
                    v.setSelected(item.isSelected());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadFinish(Object o, int id, MultiLocalRequest request) {
        // Drops results that arrive while the activity is closing, since the views are no longer
        // of use.
        if (isFinishing()) {
            return;
        }
        switch (id) {
            case AllergySourceReq.ID:
                // Only the first AllergySource in the loaded list is used.
                AllergySource source = ((List<AllergySource>) o).get(0);
                // Stored so onClick later reads the same item objects whose selected flags the
                // chips change.
                forwardView.setTag(R.id.common_data, source);
                List<AllergyItem> maritalAllergyList = source.getMaritalAllergyList();
                // Clearing first means a repeated load replaces the chips instead of doubling
                // them.
                maritalFlexBox.removeAllViews();
                for (AllergyItem item : maritalAllergyList) {
                    // Passing the box as parent makes marital chips single-choice, and fertility
                    // below works the same way.
                    maritalFlexBox.addView(createAllergyItemView(item, maritalFlexBox),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> fertilityAllergyList = source.getFertilityAllergyList();
                fertilityFlexBox.removeAllViews();
                for (AllergyItem item : fertilityAllergyList) {
                    fertilityFlexBox.addView(createAllergyItemView(item, fertilityFlexBox),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> surgeryAllergyList = source.getSurgeryAllergyList();
                surgeryFlexBox.removeAllViews();
                for (AllergyItem item : surgeryAllergyList) {
                    // From here on no parent is passed, so surgery, history, food and habit chips
                    // toggle independently.
                    surgeryFlexBox.addView(createAllergyItemView(item),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> historyAllergyList = source.getHistoryAllergyList();
                historyFlexBox.removeAllViews();
                for (AllergyItem item : historyAllergyList) {
                    historyFlexBox.addView(createAllergyItemView(item),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> foodAllergyList = source.getFoodAllergyList();
                foodFlexBox.removeAllViews();
                for (AllergyItem item : foodAllergyList) {
                    foodFlexBox.addView(createAllergyItemView(item),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> habitAllergyList = source.getHabitAllergyList();
                habitFlexBox.removeAllViews();
                for (AllergyItem item : habitAllergyList) {
                    habitFlexBox.addView(createAllergyItemView(item),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds a multi-choice chip, with no parent group.
     */
    private View createAllergyItemView(AllergyItem item) {
        return createAllergyItemView(item, null);
    }

    /**
     * Inflates one chip and shows the item name, or empty text if it is null. The chip starts in
     * the item's current selected state and is tagged with the item and the optional parent group,
     * which onClick uses to choose between toggle and single-choice behaviour.
     */
    private View createAllergyItemView(AllergyItem item, ViewGroup parentView) {
        View view = getLayoutInflater().inflate(R.layout.allergy_sub_item_layout, null);
        TextView nameTv = view.findViewById(R.id.name);
        nameTv.setText(null == item.getName() ? "" : item.getName());
        nameTv.setTag(R.id.common_data, item);
        nameTv.setTag(R.id.common_parent, parentView);
        nameTv.setSelected(item.isSelected());
        nameTv.setOnClickListener(this);
        return view;
    }

    /**
     * Appends each non-empty typed entry to its group as a new selected AllergyItem whose first
     * argument is empty; typing "dust" in the habit field adds one extra item to habitAllergyList.
     * The lists are packed into a BaseMoreInfoBundle with an empty list between fertility and
     * surgery, returned under the extra key "bundle" with RESULT_OK, and the activity finishes.
     */
    protected void next(List<AllergyItem> maritalAllergyList, List<AllergyItem> fertilityAllergyList,
                        List<AllergyItem> surgeryAllergyList, String surgeryAllergy,
                        List<AllergyItem> historyAllergyList, String historyAllergy,
                        List<AllergyItem> foodAllergyList, String foodDrugAllergy,
                        List<AllergyItem> habitAllergyList, String habitAllergy) {
        if (!TextUtils.isEmpty(surgeryAllergy)) {
            surgeryAllergyList.add(new AllergyItem("", surgeryAllergy, true));
        }
        if (!TextUtils.isEmpty(historyAllergy)) {
            historyAllergyList.add(new AllergyItem("", historyAllergy, true));
        }
        if (!TextUtils.isEmpty(foodDrugAllergy)) {
            foodAllergyList.add(new AllergyItem("", foodDrugAllergy, true));
        }
        if (!TextUtils.isEmpty(habitAllergy)) {
            habitAllergyList.add(new AllergyItem("", habitAllergy, true));
        }
        BaseMoreInfoBundle bundle = new BaseMoreInfoBundle(maritalAllergyList, fertilityAllergyList, new ArrayList<AllergyItem>(0),
                surgeryAllergyList, historyAllergyList, foodAllergyList, habitAllergyList);
        Intent intent = new Intent();
        intent.putExtra("bundle", bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
