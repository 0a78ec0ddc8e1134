/*
 * Full-size placeholder whose centred message is shown by the data-count callback when the count
 * is zero or less and hidden otherwise. It stays hidden until the first count arrives.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.listener.OnDataCountListener;

/**
 * 当 Adapter 中的数据数量为 0 的时候显示的 view
 */
public class PageEmptyLayout extends FrameLayout implements OnDataCountListener {
    public PageEmptyLayout(Context context) {
        super(context);
        init();
    }

    private void init() {
        TextView textView = new TextView(getContext());
        textView.setText("暂无数据");
        textView.setGravity(Gravity.CENTER);
        // -1 is MATCH_PARENT for both width and height, so the message fills the layout.
        addView(textView, -1, -1);
        setVisibility(GONE);
    }

    @Override
    public void onCount(int count) {
        setVisibility(count > 0 ? GONE : VISIBLE);
    }
}
