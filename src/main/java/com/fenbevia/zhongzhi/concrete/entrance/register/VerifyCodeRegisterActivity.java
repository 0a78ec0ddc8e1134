/*
 * Registration step that shows the masked phone number, mirrors a code typed into one EditText
 * across six single-character boxes, and sends it for validation. initView reads the phone extra
 * set by getVerifyCodeIntent and, when it is present, starts the resend countdown and opens the
 * keyboard; afterTextChanged keeps the boxes and the next button in step with the input. A
 * successful RegisterVsCodeValidateReq result moves on to BasicInfoActivity, while the resend link
 * issues GetVerifyCodeReq and posts the countdown again.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.base.request.RegisterVsCodeValidateReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.task.ShowSoftInputTask;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@DisableConnectCheck
@InitTitle(getTitle = R.string.text_hint5)
public class VerifyCodeRegisterActivity extends LoadingActivity implements View.OnClickListener, TextWatcher, OnParseObserver2<Object> {

    private TextView next;
    private String phone;
    /**
     * Countdown shared with runnable; it counts down to 0 and is reset to 30 when a countdown
     * ends, so a later post starts a full 30 seconds again.
     */
    private int seconds = 30;
    private TextView tvGetCode;
    private EditText etVerifyCode;
    /**
     * Runs once per second on the resend view: while seconds is above 0 the link is disabled and
     * grey with the remaining time, at 0 it shows the retry label in blue and becomes clickable.
     * Example: the first run shows 30s, decrements to 29 and reposts; the run that shows 0
     * decrements to -1, stops reposting and resets to 30.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvGetCode.setText(String.format(Locale.CHINA, seconds <= 0 ? "重新获取" : "%ds后可重新发送验证码", seconds));
            tvGetCode.setEnabled(seconds <= 0);
            tvGetCode.setTextColor(seconds <= 0 ? ContextCompat.getColor(VerifyCodeRegisterActivity.this, R.color.blue_6D93FE) :
                    ContextCompat.getColor(VerifyCodeRegisterActivity.this, R.color.gray_CCCCCC));
            seconds--;
            if (seconds >= 0) {
                tvGetCode.postDelayed(this, 1000);
            } else {
                seconds = 30;
            }
        }
    };

    /**
     * Number of code boxes; it must match the six views added in initView, since afterTextChanged
     * indexes textViewList up to this length.
     */
    public static final int VERIFY_CODE_LEN = 6;
    private List<TextView> textViewList;

    /**
     * initView reads the phone back under the same "phone" key.
     */
    public static Intent getVerifyCodeIntent(Context context, String phone) {
        Intent intent = new Intent(context, VerifyCodeRegisterActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.verify_code_register_layout);
        textViewList = new ArrayList<>(VERIFY_CODE_LEN);
        textViewList.add((TextView) findViewById(R.id.tv_0));
        textViewList.add((TextView) findViewById(R.id.tv_1));
        textViewList.add((TextView) findViewById(R.id.tv_2));
        textViewList.add((TextView) findViewById(R.id.tv_3));
        textViewList.add((TextView) findViewById(R.id.tv_4));
        textViewList.add((TextView) findViewById(R.id.tv_5));

        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.verify_code).setOnClickListener(this);
        findViewById(R.id.common_linear_layout_id).setOnClickListener(this);

        next = (TextView) findViewById(R.id.next);
        TextView tvPhone = (TextView) findViewById(R.id.common_text_view);
        tvGetCode = (TextView) findViewById(R.id.verify_code);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);

        phone = getIntent().getStringExtra("phone");
        if (TextUtils.isEmpty(phone)) {
            displayToast("手机号不能为空");
        } else {
            // The pattern keeps the first three and last four digits of each run of eleven digits
            // and masks the middle four, e.g. 12345678901 becomes 123****8901; text that does not
            // match is shown unchanged.
            tvPhone.setText(String.format(Locale.CHINA, "验证码已发送%s", phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
            etVerifyCode.addTextChangedListener(this);
            etVerifyCode.postDelayed(new ShowSoftInputTask(etVerifyCode), 500);
            tvGetCode.post(runnable);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_linear_layout_id: //面板
                showSoftInput(etVerifyCode);
                break;
            case R.id.next: //下一步
                hideSoftInput(v);
                // The code is sent trimmed; the button is only enabled once the text has at least
                // six characters.
                new RegisterVsCodeValidateReq(phone, etVerifyCode.getText().toString().trim(), this, this, this).startRequest();
                break;
            case R.id.verify_code: // 获取验证码
                new GetVerifyCodeReq(phone, 1, this, this, this).startRequest();
                displayToast("发送成功");
                tvGetCode.post(runnable);
                break;
        }
    }

    @Override
    public void onParseSuccess(Object object, int resultCode, MultiLoader loader) {
        switch (resultCode) {
            case RegisterVsCodeValidateReq.ID:
                startActivity(new Intent(this, BasicInfoActivity.class));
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
        String vsCode = s.toString();

        int idx = 0;
        // Each of the six boxes gets the character at its index or is cleared, so deleting shrinks
        // the display; characters beyond the sixth are not shown.
        while (idx < VERIFY_CODE_LEN) {
            if (idx < vsCode.length()) {
                textViewList.get(idx).setText(String.valueOf(vsCode.charAt(idx)));
            } else {
                textViewList.get(idx).setText(null);
            }
            idx++;
        }

        // Six or more characters enable next with the blue background; fewer disable it and turn
        // it grey.
        next.setEnabled(vsCode.length() >= VERIFY_CODE_LEN);
        next.setBackgroundResource(vsCode.length() >= VERIFY_CODE_LEN ? R.drawable.bg_corner_blue_20dp : R.drawable.bg_corner_gray_20dp);
    }
}
