/*
 * An item decoration for a two-column grid. It gives even-span items the outer left margin and
 * odd-span items the outer right margin. Each side of the inner gap gets half of space. Every item
 * gets a bottom gap of space plus bottomSpace.
 */
package com.quaronia.finevideo.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    private int bottomSpace;
    private int leftSpace;
    private int rightSpace;

    public GridItemDecoration(int space, int leftSpace, int rightSpace) {
        this.space = space;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The cast requires the RecyclerView to use a GridLayoutManager.
        GridLayoutManager.LayoutParams layoutParams =
                (GridLayoutManager.LayoutParams) view.getLayoutParams();
        // Parity of the span index picks the column. For example, with space 20 and outer margins
        // 16, the left item gets 16 and 10, the right item gets 10 and 16, and the gap between
        // them is 20. An odd space loses a pixel: 15 gives 7 per side.
        if (layoutParams.getSpanIndex() % 2 == 0) {
            outRect.left = leftSpace;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = rightSpace;
        }
        outRect.bottom = space + bottomSpace;
    }

    /**
     * 通过位运算判断一个数是否是偶数
     */
    private boolean isEvenIndex(int index) {
        // Tests the lowest bit; -3 & 1 is 1, so negative odd numbers also count as odd.
        return !((index & 1) == 1);
    }

    /**
     * Added on top of space for each item's bottom offset; it defaults to 0.
     */
    public void setBottomSpace(int bottomSpace) {
        this.bottomSpace = bottomSpace;
    }
}
