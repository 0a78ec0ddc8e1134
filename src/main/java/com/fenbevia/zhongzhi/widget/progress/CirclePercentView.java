/*
 * Draws a ring sized to the smaller side of the view: first a full circle in bgColor, then an arc
 * in progressColor whose sweep is the stored percentage times 3.6 degrees. setPercentage stores
 * the value and triggers a redraw, so an animator can drive the fill. Both colours come from XML
 * attributes, with colour resources as fallbacks.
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
 * Description: 百分比圆环，从12点方向顺时针画 percentage%，超过100按满圈画
 */
public class CirclePercentView extends View {
    /**
     * The ring is a ninth of the radius wide.
     */
    private static final int WIDTH_RADIUS_RATIO = 9;

    private Paint mPaint;
    /**
     * Reused on every draw so onDraw allocates no new rectangle.
     */
    private RectF rectF = new RectF();
    private int bgColor;
    private int progressColor;
    private int percentage;

    public CirclePercentView(Context context) {
        this(context, null);
    }

    public CirclePercentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CirclePercentView);
        bgColor = typedArray.getColor(R.styleable.CirclePercentView_bgColor, getResources().getColor(R.color.gray_cfcfcf));
        progressColor = typedArray.getColor(R.styleable.CirclePercentView_progressColor, getResources().getColor(R.color.orange_ffc032));
        // Both colours are read before recycle, since the TypedArray must not be used afterwards.
        typedArray.recycle();

        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int radius = Math.min(getWidth(), getHeight()) / 2;
        // Example: a 90 by 120 view gives radius 45 and stroke 5. The inset is 2.5, so the arc box
        // spans 2.5 to 87.5 across and 17.5 to 102.5 down.
        float strokeWidth = (float) radius / WIDTH_RADIUS_RATIO;
        mPaint.setStrokeWidth(strokeWidth);
        // The stroke is centred on the path, so the path is inset by half of it.
        float inset = strokeWidth / 2;
        rectF.set(getWidth() / 2f - radius + inset, getHeight() / 2f - radius + inset,
                getWidth() / 2f + radius - inset, getHeight() / 2f + radius - inset);

        mPaint.setColor(bgColor);
        canvas.drawArc(rectF, 0, 360, false, mPaint);

        mPaint.setColor(progressColor);
        // Only the upper bound is capped. A percentage of 25 sweeps 90 degrees, while 150 sweeps
        // 360.
        canvas.drawArc(rectF, -90, Math.min(percentage, 100) * 3.6f, false, mPaint);
    }

    /**
     * ObjectAnimator 通过 "percentage" 调用
     */
    @Keep
    public void setPercentage(int percentage) {
        // The raw value is stored uncapped, so getPercentage returns 150 if 150 was set. Only the
        // drawing limits it.
        this.percentage = percentage;
        invalidate();
    }

    public int getPercentage() {
        return percentage;
    }
}
