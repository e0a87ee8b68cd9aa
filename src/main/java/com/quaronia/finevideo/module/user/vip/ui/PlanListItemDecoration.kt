/*
 * Spaces plan cards horizontally by giving the first child a 16dp left inset and every other child
 * 10dp.
 */
package com.quaronia.finevideo.module.user.vip.ui

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import unnamed.DensityUtils2

class PlanListItemDecoration(
    private val recyclerView: RecyclerView,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        // indexOfChild counts the RecyclerView's current child views, not adapter positions.
        if (recyclerView.indexOfChild(view) == 0) {//第一项
            outRect.left = DensityUtils2.dp2px(16, recyclerView.context)
        } else {
            outRect.left = DensityUtils2.dp2px(10, recyclerView.context)
        }
    }
}
