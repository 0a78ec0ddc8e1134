/*
 * Draws a ring with a fixed grey track and a coloured arc on top that covers a share of the ring
 * from 0 to 100, starting at the top and going clockwise. Every size comes from the view's width:
 * the radius is half the width and the ring's thickness is one ninth of the radius. setPercentage
 * stores the value and asks for a redraw. The colour setters only change the fields, so they show
 * on the next draw.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

/**
 * @desc: 画多彩圆环
 */

public class ColorRingView extends View{
    /**
     * Ring thickness is the radius divided by this value, using integer division.
     */
    public static final int WIDTH_RADIUS_RATIO = 9; //圆环宽度为半径的 9：1
    private int defaultCircleColor; //默认圆环颜色
    private int progressCircleColor; //进度圆环颜色
    private Paint mPaint;
    /**
     * Share of the ring to fill; onDraw turns each unit into 3.6 degrees.
     */
    private int percentage;
    private RectF rectF;


    public ColorRingView(Context context) {
        super(context);
        init();
    }

    public ColorRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ColorRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The default colours are set here, and the stroke paint is shared by the track and the arc,
     * with round caps on the arc ends.
     */
    private void init() {
        defaultCircleColor = 0xffedeeed;
        progressCircleColor = 0xffffc032;

        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Only the width is used, so the centre is (radius, radius); e.g. a width of 180 gives a
        // radius of 90 and a thickness of 10.
        int radius = getWidth() / 2;
        int whRadius = radius / WIDTH_RADIUS_RATIO;
        mPaint.setStrokeWidth(whRadius);
        mPaint.setColor(defaultCircleColor);
        // The track's radius is pulled in by half the stroke so the outer edge of the stroke sits
        // on the view's edge: 90 - 5 = 85.
        canvas.drawCircle(radius, radius, radius - whRadius / 2, mPaint);

        mPaint.setColor(progressCircleColor);
        // The arc bounds object is built on the first draw and then reused, with its bounds
        // refreshed on every draw so a later size change is followed.
        if (rectF == null) {
            rectF = new RectF();
        }
        // The arc's bounds are inset by half the stroke on every side, so the arc sits right on
        // top of the track.
        rectF.set(whRadius / 2, whRadius / 2,
                radius * 2 - whRadius / 2,
                radius * 2 - whRadius / 2);
        // A start of -90 degrees is the top; the sweep is percentage × 3.6, so 25 gives 90 degrees
        // and 100 gives a full circle.
        canvas.drawArc(rectF, -90, percentage * 3.6f, false, mPaint);
    }

    @Keep
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    public void setDefaultCircleColor(int defaultCircleColor) {
        this.defaultCircleColor = defaultCircleColor;
    }

    public void setProgressCircleColor(int progressCircleColor) {
        this.progressCircleColor = progressCircleColor;
    }

    public int getPercentage() {
        return percentage;
    }
}
