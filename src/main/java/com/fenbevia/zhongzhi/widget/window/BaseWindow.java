/*
 * Full-screen focusable popup base that builds a transparent vertical LinearLayout, lets a
 * subclass fill it through addView, and shows it over a translucent dark background with the
 * AnimBottom animation. The window listens to its own dismissal through onDismiss, which
 * subclasses may override.
 */
package com.fenbevia.zhongzhi.widget.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.fenbevia.zhongzhi.R;

public abstract class BaseWindow extends PopupWindow implements PopupWindow.OnDismissListener {

    protected Context context;
    protected float buttonTextSize = 18f;

    public BaseWindow(Context context) {
        super(context);
        this.context = context;

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);

        // addView runs before any subclass constructor body, so a subclass field set there must
        // have no initializer, or the initializer would overwrite it afterward.
        addView(context, linearLayout);
        linearLayout.setBackgroundColor(Color.TRANSPARENT);

        setContentView(linearLayout);

        //设置弹出窗体的大小
        setWidth(LayoutParams.MATCH_PARENT);
        setHeight(LayoutParams.MATCH_PARENT);

        setFocusable(true);
        //设置弹出窗体的动画效果
        setAnimationStyle(R.style.AnimBottom);

        //实例化一个ColorDrawable颜色为半透明
        ColorDrawable dw = new ColorDrawable(0xB0000000);

        //设置弹出窗体的背景
        setBackgroundDrawable(dw);

        setOnDismissListener(this);
    }

    @Override
    public void onDismiss() {}

    /**
     * Anchored to the decor view's top edge with no offset; being MATCH_PARENT both ways, the
     * window covers the screen.
     */
    public void showAtTop(Activity activity) {
        //显示窗口
        showAtLocation(activity.getWindow().getDecorView(),
                Gravity.TOP, 0, 0); //设置layout在PopupWindow中显示的位置
    }

    public abstract void addView(Context context, LinearLayout parentView);

}
