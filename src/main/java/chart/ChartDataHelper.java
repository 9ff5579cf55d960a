/*
 * Returns the data object currently held by a bar, line, scatter, candle or bubble chart provider,
 * typed as plain ChartData.
 */
package chart;

import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.dataprovider.BarLineScatterCandleBubbleDataProvider;

public abstract class ChartDataHelper {
    public static ChartData getChartData(BarLineScatterCandleBubbleDataProvider chart) {
        return chart.getData();
    }
}
