/*
 * Converts scroll offsets into the ruler value under the horizontal centre. Subclasses receive
 * that value through onGetMid. When scrolling goes idle after a drag, or for the first time, it
 * snaps the nearest tick to the centre and pulls back inside the owning ruler's range.
 */
package com.fenbevia.zhongzhi.widget.calibration_view;

import android.support.v7.widget.RecyclerView;

public class MyOnScrollListener extends RecyclerView.OnScrollListener {
    private int x;
    private float mid;
    private float itemLen;

    private float recyclerWidth;

    private CalibrationRecyclerView calibrationRecyclerView;
    public MyOnScrollListener(float itemLen, float recyclerWidth, CalibrationRecyclerView calibrationRecyclerView) {
        this.itemLen = itemLen;
        this.recyclerWidth = recyclerWidth;
        this.calibrationRecyclerView = calibrationRecyclerView;
    }

    private boolean isUserDragged = true;
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // x is the offset summed from the deltas seen since this listener was added.
        x += dx;
        float left = x / itemLen;
        float right = (x + recyclerWidth)/ itemLen;
        // For example, with itemLen 40, width 1080 and x 4000: left is 100, right is 127, mid is
        // 112.5, reported as 112 - 20 = 92 before clamping.
        mid = (left + right) / 2 - 1;
        int representMid = (int) mid + CalibrationRecyclerView.MINUS;
        representMid = Math.max(representMid, calibrationRecyclerView.getMinValue());
        representMid = Math.min(representMid, calibrationRecyclerView.getMaxValue());
        onGetMid(recyclerView, representMid);
    }

    public void onGetMid(RecyclerView recyclerView, int mid) {}

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState == RecyclerView.SCROLL_STATE_IDLE && isUserDragged) {
            // mid + 1 is the centre in units. Rounding it and subtracting half the width gives the
            // offset that centres the nearest tick; for example, 113.5 rounds to 114, giving
            // offset 4020.
            int i_left = (int) (Math.round(mid + 1) * itemLen - recyclerWidth * 0.5f);
            recyclerView.smoothScrollBy(i_left - x, 0);
            // Cleared so the idle after this settling scroll does not snap again; a new drag sets
            // it back.
            isUserDragged = false;

            // Value v sits at position v - MINUS, so minimum 1 is position 21. With mid 15, the
            // extra scroll moves 6 units right.
            if (mid < calibrationRecyclerView.getMinValue() - CalibrationRecyclerView.MINUS) {
                recyclerView.smoothScrollBy((int) ((-mid - CalibrationRecyclerView.MINUS + calibrationRecyclerView.getMinValue()) * itemLen), 0);
            } else if (mid > calibrationRecyclerView.getMaxValue() - CalibrationRecyclerView.MINUS) {
                recyclerView.smoothScrollBy((int) ((-mid -CalibrationRecyclerView.MINUS + calibrationRecyclerView.getMaxValue()) * itemLen), 0);
            }
        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            isUserDragged = true;
        }
    }
}
