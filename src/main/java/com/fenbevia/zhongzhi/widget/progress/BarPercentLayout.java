/*
 * Shows a value against a maximum as two horizontal bars inflated from a layout. One
 * BarPercentView fills up to the maximum and a second shows how far the value goes past it.
 * setData clears both bars and then takes the under-full or over-full branch. Each branch computes
 * an integer percentage and animates the bars' percentage property from 0 over one second with
 * ObjectAnimator. onMeasure passes the parent's height to both bars.
 */
package com.fenbevia.zhongzhi.widget.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.fenbevia.zhongzhi.R;

public class BarPercentLayout extends FrameLayout {

    public static final int ANIMATOR_DURATION = 1000;
    public static final int MAX = 100;
    private BarPercentView progressView;
    private BarPercentView overView;

    private float floatPercentage;
    private int percentage;

    private int current;
    private int max;

    public BarPercentLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public BarPercentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BarPercentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size part of the spec is used whatever its mode, so the bars take the height the
        // parent offers.
        int height = MeasureSpec.getSize(heightMeasureSpec);
        progressView.setHeight(height);
        overView.setHeight(height);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_bar_percent_layout, this);
        progressView = (BarPercentView) findViewById(R.id.bar_percent_progress);
        overView = (BarPercentView) findViewById(R.id.bar_percent_over);

        progressView.setPercentage(0);
        overView.setPercentage(0);
    }

    public void setData(int max, int current) {
        // Clearing first means a value that drops back under the maximum does not leave the
        // overflow bar showing from an earlier call.
        reset();
        this.current = current;
        this.max = max;

        // Returns only when both values are negative; with just one negative value the branches
        // below still run.
        if (max < 0 && current < 0) {
            return;
        }

        if (current > max) {
            drawOverFull();
        } else {
            drawUnderFull();
        }

    }

    public void reset() {
        progressView.setPercentage(0);
        overView.setPercentage(0);

        if (progressView != null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressView, "percentage", 0, 0);
            animator.setDuration(ANIMATOR_DURATION);
            animator.start();
        }

        if (overView != null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(overView, "percentage", 0, 0);
            animator.setDuration(ANIMATOR_DURATION);
            animator.start();
        }
    }

    private void drawOverFull() {
        // Overflow as a share of the maximum: max 2000 and current 2500 give 100 * 500 / 2000 =
        // 25, so the main bar fills to 100 and the overflow bar to 25. The cast truncates, so 25.9
        // becomes 25.
        floatPercentage = 100.0F * (current - max) / max;
        percentage = (int) (floatPercentage);

        if (progressView != null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressView, "percentage", 0, MAX);
            animator.setDuration(ANIMATOR_DURATION);
            animator.start();
        }

        if (overView != null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(overView, "percentage", 0, percentage);
            animator.setDuration(ANIMATOR_DURATION);
            animator.start();
        }

    }

    private void drawUnderFull() {
        // Max 2000 and current 1500 give 75; the overflow bar stays at the 0 that reset set.
        floatPercentage = 100.0F * current / max;
        percentage = (int) (floatPercentage);

        if (progressView != null) {
            ObjectAnimator animator = ObjectAnimator.ofInt(progressView, "percentage", 0, (int) floatPercentage);
            animator.setDuration(ANIMATOR_DURATION);
            animator.start();
        }

    }

}
