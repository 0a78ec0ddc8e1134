/*
 * Collects a patient's name, phone, age, gender, allergy answers and optional pictures, then
 * passes a BasePatientInfoBundle to the subclass through onNext. Allergy choices come back from
 * DrugAllergyHistoryActivity and OtherAllergyHistoryActivity through onActivityResult and build up
 * in moreInfoBundle. Each section also has an "empty" view that marks "none"; while it is
 * selected, submit sends empty lists in place of the stored ones. When pictures were added, submit
 * stores the bundle as a tag on nextView and starts an upload, and onUploadSucceed later reads
 * that tag, attaches the URLs and calls onNext. Subclasses supply the consult type and react to
 * allergy updates.
 */
package com.fenbevia.zhongzhi.concrete.consult.ptient;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.MultiUploadPicActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.bean.ImgFragmentResult;
import com.fenbevia.zhongzhi.bean.ImgFragmentTarget;
import com.fenbevia.zhongzhi.concrete.base.bean.BaseMoreInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.bean.BasePatientInfoBundle;
import com.fenbevia.zhongzhi.concrete.base.fragment.PatientImgAddFragment;
import com.fenbevia.zhongzhi.concrete.base.request.AllergyItem;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultMode;
import com.fenbevia.zhongzhi.concrete.base.set.ConsultType;
import com.fenbevia.zhongzhi.concrete.consult.base.VideoPendingActivity2;
import com.fenbevia.zhongzhi.concrete.consult.base.WaitingActivity2;
import com.fenbevia.zhongzhi.fragment.ImgAddFragment;
import com.fenbevia.zhongzhi.util.InterfaceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@InitTitle(getTitle = R.string.patient_hint_0)
public abstract class BasePatientInfoActivity extends MultiUploadPicActivity implements View.OnClickListener,
        TextWatcher {

    /**
     * Request code for DrugAllergyHistoryActivity; onActivityResult matches on it and copies back
     * only the drug list.
     */
    public static final int CODE_DRUG_ALLERGY = 1011;

    /**
     * Request code for OtherAllergyHistoryActivity, whose result fills the six non-drug lists.
     */
    public static final int CODE_OTHER_ALLERGY = 1012;

    /**
     * Picture limit, passed for both count arguments of the single ImgFragmentTarget.
     */
    public static final int MAX_PIC_COUNT = 3;

    private View maleView;

    private View femaleView;

    private View nextView;

    private EditText nameEdt;

    private EditText phoneEdt;

    private EditText ageTv;

    /**
     * Marker views meaning "none". While one is selected, submit sends empty lists instead of the
     * stored ones, and emptyOtherAllergy covers all six non-drug lists.
     */
    private View emptyAllergy, emptyOtherAllergy;

    private TextView drugAllergyTv, otherAllergyTv;

    private View emptyImgView;

    /**
     * Holds the allergy lists returned by the picker screens. Submit copies from it into a fresh
     * bundle rather than sending this object directly.
     */
    private BaseMoreInfoBundle moreInfoBundle;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.patient_info_layout);
        findViewById(R.id.video_consult).setOnClickListener(this);
        nextView = findViewById(R.id.next);
        nextView.setOnClickListener(this);
        nameEdt = findViewById(R.id.et_name);
        phoneEdt = findViewById(R.id.et_phone);
        ageTv = findViewById(R.id.common_age);
        ageTv.addTextChangedListener(this);
        maleView = findViewById(R.id.male);
        maleView.setOnClickListener(this);
        femaleView = findViewById(R.id.female);
        femaleView.setOnClickListener(this);


        //过敏羸
        emptyAllergy = findViewById(R.id.empty_drug_allergy);
        emptyAllergy.setOnClickListener(this);
        // The "none" markers start selected, so with no picks the submitted lists are empty.
        emptyAllergy.setSelected(true);
        drugAllergyTv = findViewById(R.id.drug_allergy);
        drugAllergyTv.setOnClickListener(this);

        emptyOtherAllergy = findViewById(R.id.empty_other_allergy);
        emptyOtherAllergy.setOnClickListener(this);
        emptyOtherAllergy.setSelected(true);
        otherAllergyTv = findViewById(R.id.other_allergy);
        otherAllergyTv.setOnClickListener(this);

        emptyImgView = findViewById(R.id.empty_pic_selector);
        emptyImgView.setOnClickListener(this);
        emptyImgView.setSelected(true);

        moreInfoBundle = new BaseMoreInfoBundle();
        // Selects male by default through onClick, so the gender code is 1 unless female is
        // tapped.
        maleView.performClick();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.female:
                maleView.setSelected(false);
                femaleView.setSelected(true);
                break;
            case R.id.male:
                maleView.setSelected(true);
                femaleView.setSelected(false);
                break;
            case R.id.video_consult:
            // Both buttons share the same validation; only the consult mode differs, IM for next
            // and VIDEO for video_consult.
            case R.id.next:
                // Validation errors are thrown as RuntimeException with a string-resource message.
                // The catch below shows that message as a toast and ends the click without
                // building anything.
                try {
                    String name = nameEdt.getText() == null ? "" : nameEdt.getText().toString().trim();
                    String phone = phoneEdt.getText() == null ? "" : phoneEdt.getText().toString().trim();
                    // Gender code is 1 when male is selected, otherwise 0.
                    int code = maleView.isSelected() ? 1 : 0;
                    String ageTxt = ageTv.getText().toString().trim();
                    int intAge = 0;
                    // Takes the first run of digits, so "25岁" gives 25 and "abc" gives 0, which
                    // then fails the age check. A digit run too large for int makes parseInt throw
                    // NumberFormatException, and the same catch turns it into a toast.
                    Pattern pattern = Pattern.compile("(\\d++)岁?");
                    final Matcher m = pattern.matcher(ageTxt);
                    if (m.find()) intAge = Integer.parseInt(m.group(1));

                    if (TextUtils.isEmpty(name)) {
                        throw new RuntimeException(getString(R.string.patient_hint_4));
                    } else if (TextUtils.isEmpty(phone)) {
                        throw new RuntimeException(getString(R.string.patient_hint_7));
                    } else if (intAge <= 0) {
                        throw new RuntimeException(getString(R.string.patient_hint_23));
                    }

                    // This local bundle shadows the field. A selected "none" marker replaces the
                    // matching stored lists with empty ones, so earlier picks stay in the field
                    // but are not sent.
                    BaseMoreInfoBundle moreInfoBundle = new BaseMoreInfoBundle();
                    moreInfoBundle.setDrugAllergyList(emptyAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getDrugAllergyList());
                    moreInfoBundle.setHistoryAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getHistoryAllergyList());
                    moreInfoBundle.setHabitAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getHabitAllergyList());
                    moreInfoBundle.setFoodAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getFoodAllergyList());
                    moreInfoBundle.setSurgeryAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getSurgeryAllergyList());
                    moreInfoBundle.setFertilityAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getFertilityAllergyList());
                    moreInfoBundle.setMaritalAllergyList(emptyOtherAllergy.isSelected() ? new ArrayList(0) : this.moreInfoBundle.getMaritalAllergyList());

                    // Images start as an empty list and are filled only by onUploadSucceed.
                    BasePatientInfoBundle bundle = new BasePatientInfoBundle(name, phone,
                            intAge, code, moreInfoBundle,
                            new ArrayList(0), fetchConsultType(), v.getId() == R.id.next ? ConsultMode.IM : ConsultMode.VIDEO);


                    // Stored on nextView because onUploadSucceed receives only the upload results
                    // and must recover this bundle from the tag.
                    nextView.setTag(R.id.common_data, bundle);
                    // With the no-pictures marker selected, the bundle goes straight to onNext;
                    // otherwise it waits for the upload to finish.
                    if (emptyImgView.isSelected()) {
                        onNext(bundle);
                    } else startPicUpload();
                } catch (RuntimeException e) {
                    displayToast(e.getMessage());
                }
                break;
            case R.id.empty_drug_allergy:
                // The marker can only be cleared while drug picks exist. With an empty list it
                // stays selected; with items, each tap toggles it.
                emptyAllergy.setSelected(moreInfoBundle.getDrugAllergyList().isEmpty() || !emptyAllergy.isSelected());
                break;
            case R.id.drug_allergy:
                startActivityForResult(new Intent(this, DrugAllergyHistoryActivity.class), CODE_DRUG_ALLERGY);
                break;
            case R.id.empty_other_allergy:
                // Same rule across all six non-drug lists: the marker is forced selected when
                // every list is empty, otherwise a tap toggles it. This works because && binds
                // tighter than ||.
                emptyOtherAllergy.setSelected(moreInfoBundle.getFertilityAllergyList().isEmpty()
                        && moreInfoBundle.getHistoryAllergyList().isEmpty()
                        && moreInfoBundle.getHabitAllergyList().isEmpty()
                        && moreInfoBundle.getFoodAllergyList().isEmpty()
                        && moreInfoBundle.getSurgeryAllergyList().isEmpty()
                        && moreInfoBundle.getMaritalAllergyList().isEmpty() || !emptyOtherAllergy.isSelected());
                break;
            case R.id.other_allergy:
                startActivityForResult(new Intent(this, OtherAllergyHistoryActivity.class), CODE_OTHER_ALLERGY);
                break;
            case R.id.empty_pic_selector:
                // Same rule for pictures, based on the image count for the target's tag. Nothing
                // changes if no target exists.
                ImgFragmentTarget target = getImgFragmentTarget(R.id.container_id);
                if (target != null) {
                    emptyImgView.setSelected(getImgCount(target.getTag()) < 1 || !emptyImgView.isSelected());
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves the stored lists and the text untouched.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case CODE_DRUG_ALLERGY: {
                    // Replaces only the drug list and shows the names joined by a full-width
                    // comma. An empty result keeps the marker's current state rather than
                    // selecting it.
                    BaseMoreInfoBundle bundle = (BaseMoreInfoBundle) data.getSerializableExtra("bundle");
                    moreInfoBundle.setDrugAllergyList(bundle.getDrugAllergyList());
                    drugAllergyTv.setText(InterfaceUtil.concactName(bundle.getDrugAllergyList(), "，"));
                    if (!bundle.getDrugAllergyList().isEmpty()) {
                        emptyAllergy.setSelected(false);
                    }
                    onUpdateAllergy(moreInfoBundle);
                    break;
                }
                case CODE_OTHER_ALLERGY: {
                    // Copies all six non-drug lists, then shows them as one string joined with a
                    // full-width semicolon, in the order marital, fertility, surgery, food, habit,
                    // history.
                    BaseMoreInfoBundle bundle = (BaseMoreInfoBundle) data.getSerializableExtra("bundle");
                    moreInfoBundle.setMaritalAllergyList(bundle.getMaritalAllergyList());
                    moreInfoBundle.setFertilityAllergyList(bundle.getFertilityAllergyList());
                    moreInfoBundle.setSurgeryAllergyList(bundle.getSurgeryAllergyList());
                    moreInfoBundle.setFoodAllergyList(bundle.getFoodAllergyList());
                    moreInfoBundle.setHabitAllergyList(bundle.getHabitAllergyList());
                    moreInfoBundle.setHistoryAllergyList(bundle.getHistoryAllergyList());

                    List<AllergyItem> list = new ArrayList<>();
                    list.addAll(bundle.getMaritalAllergyList());
                    list.addAll(bundle.getFertilityAllergyList());
                    list.addAll(bundle.getSurgeryAllergyList());
                    list.addAll(bundle.getFoodAllergyList());
                    list.addAll(bundle.getHabitAllergyList());
                    list.addAll(bundle.getHistoryAllergyList());
                    otherAllergyTv.setText(InterfaceUtil.concactName(list, "；"));
                    if (!list.isEmpty()) {
                        emptyOtherAllergy.setSelected(false);
                    }
                    // Subclasses receive the whole field, including the drug list from any earlier
                    // result.
                    onUpdateAllergy(moreInfoBundle);
                    break;
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Setting the text again re-enters this method, but the new text ends with the unit, so the
     * second pass stops. For example, typing 25 becomes 25岁.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            String age = s.toString().trim();
            // append the "岁" unit when missing
            if (!age.endsWith("岁")) {
                ageTv.setText(String.format(Locale.CHINA, "%s岁", age));
                ageTv.setSelection(s.length());
            }
        }
    }

    @Override
    protected SparseArray<ImgFragmentTarget> createImgFragmentTarget() {
        SparseArray<ImgFragmentTarget> array = new SparseArray<>(1);
        array.put(R.id.container_id, new ImgFragmentTarget(R.id.container_id, "check_pic", MAX_PIC_COUNT, MAX_PIC_COUNT));
        return array;
    }

    @Override
    protected ImgAddFragment createImgPickFragment(ImgFragmentTarget target) {
        return PatientImgAddFragment.newInstance(target);
    }

    @Override
    protected void onUploadSucceed(SparseArray<ImgFragmentResult> resultList) {
        ImgFragmentResult result = resultList.get(R.id.container_id);
        BasePatientInfoBundle bundle = (BasePatientInfoBundle) nextView.getTag(R.id.common_data);
        bundle.setImages(result.getUrls());
        onNext(bundle);
    }

    @Override
    protected void onUploadFail(String errorInfo, int failCode) {
        displayToast(errorInfo);
    }

    @Override
    protected void onImgCountChange(ImgAddFragment fragment) {
        super.onImgCountChange(fragment);
        // Adding a picture clears the marker, but dropping back to zero pictures does not reselect
        // it.
        if (fragment.getCount() > 0) {
            emptyImgView.setSelected(false);
        }
    }

    /**
     * Helper for subclasses that opens the waiting screen.
     */
    protected void onFinishAdded() {
        startActivity(new Intent(this, WaitingActivity2.class));
    }

    /**
     * Helper for subclasses that opens the video pending screen.
     */
    protected void goForVideoConsult() {
        startActivity(new Intent(this, VideoPendingActivity2.class));
    }


    /**
     * Consult type written into every submitted bundle.
     */
    protected abstract ConsultType fetchConsultType();


    /**
     * Receives the finished bundle: with image URLs when pictures were uploaded, and with an empty
     * image list otherwise.
     */
    protected abstract void onNext(BasePatientInfoBundle bundle);

    /**
     * Called after each successful allergy result with the whole field, not the filtered copy
     * built at submit.
     */
    protected abstract void onUpdateAllergy(BaseMoreInfoBundle bundle);

    /**
     * Clears uploaded URLs for the single picture target.
     */
    protected void resetResultUrls() {
        super.resetResultUrls(R.id.container_id);
    }
}
