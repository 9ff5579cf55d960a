/*
 * Labels pressure-chart bars: a zero value gets an empty string so no label is drawn, and any
 * other value goes through TextFormatUtils.formatFloat.
 */
package com.veldevio.ft_ventilator.ui

import com.github.mikephil.charting.formatter.ValueFormatter
import app.util2.TextFormatter.TextFormatUtils

class PressureValueFormatter : ValueFormatter() {

    override fun getFormattedValue(value: Float): String {
        if (value == 0f){
            return ""
        }
        return TextFormatUtils.formatFloat(value)
    }
}
