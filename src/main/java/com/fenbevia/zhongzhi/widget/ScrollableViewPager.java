/*
 * Lets swipe paging be switched off while programmatic page changes keep working. When paging is
 * disabled, both touch hooks return false, so the pager neither steals touches from its children
 * nor handles drags.
 */
package com.fenbevia.zhongzhi.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势翻页的 ViewPager，禁止后只能用 setCurrentItem 切页
 */
public class ScrollableViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, the super call is skipped entirely, so the pager never begins tracking
        // a drag.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return pagingEnabled && super.onTouchEvent(ev);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }
}
