/*
 * Reuses the phone-login input screen for registration: it changes the heading, sends the next tap
 * to a register-type verification code request, and opens the code screen for the entered phone on
 * success.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.concrete.base.request.GetVerifyCodeReq;
import com.fenbevia.zhongzhi.concrete.entrance.login.PhoneLoginActivity;
import com.fenbevia.zhongzhi.request.MultiLoader;

/**
 * 注册：同手机号登录的输入页，但获取注册验证码 (type 1)，成功后进入 VerifyCodeRegisterActivity。
 */
@DisableConnectCheck
@InitTitle
public class PhoneRegisterActivity extends PhoneLoginActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        ((TextView) findViewById(R.id.phone_heading)).setText("手机号注册");
    }

    @Override
    public void onClick(View v) {
        // Only the next button is intercepted; all other clicks keep the login screen's handling.
        if (v.getId() == R.id.next) {
            new GetVerifyCodeReq(getPhone(), GetVerifyCodeReq.TYPE_REGISTER, this, this, this).startRequest();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onParseSuccess(Object object, int id, MultiLoader multiLoader) {
        // The phone is read again when the reply arrives, so an edit made while the request runs
        // changes the number passed on.
        if (id == GetVerifyCodeReq.ID) {
            startActivity(VerifyCodeRegisterActivity.getVerifyCodeIntent(this, getPhone()));
        }
    }

    /**
     * Reads the field each time rather than caching it, and trims spaces.
     */
    private String getPhone() {
        return ((EditText) findViewById(R.id.et_phone)).getText().toString().trim();
    }
}
