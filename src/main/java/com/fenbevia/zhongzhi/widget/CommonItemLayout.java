/*
 * A settings-style row: text on the left and right, an optional icon beside each text, and a
 * divider line below. The two-argument constructor reads XML attributes into fields, and initView
 * then inflates the row layout and applies those fields to the views. Setters only write the
 * fields, which initView reads while the object is being built. The getters hand out the inflated
 * views so callers can change them directly.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

public class CommonItemLayout extends RelativeLayout {

    private TextView textLeft;
    private TextView textRight;
    private View line;

    private String leftStr;
    private String rightStr;
    /**
     * These initialisers can call getResources() because the View superclass constructor has
     * already run before field initialisers run.
     */
    private int leftColor = getResources().getColor(R.color.common_text_color);
    private int rightColor = getResources().getColor(R.color.gray_999999);
    private int lineVisible = View.VISIBLE;
    private int leftDrawable;
    private int rightDrawable;
    /**
     * Text sizes are kept in sp, because initView passes them to setTextSize(float), which treats
     * the value as sp.
     */
    private float leftSize = 16;
    private float rightSize = 16;

    public CommonItemLayout(Context context) {
        super(context);
        initView(context);
    }

    public CommonItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The attributes are read by index into the styleable array: 0–3 are the left text,
        // colour, size and icon, 4–7 are the same for the right side, and 8 is whether the line is
        // shown.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CommonItemLayout);
        leftStr = typedArray.getString(0);
        rightStr = typedArray.getString(4);
        leftColor = typedArray.getColor(1, getResources().getColor(R.color.common_text_color));
        rightColor = typedArray.getColor(5, getResources().getColor(R.color.gray_999999));
        // A hidden line becomes INVISIBLE rather than GONE, so it still takes up space in the
        // layout.
        lineVisible = typedArray.getBoolean(8, true) ? View.VISIBLE : View.INVISIBLE;
        leftDrawable = typedArray.getResourceId(3, 0);
        rightDrawable = typedArray.getResourceId(7, 0);
        float scaledDensity = getResources().getDisplayMetrics().scaledDensity;
        // getDimension returns pixels, and dividing by scaledDensity turns that back into sp. For
        // example, 14sp at a scaledDensity of 3 gives 42 px and then 14. With no attribute set,
        // the default of 16 goes through the same round trip unchanged.
        leftSize = typedArray.getDimension(2, leftSize * scaledDensity) / scaledDensity;
        rightSize = typedArray.getDimension(6, rightSize * scaledDensity) / scaledDensity;
        // The TypedArray is recycled only after every value has been copied into a field.
        typedArray.recycle();
        initView(context);
    }

    /**
     * This constructor skips attribute parsing, so only the field defaults apply.
     */
    public CommonItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
       // Inflated with attachToRoot true, so the row's children become children of this layout and
       // findViewById can find them right away.
       LayoutInflater.from(context)
               .inflate(R.layout.common_item_bar_layout, this, true);

       textLeft = (TextView) findViewById(R.id.common_left);
       textRight = (TextView) findViewById(R.id.common_right);
       line = findViewById(R.id.common_line_id);

       textLeft.setText(leftStr);
       textLeft.setTextColor(leftColor);
       textLeft.setTextSize(leftSize);

       textRight.setText(rightStr);
       textRight.setTextColor(rightColor);
       textRight.setTextSize(rightSize);

       line.setVisibility(lineVisible);

       if (leftDrawable != 0) {
           Drawable drawable = ContextCompat.getDrawable(getContext(), leftDrawable);
           // setCompoundDrawables draws nothing for a drawable without bounds, so the bounds are
           // set from the drawable's minimum size first.
           drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
           // The left icon sits before the text, and the right icon below goes after its text.
           textLeft.setCompoundDrawables(drawable, null, null, null);
       }

       if (rightDrawable != 0) {
           Drawable drawable = ContextCompat.getDrawable(getContext(), rightDrawable);
           drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
           textRight.setCompoundDrawables(null, null, drawable, null);
       }
    }

    public void setLeftStr(String leftStr) {
        this.leftStr = leftStr;
    }

    public void setRightStr(String rightStr) {
        this.rightStr = rightStr;
    }

    public void setLeftColor(int leftColor) {
        this.leftColor = leftColor;
    }

    public void setRightColor(int rightColor) {
        this.rightColor = rightColor;
    }

    public void setLineVisible(int lineVisible) {
        this.lineVisible = lineVisible;
    }

    public TextView getTextLeft() {
        return textLeft;
    }

    public TextView getTextRight() {
        return textRight;
    }

    public View getLine() {
        return line;
    }
}
