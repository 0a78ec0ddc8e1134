package com.fenbevia.zhongzhi.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenbevia.zhongzhi.annotation.DisableConnectCheck;
import com.fenbevia.zhongzhi.concrete.base.service.PushService;

/**
 * 启动时拉起 PushService（连接IM）。标注了 {@link DisableConnectCheck} 的页面（登录、注册等）不启动。
 */
public abstract class RcServiceActivity extends PermissionHandlerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The annotation is not @Inherited, so only the screen's own class is checked.
        if (!getClass().isAnnotationPresent(DisableConnectCheck.class)) {
            startService(new Intent(this, PushService.class));
        }
    }
}
