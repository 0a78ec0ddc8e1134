/*
 * Calorie summary made of a ring and three labels: calories eaten, and how far that is below or
 * above the advised amount. setData first picks the mode. Over the advice, the ring becomes a full
 * red ring; otherwise it animates from 0 to the eaten share of the advice. It then writes the
 * difference with its digits enlarged, followed by the eaten count.
 */
package com.fenbevia.zhongzhi.widget.orange;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbevia.zhongzhi.R;

import java.util.Locale;

public class OrangeCircleGraphView extends RelativeLayout{
    public static final int BIG_TEXT_SIZE = 32;
    public static final int SMALL_TEXT_SIZE = 16;
    public static final String REMAINING_FORMAT = "%d 千卡";

    public static final int ANIMATOR_DURATION = 1000;

    private OrangeRingView ringView;
    private TextView tv_hasEaten;
    private TextView tv_calories;
    private TextView tv_remaining;
    private final String hasEatenFormat = "已摄入%d千卡";
    private int percentage;
    private int remaining;
    private int hasEaten;
    private int advice;
    private ObjectAnimator anim;
    public OrangeCircleGraphView(Context context) {
        super(context);
        init(context);
    }

    public OrangeCircleGraphView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OrangeCircleGraphView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.widget_orange_circle_view, this);
        ringView = (OrangeRingView) findViewById(R.id.orangeRing);
        tv_hasEaten = (TextView) findViewById(R.id.tv_hasEaten);
        tv_calories = (TextView) findViewById(R.id.tv_calories);
        tv_remaining = (TextView) findViewById(R.id.tv_remaining);
        ringView.setPercentage(0);
    }

    public void setData(int advice, int hasEaten) {
        if (advice >= 0 || hasEaten >= 0) {
            this.advice = advice;
            this.hasEaten = hasEaten;

            if (hasEaten > advice) {
                overTop();
            } else {
                remaining();
            }

            // Absolute difference, so the same label shows either what is left or how much is
            // exceeded.
            remaining = Math.abs(advice - hasEaten);
            int len;
            // log10 is undefined at 0, so zero is given one digit directly. Otherwise len is the
            // digit count; for example, 1500 gives 3.17, then 4.
            if (remaining == 0) {
                len = 1;
            } else {
                len = (int) Math.log10(remaining) + 1;
            }

            String s = String.format(Locale.CHINA, REMAINING_FORMAT, remaining);
            Spannable spannable = new SpannableString(s);
            // The first len characters, the number, get the big dp size; the unit after them gets
            // the small size.
            spannable.setSpan(new AbsoluteSizeSpan(BIG_TEXT_SIZE, true), 0, len,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.NORMAL), 0, len,  Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            spannable.setSpan(new AbsoluteSizeSpan(SMALL_TEXT_SIZE, true), len, s.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            tv_calories.setText(spannable);
            tv_hasEaten.setText(String.format(Locale.CHINA, hasEatenFormat, hasEaten));
        }
    }

    private void overTop() {
        tv_remaining.setText("超出");
        if (anim != null) {
            // Cancelled before setting -1 so a running fill animation cannot overwrite the
            // over-limit marker on its next frame.
            anim.cancel();
        }
        ringView.setPercentage(-1);
    }

    private void remaining() {
        tv_remaining.setText("剩余");
        // Float division truncated to an int; for example, 1200 of 1500 gives 80. If both values
        // are 0, the NaN result casts to 0.
        float i = 100.0f * hasEaten / advice;
        percentage = (int) i;
        if(ringView != null){
            // Animates through OrangeRingView.setPercentage by property name, starting from 0 on
            // every call.
            anim = ObjectAnimator.ofInt(ringView, "percentage", 0, percentage);
            anim.setDuration(ANIMATOR_DURATION);
            anim.start();
        }
    }
}
