/*
 * Shows the splash layout, prepares the app folders, and after 1.5 seconds routes to the next
 * screen and closes itself. The activity is its own Runnable and is posted to a Handler. If the
 * stored uid or the token is empty, it opens the login screen; otherwise it opens the main screen.
 */
package com.fenbevia.zhongzhi.concrete.entrance;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.BaseFragmentActivity;
import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.annotation.PageCodeProvider;
import com.fenbevia.zhongzhi.concrete.entrance.login.LoginActivity;
import com.fenbevia.zhongzhi.concrete.main.MainActivity;
import com.fenbevia.zhongzhi.preference.UserCfg;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

@DisableConnectCheck
@PageCodeProvider(getPageCode = "start")
public class SplashActivity extends BaseFragmentActivity implements Runnable {

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // 初始化目录
        ZhjkUtil.initFolder();

        setContentView(R.layout.splash_layout);
        // The delay runs on a Handler created on the UI thread, so run() executes on the main
        // thread after 1500 ms.
        new Handler().postDelayed(this, 1500L);
    }

    /**
     * Back presses are swallowed, so the user cannot leave during the splash delay.
     */
    @Override
    public void onBackPressed() {}

    @Override
    public void run() {
        // If the activity is already finishing when the delayed post fires, no event is logged and
        // no screen is opened.
        if (!isFinishing()) {
            onEvent("start");

            UserCfg userCfg = new UserCfg(SplashActivity.this);
            // Both uid and token must be non-empty to skip login; missing either one counts as
            // logged out.
            if (TextUtils.isEmpty(userCfg.getUid()) || TextUtils.isEmpty(userCfg.getToken())) {
                startActivity(new Intent(this, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            } else {
                startActivity(MainActivity.getMainIntent(this));
            }
            // Finishing removes the splash from the back stack, so back from the next screen does
            // not return here.
            finish();
        }
    }
}
