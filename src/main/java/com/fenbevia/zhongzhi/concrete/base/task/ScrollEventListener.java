/*
 * Turns ViewPager page selections into one callback that reports the selected page and whether the
 * user moved left. It compares each selected page with the previously selected one. Scroll offsets
 * and state changes are ignored.
 */
package com.fenbevia.zhongzhi.concrete.base.task;

import android.support.v4.view.ViewPager;

public class ScrollEventListener implements ViewPager.OnPageChangeListener {
  /**
   * Starts at 0, so the first selection never counts as leftward.
   */
  private int lastPosition;

  public interface OnScrollPositionChangeListener {
    void onScrollOrientationChange(int position, boolean scrollDirIsLeft);
  }

  private OnScrollPositionChangeListener onScrollPositionChangeListener;

  public ScrollEventListener(OnScrollPositionChangeListener listener) {
    onScrollPositionChangeListener = listener;
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    if (onScrollPositionChangeListener != null) {
      // Example: after page 2, selecting page 1 gives true (left); selecting page 3 gives false.
      // lastPosition only advances while a listener is set.
      onScrollPositionChangeListener.onScrollOrientationChange(position, position < lastPosition);
      lastPosition = position;
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }
}
