/*
 * On API 23 and later, sets the status bar to a white background with the light-status-bar flag
 * right after super.onCreate; subclasses can override the defaults or call setStatusStyle later.
 * Below API 23, supportCustomStatusBar returns false and the setters do nothing.
 */
package com.fenbevia.zhongzhi.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * The newer APIs are guarded at runtime by supportCustomStatusBar instead of an SDK check at each
 * call site.
 */
@SuppressLint("NewApi")
public abstract class BaseStatusBarActivity extends BaseFragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (supportCustomStatusBar())
            setStatusStyle(getDefaultSystemUiVisibility(), getDefaultStatusBarColor());
    }

    @ColorInt
    protected int getDefaultStatusBarColor() {
        return ContextCompat.getColor(this, android.R.color.white);
    }

    @RequiresApi(Build.VERSION_CODES.M)
    protected int getDefaultSystemUiVisibility() {
        return View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
    }

    protected void setStatusStyle(int colorId) {
        if (supportCustomStatusBar())
            setStatusStyle(getDefaultSystemUiVisibility(), colorId);
    }

    protected void setStatusStyle(int systemUiVisibility, int colorId) {
        if (supportCustomStatusBar()) {
            // Replaces all system UI flags with the given value; passing 0 clears the
            // light-status-bar flag.
            getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
            // setStatusBarColor takes a resolved color value, not a resource id.
            getWindow().setStatusBarColor(colorId);
        }
    }

    /**
     * API 23 is the level that adds SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    protected boolean supportCustomStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }
}
