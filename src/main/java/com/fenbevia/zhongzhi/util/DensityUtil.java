/*
 * Converts dp and sp to pixels, and resizes a TabLayout's tabs to their text width by reading its
 * private tab container through reflection once it has been laid out.
 */
package com.fenbevia.zhongzhi.util;

import android.content.Context;
import android.support.annotation.DimenRes;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.lang.reflect.Field;

/**
 * 尺寸换算
 */
public final class DensityUtil {

    public static int dip2px(Context context, int dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel instead of truncating: 3 dp
        // at density 1.5 gives 4.5 + 0.5 = 5 px, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        // scaledDensity includes the user's font-size setting, so sp sizes follow it; rounding is
        // the same as in dip2px.
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /**
     * 让 TabLayout 每个 tab 的宽度（也就是指示条的宽度）等于文字宽度，tab 左右各留 marginRes 的间距。
     * TabLayout 没有公开这些，所以用反射取它的 tab 容器和 tab 的文字
     */
    public static void reflex(final TabLayout tabLayout, @DimenRes final int marginRes) {
        // Posted so it runs after layout, when the text views already report real widths.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    int margin = tabLayout.getResources().getDimensionPixelSize(marginRes);
                    // The field name must match the private field of the TabLayout in use; if it
                    // is absent the exception is caught below and the tabs keep their default
                    // size.
                    Field stripField = TabLayout.class.getDeclaredField("slidingTabIndicator");
                    stripField.setAccessible(true);
                    LinearLayout tabStrip = (LinearLayout) stripField.get(tabLayout);
                    for (int i = 0; i < tabStrip.getChildCount(); i++) {
                        View tabView = tabStrip.getChildAt(i);
                        Field textViewField = tabView.getClass().getDeclaredField("textView");
                        textViewField.setAccessible(true);
                        TextView textView = (TextView) textViewField.get(tabView);
                        // Padding is cleared so the tab's width equals exactly the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);
                        int width = textView.getWidth();
                        // A text view not yet laid out reports 0; measure(0, 0) passes UNSPECIFIED
                        // specs, so the measured width is the text's natural width.
                        if (width == 0) {
                            textView.measure(0, 0);
                            width = textView.getMeasuredWidth();
                        }
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);
                        tabView.invalidate();
                    }
                } catch (NoSuchFieldException | IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
