/*
 * Draws one ruler segment: a gradient block with five ticks spaced CALIBRATION_DP apart, and an
 * optional label under the first, longer tick. Its size is fixed from dp and sp constants at
 * construction and ignores parent constraints. Every item therefore has the same width, which the
 * ruler's pixel-to-unit scroll math depends on.
 */
package com.fenbevia.zhongzhi.widget.calibration_view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.fenbevia.zhongzhi.util.DensityUtil;

public class CalibrationItemView extends View {

    public static final int BEGIN_COLOR = 0xffffd84e;
    public static final int END_COLOR = 0xffffc84e;
    public static final int CALIBRATION_DP = 20;
    public static final int CAL_LEN = 16;
    public static final int TEXT_SIZE = 16;

    public static final int CALIBRATION_COUNT = 5;
    public static final int VIEW_CAL_HEIGHT = CALIBRATION_COUNT;

    private Paint mPaint;
    private int calibration;
    private int calLen;
    private int textSize;

    LinearGradient gradient;
    private String text = "test";

    public CalibrationItemView(Context context) {
        super(context);
        init(context);
    }

    public CalibrationItemView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        calibration = DensityUtil.dip2px(context, CALIBRATION_DP);
        calLen = DensityUtil.dip2px(context, CAL_LEN);
        textSize = DensityUtil.sp2px(context, TEXT_SIZE);
        gradient = new LinearGradient(0, 0, 0, calLen * VIEW_CAL_HEIGHT, BEGIN_COLOR, END_COLOR, Shader.TileMode.CLAMP);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The paint is reused, so the shader is set for the block and cleared before the ticks.
        // Otherwise the white lines would take the gradient.
        mPaint.setShader(gradient);
        canvas.drawRect(0, 0, calibration * CALIBRATION_COUNT, calLen * VIEW_CAL_HEIGHT, mPaint);
        mPaint.setShader(null);
        mPaint.setColor(0xffffffff);
        mPaint.setStrokeWidth(2);
        canvas.drawLine(calibration, 0, calibration, calLen * 2, mPaint);
        // Short ticks go at 2c through 5c, where c is the tick spacing; the last one lies on the
        // right edge.
        for (int i = 1;i < CALIBRATION_COUNT; i++) {
            canvas.drawLine(calibration * (i + 1), 0, calibration * (i + 1), calLen, mPaint);
        }
        if (!TextUtils.isEmpty(text)) {
            mPaint.setStrokeWidth(1);
            // Shifts the label left of the long tick by 11.2 px per character and clamps at 0. For
            // example, "150" with a 40 px spacing starts at 40 - 33.6, which casts to 6.
            int begin = (int) (calibration - 11.2 * text.length());
            begin = Math.max(begin, 0);
            mPaint.setTextSize(textSize);
            canvas.drawText(text, begin, calLen * (VIEW_CAL_HEIGHT - 1), mPaint);
        }
    }

    public void setText(String text) {
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Overrides the measured size, so the view is always five spacings wide and five tick
        // lengths high, matching the gradient block.
        setMeasuredDimension(calibration * CALIBRATION_COUNT, calLen * CALIBRATION_COUNT);
    }
}
