/*
 * Darkens the image while it is pressed by setting a gray MULTIPLY color filter on the current
 * drawable, and clears the filter on release, cancel or outside touch. Every event still reaches
 * the parent handler, so click handling stays as in the parent class.
 */
package com.fenbevia.zhongzhi.widget.roundedimageview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CirRdImageView extends RoundedImageView {

    public CirRdImageView(Context context) {
        super(context);
    }

    public CirRdImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CirRdImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        Drawable drawable = getDrawable();

        switch ( ev.getAction() ) {
            case MotionEvent.ACTION_DOWN:
                // With no drawable there is nothing to tint, so the event goes straight to the
                // parent handler.
                if (drawable == null) {
                    return super.onTouchEvent(ev);
                }
                getDrawable().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                setImageDrawable(drawable);
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                // Same check on release, since the drawable may have been removed while pressed.
                if (drawable == null) {
                    return super.onTouchEvent(ev);
                }
                drawable.clearColorFilter();
                setImageDrawable(drawable);
                invalidate();
                break;
        }

        return super.onTouchEvent(ev);

    }

}
