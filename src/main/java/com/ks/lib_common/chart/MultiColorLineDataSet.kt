package com.ks.lib_common.chart

/**
 * The SpO2/PR line data set coloured by thresholds: the same data set as [ThresholdLineDataSet],
 * under the name the oximeter history chart uses.
 */
typealias MultiColorLineDataSet = ThresholdLineDataSet
