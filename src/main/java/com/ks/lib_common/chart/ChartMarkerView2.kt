/*
 * Shows the highlighted chart value as a whole number in a marker centred above the touched point.
 * Candle entries show their high and any other entry shows its y value, and the second constructor
 * also sets a background resource on the text view.
 */
package com.ks.lib_common.chart

import android.content.Context
import android.widget.TextView
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.CandleEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.ks.lib_common.ViewIds

open class ChartMarkerView2 : MarkerView {
    private val valueView: TextView

    constructor(context: Context, layoutResource: Int) : super(context, layoutResource) {
        valueView = findViewById(ViewIds.tv_marker_value)
    }

    constructor(
        context: Context,
        layoutResource: Int,
        bgResId: Int
    ) : this(context, layoutResource) {
        valueView.setBackgroundResource(bgResId)
    }

    override fun getOffset(): MPPointF {
        // Shifts the marker left by half its width and up by its full height plus two pixels, so a
        // 40x20 marker is drawn at (-20, -22) from the point.
        return MPPointF((-(width / 2)).toFloat(), (-height - 2).toFloat())
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e is CandleEntry) {
            // toInt truncates, so a high of 72.9 is shown as 72.
            valueView.text = e.high.toInt().toString()
        } else {
            valueView.text = e!!.y.toInt().toString()
        }
        super.refreshContent(e, highlight)
    }

}
