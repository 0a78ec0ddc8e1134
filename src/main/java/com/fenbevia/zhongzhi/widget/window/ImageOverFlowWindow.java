/*
 * Popup telling the user the image limit has been reached, with one button that closes it. The
 * base constructor calls addView, which builds a white panel at the bottom holding a bold one-line
 * message and the button. The constructor then fills the message with the maximum count, 4 by
 * default.
 */
package com.fenbevia.zhongzhi.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;
import com.fenbevia.zhongzhi.app.AppManager;

public class ImageOverFlowWindow extends BaseWindow implements View.OnClickListener{

    /**
     * Assigned by addView during the base constructor; it has no initializer, so that value still
     * holds when the constructor body sets its text.
     */
    private TextView textView;

    public ImageOverFlowWindow(Context context) {
        this(context, 4);
    }

    public ImageOverFlowWindow(Context context, int imageMaxCount) {
        super(context);

        textView.setText(context.getString(R.string.text_window_tip_max_image_count, imageMaxCount));
    }

    @Override
    public void addView(Context context, LinearLayout parentView) {

        // Every margin and padding below is a multiple of UNIT; a UNIT of 3 would give side
        // margins of 45 and panel padding of 30.
        int UNIT = AppManager.getInstance().getPadding(1);

        // Bottom gravity places the panel at the bottom of the full-screen parent, with the
        // translucent background above it.
        parentView.setGravity(Gravity.BOTTOM);

        LinearLayout.LayoutParams layoutParamsText = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsText.setMargins(15 * UNIT, 20 * UNIT, 15 * UNIT, 20 * UNIT);

        LinearLayout.LayoutParams layoutParamsTextBtn = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParamsTextBtn.setMargins(15 * UNIT, 20 * UNIT, 15 * UNIT, 20 * UNIT);

        LinearLayout linear = new LinearLayout(context);
        linear.setGravity(Gravity.CENTER);
        linear.setOrientation(LinearLayout.VERTICAL);
        linear.setBackgroundColor(Color.WHITE);
        linear.setPadding(10 * UNIT, 10 * UNIT, 10 * UNIT, 10 * UNIT);

        textView = new TextView(context);
        textView.setId(R.id.common_id);
        textView.getPaint().setFakeBoldText(true);
        textView.setSingleLine(true);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f);
        textView.setTextColor(Color.BLACK);

        TextView textBtn = new TextView(context);
        textBtn.setGravity(Gravity.CENTER);
        // buttonTextSize is already 18 here, because BaseWindow's field initializers run before
        // its constructor calls addView.
        textBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, buttonTextSize);
        textBtn.setBackgroundResource(R.drawable.btn_bg_style1);
        textBtn.setTextColor(Color.WHITE);
        textBtn.setText(context.getString(R.string.text_login_help_btn_text));
        textBtn.setOnClickListener(this);

        linear.addView(textView, layoutParamsText);
        linear.addView(textBtn, layoutParamsTextBtn);

        parentView.addView(linear);
    }

    @Override
    public void onClick(View v) {
        // Closing the window also fires the onDismiss listener that BaseWindow registered.
        dismiss();
    }

}
