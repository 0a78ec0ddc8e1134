/*
 * Settings screen that shows the app version, checks for updates and handles logout. The update
 * row starts disabled, and only a CheckUpdateReq result of false turns it blue and clickable; a
 * click then queues UpdateInfoFragment. Logout asks for confirmation before sending LogoutReq.
 * Both a successful logout and a session failure of that request go through
 * ZhjkUtil.logoutToLogin, so the user leaves the signed-in state either way.
 */
package com.fenbevia.zhongzhi.concrete.main;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.activity.LoadingActivity;
import com.fenbevia.zhongzhi.annotation.InitTitle;
import com.fenbevia.zhongzhi.annotation.PageCodeProvider;
import com.fenbevia.zhongzhi.concrete.base.request.CheckUpdateReq;
import com.fenbevia.zhongzhi.concrete.base.request.LogoutReq;
import com.fenbevia.zhongzhi.request.MultiLoader;
import com.fenbevia.zhongzhi.request.OnParseObserver2;
import com.fenbevia.zhongzhi.util.AppUtil;
import com.fenbevia.zhongzhi.util.LogUtil;
import com.fenbevia.zhongzhi.util.ZhjkUtil;

import java.util.Locale;

@InitTitle(getTitle = R.string.mine_setting)
@PageCodeProvider(getPageCode = "setting")
public class SettingActivity extends LoadingActivity implements View.OnClickListener, OnParseObserver2<Object> {
    private TextView updateTv;           //检查更新

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentView(R.layout.setting_layout);
        findViewById(R.id.common_update).setOnClickListener(this);
        findViewById(R.id.logout).setOnClickListener(this);
        ((TextView) findViewById(R.id.common_version)).setText(String.format(Locale.CHINA, "%1$s", AppUtil.getVersion(this)));
        updateTv = (TextView) findViewById(R.id.common_update);
        // The row stays disabled until CheckUpdateReq answers, so the update dialog cannot open
        // before it is known whether a newer version exists.
        updateTv.setEnabled(false);
        new CheckUpdateReq(this).startRequest();
        LogUtil.d("uid_", getApp().getUid());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_update:
                enqueueDialogFragment(new UpdateInfoFragment());
                break;
            case R.id.logout:
                // One listener serves both dialog buttons and tells them apart by which; any other
                // button value does nothing.
                DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {              // 这里由于对话框中没有提供按钮id，所以只能用which来判断点击的时哪个按钮
                            case DialogInterface.BUTTON_NEGATIVE:      // 取消
                                dialog.dismiss();
                                break;
                            case DialogInterface.BUTTON_POSITIVE:      // 确定
                                // The activity is passed for all three request arguments, so its
                                // onParseSuccess and onFailSession receive the outcome.
                                new LogoutReq(SettingActivity.this, SettingActivity.this, SettingActivity.this).startRequest();
                                break;
                        }
                    }
                };
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确认退出登录？").setPositiveButton("是", onClickListener).setNegativeButton("否", onClickListener).show();
                break;
        }
    }

    @Override
    public void onParseSuccess(Object value, int responseCode, MultiLoader multiLoader) {
        // Results that arrive while the activity is closing are dropped so finished views are not
        // updated.
        if (isFinishing()) {
            return;
        }
        switch (responseCode) {
            case LogoutReq.ID:
                onEvent("sign_out_success");
                ZhjkUtil.logoutToLogin();
                break;
            case CheckUpdateReq.ID:
                // true means the installed version is the latest: gray "latest" text and the row
                // disabled; false shows the update text in blue and enables the row.
                Boolean bool = (Boolean) value;
                updateTv.setText(bool ? getApp().getString(R.string.text_lasted) : getApp().getString(R.string.text_update));
                updateTv.setTextColor(ContextCompat.getColor(this, (bool ? R.color.gray_color : R.color.blue_0076ff)));
                updateTv.setEnabled(!bool);
                break;
        }
    }

    @Override
    public void onFailSession(String msg, int mark, int responseCode, MultiLoader multiLoader) {
        // A session failure on logout is still treated as signed out; every other request falls
        // back to the base class handling.
        switch (responseCode) {
            case LogoutReq.ID:
                onEvent("sign_out_success");
                ZhjkUtil.logoutToLogin();
                break;
            default:
                super.onFailSession(msg, mark, responseCode, multiLoader);
                break;
        }
    }
}
