/*
 * Clips the image view's normal drawing to a rounded rectangle whose eight corner radii come from
 * layout attributes or the radius setters. Each draw renders the parent's content into an
 * offscreen bitmap, then masks it with a cached frame bitmap holding the filled rounded shape. The
 * setters store radii in rids and drop the cached frame, and onDraw rebuilds the frame from rids
 * when it is missing or no longer matches the view size.
 */
package com.fenbevia.zhongzhi.widget.roundedimageview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import com.fenbevia.zhongzhi.R;

public class HalfRoundImageView extends AppCompatImageView {

    private float radius;

    private float leftX;
    private float leftY;
    private float rightX;
    private float rightY;
    private float bottomLeftX;
    private float bottomLeftY;
    private float bottomRightX;
    private float bottomRightY;

    /**
     * Corner radii as x,y pairs in the order Path.addRoundRect reads them: top-left, top-right,
     * bottom-right, bottom-left.
     */
    private float[] rids = new float[8];

    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Cached mask, null before the first draw and after each radius change.
     */
    private Bitmap bitmapFrame;

    /**
     * Views built without attributes keep all radii at zero, so they draw with square corners
     * until a setter is called.
     */
    public HalfRoundImageView(Context context) {
        super(context);
    }

    public HalfRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray attr = context.obtainStyledAttributes(attrs, R.styleable.HalfRoundImageView);
        // Indexes 0 to 7 are per-corner x,y radii, each defaulting to 0, a square corner.
        leftX = attr.getFloat(0, 0);
        leftY = attr.getFloat(1, 0);
        rightX = attr.getFloat(2, 0);
        rightY = attr.getFloat(3, 0);
        bottomLeftX = attr.getFloat(4, 0);
        bottomLeftY = attr.getFloat(5, 0);
        bottomRightX = attr.getFloat(6, 0);
        bottomRightY = attr.getFloat(7, 0);

        // A positive uniform radius at index 8 overrides all eight values; the -1 default leaves
        // the per-corner radii in effect.
        radius = attr.getFloat(8, -1);
        setXYRadius(leftX, leftY, rightX, rightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY);
        if (radius > 0) {
            setRadius(radius);
        } else {
            setXYRadius(leftX, leftY, rightX, rightY, bottomLeftX, bottomLeftY, bottomRightX, bottomRightY);
        }

        attr.recycle();

    }

    public HalfRoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();

        Bitmap bitmapOriginal = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas bitmapCanvas = new Canvas(bitmapOriginal);
        super.onDraw(bitmapCanvas);

        // The frame is rebuilt when the drawn size changes or after a radius setter call.
        if (bitmapFrame == null || bitmapFrame.getWidth() != w || bitmapFrame.getHeight() != h) {
            bitmapFrame = makeRoundRectFrame(w, h);
        }

        // draw round frame
        int saveCount = canvas.saveLayer(0, 0, w, h, null, Canvas.ALL_SAVE_FLAG);
        // The frame is drawn first as the destination inside a separate layer; with SRC_IN the
        // content then keeps only its pixels where the frame is opaque, so the frame's green never
        // shows.
        canvas.drawBitmap(bitmapFrame, 0, 0, bitmapPaint);
        bitmapPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // draw original content
        canvas.drawBitmap(bitmapOriginal, 0, 0, bitmapPaint);
        // Reset so the next draw's first drawBitmap, the mask itself, is drawn normally.
        bitmapPaint.setXfermode(null);

        // Restoring the layer composites the masked result onto the view's canvas.
        canvas.restoreToCount(saveCount);
    }

    private Bitmap makeRoundRectFrame(int w, int h) {
        Bitmap bitmapFrame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmapFrame);

        Path path = new Path();
        RectF rect = new RectF(0, 0, w, h);
        path.addRoundRect(rect, rids, Path.Direction.CW);

        Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint.setColor(Color.GREEN);
        canvas.drawPath(path, bitmapPaint);

        return bitmapFrame;
    }

    public void setXYRadius(float leftX, float leftY, float rightX, float rightY,
                             float bottomLeftX, float bottomLeftY, float bottomRightX, float bottomRightY) {
        rids[0] = leftX;
        rids[1] = leftY;

        rids[2] = rightX;
        rids[3] = rightY;

        // Parameters give bottom-left before bottom-right, but the array stores bottom-right first
        // to match addRoundRect's order.
        rids[4] = bottomRightX;
        rids[5] = bottomRightY;

        rids[6] = bottomLeftX;
        rids[7] = bottomLeftY;
        // The next draw rebuilds the mask; nothing here calls invalidate, so the change shows on
        // the next redraw.
        bitmapFrame = null;

    }

    public void setRadius(float radius) {
        for (int i = 0; i < 8; i++) {
            rids[i] = radius;
        }
        bitmapFrame = null;

    }

}
