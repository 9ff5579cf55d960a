/*
 * Draws a solid bar after each row or column of a RecyclerView. getItemOffsets reserves thickness
 * pixels below or to the right of each child, and onDraw paints a rectangle into that space,
 * starting at the child's bottom or right edge.
 */
package com.veldevio.ft_oximeter.ui.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A solid divider of [thickness] pixels in [color] between list rows. [orientation] 0 draws
 * below each row of a vertical list, otherwise to the right of each column.
 */
class ViewDividerItemDecoration(
    context: Context,
    private val orientation: Int,
    private val thickness: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    /**
     * One Paint is built here and reused for every bar on every frame.
     */
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (orientation == 0) outRect.set(0, 0, 0, thickness) else outRect.set(0, 0, thickness, 0)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // Only the children currently attached are painted, and the last child gets a bar too,
        // since nothing skips it.
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (orientation == 0) {
                val top = child.bottom.toFloat()
                c.drawRect(child.left.toFloat(), top, child.right.toFloat(), top + thickness, paint)
            } else {
                val left = child.right.toFloat()
                c.drawRect(left, child.top.toFloat(), left + thickness, child.bottom.toFloat(), paint)
            }
        }
    }
}
