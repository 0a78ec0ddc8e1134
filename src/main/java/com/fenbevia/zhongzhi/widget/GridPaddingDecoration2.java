/*
 * Grid item spacing for a RecyclerView that gives each item a full space at the bottom and, on its
 * sides, a full space or half a space based on its column. Columns are found from the adapter
 * position modulo spanCount.
 */
package com.fenbevia.zhongzhi.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 带padding的表格
 */

public class GridPaddingDecoration2 extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;
    private final int halfSpace;

    public GridPaddingDecoration2(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;

        halfSpace = space / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.bottom = space;
        outRect.right = space;

        int childLayoutPosition = parent.getChildLayoutPosition(view);

        // Position % spanCount == 0 gets half a space on the right; the next test matches position
        // % spanCount == 1, which gets half a space on the left. With spanCount 2 and space 10,
        // even positions get left 10 and right 5, and odd positions get left 5 and right 10. With
        // spanCount 1 every item takes the first branch.
        if (childLayoutPosition % spanCount == 0) {
            outRect.right = halfSpace;
        } else if ((childLayoutPosition + spanCount - 1) % spanCount == 0) {
            outRect.left = halfSpace;
        }
    }
}
