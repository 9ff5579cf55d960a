/*
 * Extends LineDataSet so that colours come from three colours chosen by value. getColor compares
 * an entry's y against lowerThreshold, upperThreshold and tolerance. The thresholds are read on
 * every call, so the setters take effect on the next draw. The constructor loads the warning,
 * danger and normal colours from the given Context.
 */
package com.ks.lib_common.chart

import android.content.Context
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.ks.lib_common.ColorRes2

class ThresholdLineDataSet : LineDataSet {

    private var warningColor = 0
    private var dangerColor = 0
    internal var normalColor: Int
    internal var tolerance: Int = 5
    internal var lowerThreshold = 500
    internal var upperThreshold = 0
    private val sourceEntries: List<Entry>?

    fun setTolerance(newVal: Int) {
        tolerance = newVal
    }

    fun setLowerThreshold(newVal: Int) {
        lowerThreshold = newVal
    }

    fun setUpperThreshold(newVal: Int) {
        upperThreshold = newVal
    }

    fun setNormalColor(newVal: Int) {
        normalColor = newVal
    }

    // colors by the value of the following entry: within the tolerance past a threshold
    // gives the warning color, further past it the danger color
    override fun getColor(index: Int): Int {
        var idx = index
        if (mEntries != null && mEntries.size != 0) {
            // With lowerThreshold 500 and tolerance 5, a y of 503 gives warning and 506 gives
            // danger. With upperThreshold 0, -3 gives warning and -6 gives danger. The last index
            // checks its own entry, since there is no next one.
            if (idx < mEntries.size - 1) idx++
            if (getEntryForIndex(idx).y > lowerThreshold && getEntryForIndex(idx).y <= lowerThreshold + tolerance)
                return warningColor
            if (getEntryForIndex(idx).y > lowerThreshold + tolerance) {
                return dangerColor
            }
            if (getEntryForIndex(idx).y < upperThreshold && getEntryForIndex(idx).y >= upperThreshold - tolerance)
                return warningColor
            if (getEntryForIndex(idx).y < upperThreshold - tolerance) {
                return dangerColor
            }
            return normalColor
        }
        // With no entries, the normal colour is returned.
        return normalColor
    }

    constructor(context: Context, sourceEntries: List<Entry>?, label: String?) : super(sourceEntries, label) {
        this.sourceEntries = sourceEntries
        warningColor = ContextCompat.getColor(context, ColorRes2.chartWarning)
        dangerColor = ContextCompat.getColor(context, ColorRes2.chartDanger)
        normalColor = ContextCompat.getColor(context, ColorRes2.chartNormal)
    }
}
