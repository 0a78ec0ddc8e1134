/*
 * Builds a centred horizontal row with a small progress spinner followed by gray text, sized
 * through AppManager's padding scale. Callers switch it between a loading state and a plain
 * message with setListFooter.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbevia.zhongzhi.app.AppManager;

/**
 * ListView 底部的“加载中”视图：一个进度圈加一行文字
 */
public class ListLoadingView extends LinearLayout {
    private ProgressBar progressBar;
    private TextView textView;

    public ListLoadingView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        // The same vertical padding value is used again as the gap between the spinner and the
        // text.
        int padding = AppManager.getInstance().getPadding(10);
        setPadding(0, padding, 0, padding);

        int size = AppManager.getInstance().getPadding(20);
        progressBar = new ProgressBar(context);
        LayoutParams progressParams = new LayoutParams(size, size);
        progressParams.rightMargin = padding;
        addView(progressBar, progressParams);

        textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        textView.setTextColor(Color.GRAY);
        addView(textView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    /**
     * @param text         提示文字
     * @param showProgress 是否显示进度圈
     */
    public void setListFooter(String text, boolean showProgress) {
        textView.setText(text);
        // GONE rather than INVISIBLE, so when the spinner is hidden the text re-centres in the row
        // instead of keeping an empty slot beside it.
        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
    }
}
