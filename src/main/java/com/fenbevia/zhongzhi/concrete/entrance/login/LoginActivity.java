/*
 * Presents the entry screen with four clickable views and dispatches each click to a target
 * screen. Both common_left and common_right open the same protocol page in a web view, built from
 * a path made canonical by UrlUtil. Login opens the phone login screen and register opens the
 * phone registration screen. This activity does not finish itself, so those screens return here on
 * back.
 */
package com.fenbevia.zhongzhi.concrete.entrance.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseWebActivity;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.concrete.entrance.register.PhoneRegisterActivity;
import com.fenbevia.zhongzhi.util.UrlUtil;

@DisableConnectCheck
public class LoginActivity extends LoadingActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentView(R.layout.login_layout);

        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);

        findViewById(R.id.common_left).setOnClickListener(this);
        findViewById(R.id.common_right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both header buttons open the identical protocol page, so changing the URL means
            // editing both cases.
            case R.id.common_left:
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtil.getCanonicalUrl("/h5/protocol/protocol.html")));
                break;
            case R.id.common_right:
                startActivity(BaseWebActivity.getWebIntent(v.getContext(), UrlUtil.getCanonicalUrl("/h5/protocol/protocol.html")));
                break;
            // Uses the activity itself as the context, while the other cases use the clicked
            // view's context.
            case R.id.login:
                startActivity(new Intent(this, PhoneLoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(v.getContext(), PhoneRegisterActivity.class));
                break;
        }
    }
}
