/*
 * Item spacing for a RecyclerView grid, worked out from each child's adapter position. The first
 * and last items get no side spacing. The rest get a full space or half a space on each side,
 * based on the position modulo spanCount. Every item gets a full space at the bottom.
 */
package com.fenbevia.zhongzhi.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带padding的表格
 */

public class GridPaddingDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;
    private final int halfSpace;

    public GridPaddingDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;

        // Integer division, so an odd space rounds down: 9 gives 4.
        halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        outRect.right = space;

        int childLayoutPosition = parent.getChildLayoutPosition(view);

        // The first and last positions keep only the bottom space.
        if (childLayoutPosition == 0) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (childLayoutPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.left = 0;
            outRect.right = 0;
        } else if (childLayoutPosition % spanCount == 0) {
            outRect.left = halfSpace;
        } else if ((childLayoutPosition + spanCount - 1) % spanCount == 0) {
            outRect.right = halfSpace;
        } else {
            outRect.left = halfSpace;
            outRect.right = halfSpace;
        }
    }
}
