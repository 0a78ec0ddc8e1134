/*
 * Draws a progress ring sized from the view's width. It shows a grey track with an orange arc
 * proportional to percentage, or a full red ring when percentage is negative. setPercentage
 * redraws, so a property animator can drive it.
 */
package com.fenbevia.zhongzhi.widget.orange;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class OrangeRingView extends View {

    public static final int ARC_COLOR = 0xffffc032;
    public static final int ARC_OVER_TOP_COLOR = 0xffff4c4c;
    public static final int CIRCLE_COLOR = 0xffedeeed;

    public static final int WIDTH_RADIUS_RATIO = 8;
    private int width;
    /**
     * Values 0 to 100 map to 0 to 360 degrees; a negative value means over the limit.
     */
    private int percentage = 100;

    private Paint mPaint;
    private RectF rectF;
    public OrangeRingView(Context context) {
        super(context);
        init();
    }

    public OrangeRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public OrangeRingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public int getPercentage() {
        return percentage;
    }

    @Keep
    public void setPercentage(int percentage) {
        this.percentage = percentage;
        invalidate();
    }

    private void init() {
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius is half the width and is also used for the vertical centre. With a 400 px
        // width, the radius is 200, the stroke 25 and the circle radius 200 - 12 = 188, so the
        // stroke stays inside the view.
        width = getWidth() / 2;
        int ringWidth = width / WIDTH_RADIUS_RATIO;
        mPaint.setStrokeWidth(ringWidth);
        if (isOverTop()) {
            mPaint.setColor(ARC_OVER_TOP_COLOR);
            canvas.drawCircle(width,width, width - ringWidth / 2, mPaint);
        } else {
            mPaint.setColor(CIRCLE_COLOR);
            canvas.drawCircle(width, width, width - ringWidth / 2, mPaint);
            mPaint.setColor(ARC_COLOR);
            // Allocated on the first draw, then set to the current bounds on every draw.
            if (rectF == null)
                rectF = new RectF();
            rectF.set(ringWidth/2, ringWidth/2, width*2 - ringWidth/2, width*2 - ringWidth/2);
            // Starts at the top, -90 degrees, and sweeps clockwise 3.6 degrees per percent; for
            // example, 50 sweeps 180.
            canvas.drawArc(rectF, -90, 3.6f * percentage, false, mPaint);
        }
    }

    protected boolean isOverTop() {
        return percentage < 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
