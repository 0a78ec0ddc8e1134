/*
 * Collects a phone number and asks the server for a verification code before moving to the
 * code-entry screen. The activity is its own listener for clicks, text changes and request
 * results. Each edit shows or hides the clear icon and enables the next button only for a number
 * matching the pattern. Pressing next sends GetVerifyCodeReq with the trimmed number. On success,
 * onParseSuccess reads the field again and passes that number to VerifyCodeLoginActivity.
 */
package com.fenbevia.zhongzhi.concrete.entrance.login;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

@DisableConnectCheck
@InitTitle
public class PhoneLoginActivity extends LoadingActivity implements View.OnClickListener, TextWatcher, OnParseObserver2<Object> {
    private EditText etPhone;
    private TextView next;
    private ImageView ivClear;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.phone_login_layout);

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.common_clear).setOnClickListener(this);

        next = ((TextView) findViewById(R.id.next));
        ivClear = ((ImageView) findViewById(R.id.common_clear));
        etPhone = ((EditText) findViewById(R.id.et_phone));
        etPhone.addTextChangedListener(this);
        // The keyboard is requested one second after setup rather than immediately.
        etPhone.postDelayed(new Runnable() {
            @Override
            public void run() {
                showSoftInput(etPhone);
            }
        }, 1000L);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_clear:
                etPhone.setText("");
                break;
            case R.id.next:
                // The button is enabled only when the raw text matches the pattern, and the
                // pattern allows no whitespace. So the trim changes nothing when this click can
                // fire.
                new GetVerifyCodeReq(etPhone.getText().toString().trim(), 3, PhoneLoginActivity.this, this, this).startRequest();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String phone = s.toString();
        // The clear icon is visible only while the field has text; clearing it sets the text to
        // "", which fires this watcher and hides the icon again.
        ivClear.setVisibility(TextUtils.isEmpty(phone) ? View.GONE : View.VISIBLE);
        // The pattern needs exactly 11 digits starting with 1. For example, "13812345678" enables
        // the button, while "1381234567" (10 digits) or "23812345678" leaves it disabled.
        next.setEnabled(phone.matches("^1[0-9][0-9]{9}$"));
        next.setBackgroundResource(phone.matches("^1[0-9][0-9]{9}$") ? R.drawable.bg_corner_blue_20dp : R.drawable.bg_corner_gray_20dp);
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            case GetVerifyCodeReq.ID:
                // The number is read from the field at response time, not at request time, so an
                // edit made while the request is pending is what gets passed on.
                startActivity(VerifyCodeLoginActivity.getVerifyCodeIntent(this, etPhone.getText().toString().trim()));
                break;
        }
    }
}
