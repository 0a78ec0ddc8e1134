/*
 * Shows one CirclePercentView ring with a caption above and a percentage figure below. setData
 * sets both texts and animates the ring's percentage property from 0 to the given value over one
 * second. The remaining methods change the size and colour of the two labels after inflation.
 */
package com.fenbevia.zhongzhi.widget.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

import java.util.Locale;

public class SingleCirclePercentLayout extends FrameLayout {

    public static final int ANIMATOR_DURATION = 1000;

    protected TextView aboveTv;
    protected TextView belowTv;
    private CirclePercentView progressView;

    public SingleCirclePercentLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SingleCirclePercentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleCirclePercentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.single_circle_percent_layout, this);
        progressView = (CirclePercentView) findViewById(R.id.circle_percent_progress);
        aboveTv = (TextView) findViewById(R.id.common_above);
        belowTv = (TextView) findViewById(R.id.common_below);

        progressView.setPercentage(0);
    }

    public void setData(CharSequence above, int percentage) {
        // A null caption clears the label rather than being passed on.
        aboveTv.setText(above == null ? "" : above);
        // The figure is printed as an integer with a percent sign, so 65 shows as 65%; the value
        // is not clamped here.
        belowTv.setText(String.format(Locale.CHINA, "%d%%", percentage));

        // Each call starts from 0, so repeated calls replay the fill from empty.
        ObjectAnimator progressAnimator = ObjectAnimator.ofInt(progressView, "percentage", 0, percentage);
        progressAnimator.setDuration(ANIMATOR_DURATION);
        progressAnimator.start();
    }

    public void setAboveTvTextSize(float size) {
        // Sizes are taken in scaled pixels, so they follow the user's font scale.
        aboveTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setBelowTvTextSize(float size) {
        belowTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public void setAboveTvTextColor(@ColorRes int colorId) {
        // Takes a colour resource id, not a colour value, and resolves it through the view's
        // context.
        aboveTv.setTextColor(ContextCompat.getColor(aboveTv.getContext(), colorId));
    }

    public void setBelowTvTextColor(@ColorRes int colorId) {
        belowTv.setTextColor(ContextCompat.getColor(aboveTv.getContext(), colorId));
    }
}
