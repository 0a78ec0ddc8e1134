/*
 * Gives a list view a layout animation in which each child fades in while sliding down from one
 * row height above.
 */
package com.fenbevia.zhongzhi.util;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.AbsListView;

/**
 * View 工具
 */
public final class ViewUtil {

    /**
     * 列表条目的进入动画：逐条渐显并从上方一行高处滑下
     */
    public static void setListAnim(AbsListView listView) {
        // true makes both animations share the set's interpolator.
        AnimationSet set = new AnimationSet(true);
        Animation alpha = new AlphaAnimation(0, 1);
        alpha.setDuration(100);
        set.addAnimation(alpha);
        // Y moves from -1 times the view's own height to 0, so each row starts one row above its
        // place.
        Animation translate = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, -1.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        translate.setDuration(150);
        set.addAnimation(translate);
        // The delay is a fraction of the set's duration, which is its longest child, 150 ms, so
        // each row starts 75 ms after the one before.
        listView.setLayoutAnimation(new LayoutAnimationController(set, 0.5f));
    }
}
