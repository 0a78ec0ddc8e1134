/*
 * Abstract base screen that collects seven groups of entries (marital, fertility, drug, surgery,
 * history, food, habit) as chips, plus five free-text fields, and hands them to a subclass.
 * initView binds the views, hides the collapsible section and starts AllergySourceReq.
 * onLoadFinish builds chips from the first loaded AllergySource and stores that source on the
 * forward button. Chip clicks change the selected flags on that source's items. The forward button
 * collects the selected items per group and passes them, with the trimmed texts, to the abstract
 * next, so each subclass decides where the data goes.
 */
package com.fenbevia.zhongzhi.concrete.consult.ptient;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.bean.AllergySource;
import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;
import com.fenbevia.zhongzhi.concrete.base.request.AllergySourceReq;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingActivity2;
import com.fenbevia.zhongzhi.request.MultiLocalRequest;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;

@InitTitle(getTitle = R.string.patient_hint_22)
public abstract class PatientInfoMoreActivity extends LoadingActivity implements View.OnClickListener,
        OnParseObserver2<Object>,
        MultiLocalRequest.OnMultiSimpleLoadListener<Object> {
    /**
     * Forward button; its R.id.common_data tag holds the loaded AllergySource, which onClick
     * checks before collecting anything.
     */
    private View forwardView;
    /**
     * Free-text inputs, bound in order to common_edit_id0 through common_edit_id4.
     */
    private EditText drugEdt, surgeryEdt, historyEdt, foodEdt, habitEdt;
    /**
     * Chip containers: marital and fertility are single-choice groups and the other five are
     * multi-choice, as set by the parent tag given in onLoadFinish.
     */
    private FlexboxLayout drugFlexBox, historyFlexBox, surgeryFlexBox, foodFlexBox, habitFlexBox,
            maritalFlexBox, fertilityFlexBox;
    /**
     * Toggle for otherLayout; its label and arrow icon follow the section's visibility.
     */
    private TextView collapseTv;
    /**
     * Collapsible section, hidden when the screen opens.
     */
    private View otherLayout;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.patient_info_more_layout);
        forwardView = findViewById(R.id.common_forward);
        forwardView.setOnClickListener(this);
        drugEdt = findViewById(R.id.common_edit_id0);
        surgeryEdt = findViewById(R.id.common_edit_id1);
        historyEdt = findViewById(R.id.common_edit_id2);
        foodEdt = findViewById(R.id.common_edit_id3);
        habitEdt = findViewById(R.id.common_edit_id4);
        maritalFlexBox = findViewById(R.id.common_flex_box0);
        fertilityFlexBox = findViewById(R.id.common_flex_box1);
        drugFlexBox = findViewById(R.id.common_flex_box2);
        surgeryFlexBox = findViewById(R.id.common_flex_box3);
        historyFlexBox = findViewById(R.id.common_flex_box4);
        foodFlexBox = findViewById(R.id.common_flex_box5);
        habitFlexBox = findViewById(R.id.common_flex_box6);
        otherLayout = findViewById(R.id.common_other);
        collapseTv = findViewById(R.id.common_collapse);
        collapseTv.setOnClickListener(this);
        // Starts collapsed, and must run after otherLayout and collapseTv are bound because
        // expandOtherLayout uses both.
        expandOtherLayout(false);
        // Results come back later through onLoadFinish, and until then the forward button does
        // nothing.
        new AllergySourceReq(this).startRequest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_collapse:
                // Expands whenever the section is not VISIBLE, whether GONE or INVISIBLE, and
                // collapses it otherwise.
                expandOtherLayout(otherLayout.getVisibility() != View.VISIBLE);
                break;
            case R.id.common_forward:
                // Null text becomes an empty string and whitespace is trimmed, so the texts given
                // to next are never null.
                String drugTxt = drugEdt.getText() == null ? "" : drugEdt.getText().toString().trim();
                String surgeryTxt = surgeryEdt.getText() == null ? "" : surgeryEdt.getText().toString().trim();
                String historyTxt = historyEdt.getText() == null ? "" : historyEdt.getText().toString().trim();
                String foodTxt = foodEdt.getText() == null ? "" : foodEdt.getText().toString().trim();
                String habitTxt = habitEdt.getText() == null ? "" : habitEdt.getText().toString().trim();
                // A tap before the source is loaded is ignored without feedback.
                if (!(forwardView.getTag(R.id.common_data) instanceof AllergySource)) {
                    return;
                }
                AllergySource source = (AllergySource) forwardView.getTag(R.id.common_data);
                // Each group keeps only its selected items, copied into a new list per click so a
                // subclass can append to it without touching the source.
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
                List<AllergyItem> drugAllergyList = new ArrayList<>();
                for (AllergyItem item : source.getDrugAllergyList()) {
                    if (item.isSelected()) {
                        drugAllergyList.add(item);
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
                // Typed texts are passed separately and not merged into the lists here, so the
                // subclass's next handles both.
                next(maritalAllergyList, fertilityAllergyList,
                        drugAllergyList, drugTxt,
                        surgeryAllergyList, surgeryTxt,
                        historyAllergyList, historyTxt,
                        foodAllergyList, foodTxt,
                        habitAllergyList, habitTxt);
                break;
            // Chip click: the TextView is tagged with its AllergyItem and, for single-choice
            // groups, its parent FlexboxLayout.
            case R.id.name:
                AllergyItem item = (AllergyItem) v.getTag(R.id.common_data);
                if (item == null) {
                    return;
                }
                ViewGroup parentView = (ViewGroup) v.getTag(R.id.common_parent);
                // With no parent group the tap simply toggles the item's flag and the view follows
                // it.
                if (parentView == null) {
                    item.setSelected(!item.isSelected());
                    v.setSelected(item.isSelected());
                } else {
                    // In a single-choice group all siblings are cleared before the tapped chip is
                    // set, so exactly one remains selected and a second tap does not deselect it.
                    // R.id.name is looked up inside each inflated child.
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
        // Skips building views once the activity is closing.
        if (isFinishing()) {
            return;
        }
        switch (id) {
            case AllergySourceReq.ID:
                // Only the first AllergySource of the result list is shown.
                AllergySource source = ((List<AllergySource>) o).get(0);
                // Kept so onClick reads the same item objects whose flags the chips update.
                forwardView.setTag(R.id.common_data, source);
                List<AllergyItem> maritalAllergyList = source.getMaritalAllergyList();
                // Clearing before adding keeps a repeated load from duplicating chips.
                maritalFlexBox.removeAllViews();
                for (AllergyItem item : maritalAllergyList) {
                    // Marital and fertility chips get their box as parent, which makes them
                    // single-choice.
                    maritalFlexBox.addView(createAllergyItemView(item, maritalFlexBox),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> fertilityAllergyList = source.getFertilityAllergyList();
                fertilityFlexBox.removeAllViews();
                for (AllergyItem item : fertilityAllergyList) {
                    fertilityFlexBox.addView(createAllergyItemView(item, fertilityFlexBox),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> drugAllergyList = source.getDrugAllergyList();
                drugFlexBox.removeAllViews();
                for (AllergyItem item : drugAllergyList) {
                    // Drug chips and the groups after them get no parent and toggle independently.
                    drugFlexBox.addView(createAllergyItemView(item),
                            FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
                }
                List<AllergyItem> surgeryAllergyList = source.getSurgeryAllergyList();
                surgeryFlexBox.removeAllViews();
                for (AllergyItem item : surgeryAllergyList) {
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
     * Multi-choice chip, with no parent group.
     */
    private View createAllergyItemView(AllergyItem item) {
        return createAllergyItemView(item, null);
    }

    /**
     * Inflates a chip and shows the item name, or empty text if it is null. It starts in the
     * item's selected state and is tagged with the item and the optional parent, so onClick can
     * tell toggle from single-choice.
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
     * Shows or hides the section and swaps the button's label and right-hand icon: icon_up with
     * disease_hint_8 when expanded, and icon_down with disease_hint_7 when collapsed.
     */
    private void expandOtherLayout(boolean expand) {
        otherLayout.setVisibility(expand ? View.VISIBLE : View.GONE);
        collapseTv.setText(expand ? R.string.disease_hint_8 : R.string.disease_hint_7);
        collapseTv.setCompoundDrawablesWithIntrinsicBounds(0, 0, expand ? R.drawable.icon_up : R.drawable.icon_down, 0);
    }

    /**
     * Receives each group's selected items in screen order, together with the trimmed text of the
     * five groups that have an input field. A text may be empty but is never null. The lists are
     * new for each click, so an implementation may append to them.
     */
    protected abstract void next(List<AllergyItem> maritalAllergyList,
                                 List<AllergyItem> fertilityAllergyList,
                                 List<AllergyItem> drugAllergyList, String drugAllergy,
                                 List<AllergyItem> surgeryAllergyList, String surgeryAllergy,
                                 List<AllergyItem> historyAllergyList, String historyAllergy,
                                 List<AllergyItem> foodAllergyList, String foodAllergy,
                                 List<AllergyItem> habitAllergyList, String habitAllergy);

    /**
     * Opens WaitingActivity2 without finishing this screen.
     */
    protected void onFinishAdded() {
        startActivity(new Intent(this, WaitingActivity2.class));
    }
}
