/*
 * Draws a translucent grey mask over the whole view with a round hole in the middle, and a white
 * dashed outline around the hole. onDraw sizes the hole from the shorter side less the horizontal
 * padding, and init prepares both paints once in the constructor.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleView extends View {
    private Paint squarePaint;
    private Paint circlePaint;

    private float x, y;

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The shorter side sets the hole's diameter, and the longer side sets the size of the mask
        // square, so the square covers the whole view.
        x = Math.min(getWidth(), getHeight());
        y = Math.max(getWidth(), getHeight());

        int padding = getPaddingLeft() + getPaddingRight();

        Path path = new Path();

        // Centred hole, e.g. 300×400 with 20 px of left and right padding in total gives a radius
        // of (300 - 20) / 2 = 140.
        path.addCircle(getWidth() / 2, getHeight() / 2, (x - padding) / 2, Path.Direction.CW);
        // After the difference clip, later drawing only lands outside the circle, so the rectangle
        // fills everything except the hole.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(0, 0, y, y, squarePaint);
        canvas.drawPath(path, circlePaint);
    }

    private void init() {
        squarePaint = new Paint();
        squarePaint.setStyle(Paint.Style.FILL);
        // An alpha of 127 makes the grey about half transparent.
        squarePaint.setARGB(127, 85, 85, 85);
        squarePaint.setAntiAlias(true);

        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2);
        circlePaint.setColor(0xffffffff);

        // The dash pattern is 10 px drawn, then 6 px skipped.
        DashPathEffect dash = new DashPathEffect(new float[]{10, 6}, 0);
        circlePaint.setPathEffect(dash);

        circlePaint.setAntiAlias(true);
    }

}
