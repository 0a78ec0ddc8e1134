/*
 * Draws a horizontal rounded bar: a full-width background in one colour, with a foreground in
 * another colour whose width is a fraction of the view's width. Colours and height come from
 * styled attributes, with resource defaults. setPercentage and setHeight store the fraction and
 * height and request a redraw. onDraw rebuilds both rectangles from these values and the current
 * width on each pass.
 */
package com.fenbevia.zhongzhi.widget.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevia.zhongzhi.R;

/**
 * Description: 百分比条形图
 */
public class BarPercentView extends View {

    private int mWidth;
    private Paint mPaint;

    private int bgColor;
    private int progressColor;
    private int height;

    private RectF rectFBg;
    private RectF rectFProgress;
    /**
     * Fraction of the width to fill, set by setPercentage and capped at 1.
     */
    private double progressPercent;

    public static final double MAX = 100.0;

    public BarPercentView(Context context) {
        this(context, null);
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BarPercentView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BarPercentView, defStyleAttr, 0);
        bgColor = typedArray.getColor(R.styleable.BarPercentView_bgColor, getResources().getColor(R.color.gray_cfcfcf));
        progressColor = typedArray.getColor(R.styleable.BarPercentView_progressColor, getResources().getColor(R.color.orange_ffc032));
        height = typedArray.getDimensionPixelSize(R.styleable.BarPercentView_height, context.getResources().getDimensionPixelSize(R.dimen._10dp));
        typedArray.recycle();

        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mWidth = getWidth();

        rectFBg.right = mWidth;
        // A width of 300 px and a fraction of 0.4 give a right edge of 120; the cast drops any
        // fractional pixel.
        rectFProgress.right = (int) (mWidth * progressPercent);

        rectFBg.bottom = height;
        rectFProgress.bottom = height;

        mPaint.setColor(bgColor);
        // Both rectangles use a 15 px corner radius. The progress rectangle is drawn second so it
        // lies over the background.
        canvas.drawRoundRect(rectFBg, 15, 15, mPaint);

        mPaint.setColor(progressColor);
        canvas.drawRoundRect(rectFProgress, 15, 15, mPaint);

    }

    /**
     * Kept so ObjectAnimator can find this setter by name through reflection when it animates the
     * percentage property.
     */
    @Keep
    public void setPercentage(int percentage) {
        // Values of 100 or more clamp to a full bar, so 150 draws as 100. Values below 100 are
        // stored as percentage / 100, so 40 becomes 0.4.
        if (percentage / MAX >= 1) {
            progressPercent = 1;
        } else {
            progressPercent = percentage / MAX;
        }
        invalidate();
    }

    private void init() {

        rectFBg = new RectF(0, 0, 0, height);
        rectFProgress = new RectF(0, 0, 0, height);

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
    }

    /**
     * BarPercentLayout calls this while measuring; onDraw uses the new height as the bottom of
     * both rectangles.
     */
    public void setHeight(int height) {
        this.height = height;
        invalidate();
    }
}
