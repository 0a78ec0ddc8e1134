/*
 * Shows a static screen telling the user that the submitted account data is waiting for approval;
 * it only sets its layout.
 */
package com.fenbevia.zhongzhi.concrete.entrance.register;

import android.os.Bundle;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.InitTitle;

/**
 * 账号审核中：资料已提交 (状态 SUBMIT)，等待审核通过。
 */
@DisableConnectCheck
@InitTitle(getTitle = R.string.account_verify)
public class AccountVerifyActivity extends LoadingActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The layout is set after the base setup, which the other screens also do.
        setContentView(R.layout.account_verify_layout);
    }
}
