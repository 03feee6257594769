/*
 * Spaces a RecyclerView's items evenly, counting anything but a grid layout manager as one column.
 * Each item's left and right offsets come from its column, so the two sides of every gap between
 * columns add up to the horizontal spacing.
 */
package com.syderia.common.util

import android.content.Context
import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Even gaps of [horizontalDp] between columns and [verticalDp] between rows; also on the outer edges when [includeEdge]. */
class SpacingItemDecoration(context: Context, horizontalDp: Float, verticalDp: Float) : RecyclerView.ItemDecoration() {
    private val horizontal = px(context, horizontalDp)
    private val vertical = px(context, verticalDp)
    var includeEdge = false

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        val column = position % spanCount
        if (includeEdge) {
            // With spanCount 3 and 30 px, columns get 30/10, 20/20 and 10/30 left/right, so each
            // gap is 30 and each item gives up 40.
            outRect.left = horizontal - column * horizontal / spanCount
            outRect.right = (column + 1) * horizontal / spanCount
            if (position < spanCount) outRect.top = vertical
            outRect.bottom = vertical
        } else {
            // Same numbers here give 0/20, 10/10 and 20/0, so the outer edges stay flush and inner
            // gaps are still 30.
            outRect.left = column * horizontal / spanCount
            outRect.right = horizontal - (column + 1) * horizontal / spanCount
            if (position >= spanCount) outRect.top = vertical
        }
    }

    private fun px(context: Context, dp: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics).toInt()
}
