/*
 * Shows a value against a maximum on two CirclePercentView rings, with a label above and a figure
 * below. setData clears both rings and then takes the under-full or over-full branch. Under-full
 * animates one ring to the used share and labels the remainder. Over-full fills that ring and
 * animates the second ring to the overflow share, with a different label and colour. Both branches
 * animate the percentage property from 0 over one second with ObjectAnimator. The label and figure
 * text come from two protected methods that subclasses can override.
 */
package com.fenbevia.zhongzhi.widget.progress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

public class CirclePercentLayout extends FrameLayout {

    public static final int ANIMATOR_DURATION = 1000;

    /**
     * Protected so subclasses can reach the label views.
     */
    protected TextView aboveTv;
    protected TextView belowTv;

    private CirclePercentView progressView;
    private CirclePercentView overView;

    private int current;
    private int max;
    private int percentage;

    public CirclePercentLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CirclePercentLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CirclePercentLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_circle_percent_layout, this);
        progressView = (CirclePercentView) findViewById(R.id.circle_percent_progress);
        overView = (CirclePercentView) findViewById(R.id.circle_percent_over);
        aboveTv = (TextView) findViewById(R.id.common_above);
        belowTv = (TextView) findViewById(R.id.common_below);

        progressView.setPercentage(0);
        overView.setPercentage(0);
    }

    public void setData(int max, int current) {
        reset();
        this.max = max;
        this.current = current;

        // Returns early only when both values are negative; in that case the figure below keeps
        // its previous text.
        if (max < 0 && current < 0) {
            return;
        }

        if (current > max) {
            drawOverFull();
        } else {
            drawUnderFull();
        }

        belowTv.setText(getBelowText(max, current));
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
        // Overflow share of the maximum, truncated: max 2000 and current 2300 give 100 * 300 /
        // 2000 = 15.
        percentage = (int) (100.f * (current - max) / max);

        aboveTv.setText(getAboveText(true));
        aboveTv.setTextColor(ContextCompat.getColor(getContext(), R.color.red_ff4c4c));

        ObjectAnimator underFullAnimator = ObjectAnimator.ofInt(progressView, "percentage", 0, 100);
        underFullAnimator.setDuration(ANIMATOR_DURATION);
        underFullAnimator.start();

        ObjectAnimator overFullAnimator = ObjectAnimator.ofInt(overView, "percentage", 0, percentage);
        overFullAnimator.setDuration(ANIMATOR_DURATION);
        overFullAnimator.start();
    }

    private void drawUnderFull() {
        // Used share of the maximum: max 2000 and current 500 give 25.
        percentage = (int) (100.f * current / max);

        aboveTv.setText(getAboveText(false));
        aboveTv.setTextColor(ContextCompat.getColor(getContext(), R.color.gray_999999));

        ObjectAnimator underFullAnimator = ObjectAnimator.ofInt(progressView, "percentage", 0, percentage);
        underFullAnimator.setDuration(ANIMATOR_DURATION);
        underFullAnimator.start();
    }

    protected CharSequence getAboveText(boolean isOverFull) {
        // Reads as an overflow message when over the maximum and as a remaining-intake message
        // otherwise.
        return isOverFull ? "已超出" : "还可以摄入";
    }

    protected CharSequence getBelowText(int max, int current) {
        //剩余或超出的数值，数字部分放大显示
        int remaining = max - current;
        // The absolute value lets one text serve both branches: max 2000 gives 300 for current
        // 2300 and also for current 1700.
        String remainingStr = String.valueOf(Math.abs(remaining));
        SpannableStringBuilder builder = new SpannableStringBuilder(remainingStr);
        final int remainingLen = builder.length();
        builder.append(" 千卡");
        // Only the number, from 0 to its length, is drawn at three times the text size; the
        // appended unit stays at normal size.
        builder.setSpan(new RelativeSizeSpan(3), 0, remainingLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
