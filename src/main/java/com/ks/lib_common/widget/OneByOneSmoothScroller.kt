/*
 * RecyclerView smooth scroller that moves at twice the default speed and always heads downward
 * toward its target.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.graphics.PointF
import android.util.DisplayMetrics
import androidx.recyclerview.widget.LinearSmoothScroller

class OneByOneSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
    override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
        // Halving the time per pixel doubles the scroll speed.
        return super.calculateSpeedPerPixel(displayMetrics) / 2
    }

    override fun computeScrollVectorForPosition(targetPosition: Int): PointF? {
        return PointF(0f, 1f)
    }
}
