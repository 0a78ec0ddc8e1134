/*
 * Clips the image view's drawing to a rounded rectangle covering the whole view, with the radius
 * taken from a dimen resource. With no positive radius it draws exactly like a plain image view.
 */
package com.fenbevia.zhongzhi.widget.roundedimageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.DimenRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

/**
 * 圆角图片：绘制时把内容裁成圆角矩形
 */
public class RoundedImageView extends AppCompatImageView {

    private float cornerRadius;
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();

    public RoundedImageView(Context context) {
        super(context);
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param radiusRes 圆角半径的 dimen 资源
     */
    public void setCornerRadius(@DimenRes int radiusRes) {
        // getDimension gives the resource in pixels as a float. invalidate makes the next draw use
        // the new radius.
        cornerRadius = getResources().getDimension(radiusRes);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius is zero until setCornerRadius is called, and in that case the path work is
        // skipped.
        if (cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, cornerRadius, cornerRadius, Path.Direction.CW);
        // Saving before the clip and restoring to that count afterwards limits the clip to the
        // image content, so later drawing on the same canvas is not cut off.
        int saveCount = canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
