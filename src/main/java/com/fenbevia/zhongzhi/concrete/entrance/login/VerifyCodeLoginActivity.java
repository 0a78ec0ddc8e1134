/*
 * Lets the user type a six-character code for the phone number passed in the "phone" extra, then
 * logs in with it. A hidden EditText holds the input, and each edit is mirrored into six
 * single-character boxes. Once the input reaches six characters, a LoginVsCodeValidateReq is sent.
 * A shared seconds counter drives a countdown runnable on the resend button. The countdown starts
 * when the screen opens and again after each successful resend. On a validation result, the screen
 * routes by login status into a fresh task and finishes.
 */
package com.fenbevia.zhongzhi.concrete.entrance.login;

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
import com.fenbevia.zhongzhi.concrete.base.bean.Login;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.base.request.LoginVsCodeValidateReq;
import com.fenbevia.zhongzhi.concrete.entrance.register.AccountVerifyActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@DisableConnectCheck
@InitTitle(getTitle = R.string.text_hint5)
public class VerifyCodeLoginActivity extends LoadingActivity implements View.OnClickListener, TextWatcher, OnParseObserver2<Object> {
    /**
     * This must equal the number of boxes added in initView (tv_0 to tv_5), because
     * afterTextChanged indexes textViewList up to this value.
     */
    public static final int VERIFY_CODE_LEN = 6;
    private List<TextView> textViewList;
    private EditText etVerifyCode;
    private String phone;
    private TextView tvGetCode;
    /**
     * Countdown state shared by the runnable: it counts down from 30 to 0 and is reset to 30 once
     * it drops below zero.
     */
    private int seconds = 30;

    /**
     * The "phone" key must match the one read in initView.
     */
    public static Intent getVerifyCodeIntent(Context context, String phone) {
        Intent intent = new Intent(context, VerifyCodeLoginActivity.class);
        intent.putExtra("phone", phone);
        return intent;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.verify_code_login_layout);

        // List order is box order, so character i of the input appears in tv_i.
        textViewList = new ArrayList<>(VERIFY_CODE_LEN);
        textViewList.add(((TextView) findViewById(R.id.tv_0)));
        textViewList.add(((TextView) findViewById(R.id.tv_1)));
        textViewList.add(((TextView) findViewById(R.id.tv_2)));
        textViewList.add(((TextView) findViewById(R.id.tv_3)));
        textViewList.add(((TextView) findViewById(R.id.tv_4)));
        textViewList.add(((TextView) findViewById(R.id.tv_5)));

        findViewById(R.id.verify_code).setOnClickListener(this);
        findViewById(R.id.common_linear_layout_id).setOnClickListener(this);

        TextView tvPhone = ((TextView) findViewById(R.id.common_text_view));
        tvGetCode = ((TextView) findViewById(R.id.verify_code));
        etVerifyCode = ((EditText) findViewById(R.id.et_verify_code));

        phone = getIntent().getStringExtra("phone");
        // With no phone number, only a toast appears: no text watcher is attached and no countdown
        // starts, so typed input never fills the boxes or triggers validation.
        if (TextUtils.isEmpty(phone)) {
            displayToast("手机号不能为空");
        } else {
            // The middle four digits are masked; for example, "13812345678" displays as
            // "138****5678".
            tvPhone.setText(String.format(Locale.CHINA, "发送验证码到\n%s", phone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2")));
            etVerifyCode.addTextChangedListener(this);
            etVerifyCode.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showSoftInput(etVerifyCode);
                }
            }, 1000L);

            // The field initializer below runs at construction, so runnable already exists when
            // initView posts it.
            tvGetCode.post(runnable);
        }
    }

    /**
     * Trace from 30: the first tick shows the 30-second label with the button disabled and gray,
     * then reposts at 29. At 0 the tick shows the resend label, enables the button in blue, drops
     * to -1 and stops.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            tvGetCode.setText(seconds <= 0 ? "重新获取" : String.format(Locale.CHINA, "%ds后可重新发送验证码", seconds));
            tvGetCode.setEnabled(seconds <= 0);
            tvGetCode.setTextColor(seconds <= 0 ? ContextCompat.getColor(VerifyCodeLoginActivity.this, R.color.blue_6D93FE) : ContextCompat.getColor(VerifyCodeLoginActivity.this, R.color.gray_CCCCCC));

            seconds--;

            // Reposting only while non-negative ends the chain right after the tick that enables
            // the button.
            if (seconds >= 0) {
                tvGetCode.postDelayed(this, 1000L);
            } else {
                // Resetting here lets the next post, after a successful resend, count down from 30
                // again.
                seconds = 30;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_linear_layout_id:
                showSoftInput(etVerifyCode);
                break;
            case R.id.verify_code:
                // The button is disabled while the countdown shows a positive value, so this
                // resend can fire only after the chain has stopped.
                new GetVerifyCodeReq(phone, 3, VerifyCodeLoginActivity.this, this, this).startRequest();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void afterTextChanged(Editable s) {
        String verifyCode = s.toString();

        // Boxes beyond the input length are cleared, so deleting characters empties the trailing
        // boxes; characters past the sixth are not shown.
        for (int i = 0; i < VERIFY_CODE_LEN; ++i) {
            if (i < verifyCode.length()) {
                textViewList.get(i).setText(String.valueOf(verifyCode.charAt(i)));
            } else {
                textViewList.get(i).setText(null);
            }
        }

        // Each text change that leaves six or more characters sends a new request, e.g. typing the
        // sixth digit sends one.
        if (verifyCode.length() >= VERIFY_CODE_LEN) {
            new LoginVsCodeValidateReq(phone, verifyCode, VerifyCodeLoginActivity.this, this, this).startRequest();
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        switch (id) {
            case GetVerifyCodeReq.ID:
                displayToast("发送成功");
                // Restarting is safe here because resend was only possible after the previous
                // chain ended and reset seconds to 30, so only one chain runs.
                tvGetCode.post(runnable);
                break;
            case LoginVsCodeValidateReq.ID:
                Login login = ((Login) object);
                // NEW goes to the login screen, SUBMIT to account verification and APPROVAL to the
                // main screen, each with NEW_TASK and CLEAR_TASK so earlier screens are removed
                // from the back stack.
                switch (login.getStatus()) {
                    case NEW:
                        startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case SUBMIT:
                        startActivity(new Intent(this, AccountVerifyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                    case APPROVAL:
                        startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        break;
                }
                // This runs for every validation result, so a status outside the three cases
                // closes the screen without opening another.
                finish();
                break;
        }
    }
}
