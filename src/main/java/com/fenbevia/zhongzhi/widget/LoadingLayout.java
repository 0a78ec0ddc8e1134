/*
 * A white full-page view with a centred progress spinner. It shows when a load starts and hides
 * when the load finishes or a parse succeeds. After the first successful parse it no longer shows,
 * so later reloads run without covering content that is already there.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;
import com.fenbevia.zhongzhi.request.BaseHttpRequest;
import com.fenbevia.zhongzhi.request.OnParseObserver;

public class LoadingLayout<T> extends FrameLayout implements BaseHttpRequest.LoadObserver, OnParseObserver<T> {

    /**
     * Set by the first successful parse and never cleared; after that, onPreLoadObserver leaves
     * the view hidden.
     */
    private boolean loadOnceTime;

    public LoadingLayout(Context context) {
        super(context);

        init();
    }

    private void init() {
        // The opaque white background hides whatever sits beneath while loading.
        setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        setId(R.id.common_loading);
        // The spinner is square, with its side taken from AppManager.getPadding(30), and it is
        // centred in the layout.
        int size = AppManager.getInstance().getPadding(30);
        LayoutParams layoutParams = new LayoutParams(size, size, Gravity.CENTER);
        ProgressBar progressBar = new ProgressBar(getContext());
        addView(progressBar, layoutParams);
        setVisibility(GONE);
    }


    @Override
    public void onPreLoadObserver() {
        if (!loadOnceTime && getVisibility() != View.VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoadFinishObserver() {
        // Hides on every load finish, whether the load succeeded or failed.
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    @Override
    public void onParseSuccess(T t) {
        loadOnceTime = true;
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }
}
