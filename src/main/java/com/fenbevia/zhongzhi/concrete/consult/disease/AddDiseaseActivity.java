/*
 * Collects a free-text illness description, capped at MAX_LEN characters with a live "typed/max"
 * counter. When the description passes its checks, the activity returns it to the caller as the
 * "desc" extra with RESULT_OK. initView wires the length filter, this activity as text watcher,
 * and the counter; afterTextChanged keeps the counter in step, and the next button validates the
 * text and finishes.
 */
package com.fenbevia.zhongzhi.concrete.consult.disease;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;

import java.util.Locale;

@InitTitle(getTitle = R.string.disease_hint_4)
public class AddDiseaseActivity extends BaseToolbarActivity implements View.OnClickListener, TextWatcher {

    public static final int MAX_LEN = 150;

    private TextView countTv;
    private EditText editText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.add_disease_layout);
        findViewById(R.id.next).setOnClickListener(this);
        countTv = (TextView) findViewById(R.id.common_count);
        editText = (EditText) findViewById(R.id.common_edit_text_view);
        // LengthFilter rejects input past MAX_LEN, including pasted text, so the counter never
        // goes beyond 150/150.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_LEN)});
        editText.addTextChangedListener(this);
        // Shows the count for any text already in the field before the first edit fires
        // afterTextChanged; a fresh field shows "0/150".
        updateCountTv(editText.length());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next:{
                // Checks run on the trimmed text, so whitespace-only input counts as empty and
                // gets the first toast. For example, "  headache " trims to 8 characters and gets
                // the minimum-length toast; only 10 or more trimmed characters pass.
                String desc = editText.getText() == null ? "" : editText.getText().toString().trim();
                if (TextUtils.isEmpty(desc)) {
                    displayToast(R.string.disease_hint_5);
                    break;
                }
                if (desc.length() < 10) {
                    displayToast("病情描述需最少输入10字");
                    break;
                }
                // DiseaseCatalogueActivity reads this "desc" extra in onActivityResult.
                setResult(RESULT_OK, new Intent().putExtra("desc", desc));
                finish();
            }
            break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        updateCountTv(s.length());
    }

    private void updateCountTv(int length){
        // Uses a fixed locale for the digits; with 12 characters typed the counter shows "12/150".
        countTv.setText(String.format(Locale.CHINA, "%1$d/%2$d", length, MAX_LEN));
    }
}
