/*
 * Collects a keyword and hands it to the main search screen. The button beside the box reads
 * search while the trimmed text is non-empty and cancel otherwise, and tapping it searches or goes
 * back to match. The keyboard's search action searches too, and opening results finishes this
 * screen.
 */
package com.fenbevia.zhongzhi.concrete.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseToolbarActivity;

public class SearchWindowActivity extends BaseToolbarActivity implements View.OnClickListener,
        TextView.OnEditorActionListener, TextWatcher {
    private TextView cancelTv;
    private EditText editText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.search_fragment_layout);
        findViewById(R.id.common_delete).setOnClickListener(this);
        editText = (EditText) findViewById(R.id.common_edit_text_view);
        editText.addTextChangedListener(this);
        editText.setOnEditorActionListener(this);
        cancelTv = (TextView) findViewById(R.id.common_cancel_id);
        cancelTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_cancel_id:
                // Uses the same trimmed test as afterTextChanged, so the action always matches the
                // label shown.
                String name = editText.getText().toString().trim();
                if (name.length() > 0) {
                    search(name);
                } else {
                    onBackPressed();
                }
                break;
            case R.id.common_delete:
                // Clearing the text also resets the button label to cancel through
                // afterTextChanged.
                editText.setText("");
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // The search action is consumed even with empty text; search then does nothing and the
        // screen stays open.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String name = editText.getText().toString().trim();
            search(name);
            return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        String name = s.toString().trim();
        cancelTv.setText(name.length() > 0 ? R.string.common_search : R.string.common_cancel);
    }

    private void search(String name) {
        // Empty keywords are ignored. Otherwise this screen finishes, so back from the results
        // does not return here.
        if (!TextUtils.isEmpty(name)) {
            startActivity(SearchMainActivity.newSearchIntent(this, name));
            finish();
        }
    }
}
