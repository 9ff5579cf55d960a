package com.ks.lib_common.chart

/**
 * The marker of the oximeter charts that reads its text from the measured details: the same
 * marker as [OximeterMarkerView], under the name the oximeter screens use.
 */
typealias MyDetailMarkerView = OximeterMarkerView
