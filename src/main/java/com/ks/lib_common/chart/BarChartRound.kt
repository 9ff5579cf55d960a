package com.ks.lib_common.chart

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import com.github.mikephil.charting.charts.BarLineChartBase
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.utils.Utils

/**
 * Bar chart whose data is drawn by RoundedBarRenderer. It also works out its own axis ranges in
 * calcMinMax, using the same fit-bars padding rule.
 */
class BarChartRound(context: Context, attrs: AttributeSet) : BarLineChartBase<BarData>(context, attrs),
    BarDataProvider {
    override fun getBarData(): BarData {
        return mData
    }

    /**
     * if true, draw shadows for the bars that represents the place and maximum value for the bar
     */
    private var mDrawBarShadow: Boolean = false

    private var mDrawValueAboveBar: Boolean = true

    protected var mHighlightFullBarEnabled: Boolean = false

    private var roundedBars = true

    // the rounded radius of the bars
    private var roundedBarRadius = 5.0f

    init {
        // The base constructor runs init() before the two fields above are set, so the renderer is
        // built again here with their defaults.
        mRenderer = RoundedBarRenderer(context, this, mAnimator, mViewPortHandler, roundedBars, roundedBarRadius)
    }

    override fun getHighlightByTouchPoint(x: Float, y: Float): Highlight? {
        // With no data set, a touch selects nothing and null is returned.
        if (mData == null) {
            Log.d(BarChartRound::class.java.name, "Can't select by touch. No data set.")
            return null
        }
        val highlight = getHighlighter().getHighlight(x, y)
        // full-bar highlighting ignores the tapped stack entry
        if (highlight != null && isHighlightFullBarEnabled()) {
            // A stack index of -1 makes the renderer treat the highlight as a plain bar. It then
            // spans from the entry's y value to zero.
            return Highlight(
                highlight.x, highlight.y, highlight.xPx, highlight.yPx,
                highlight.dataSetIndex, -1, highlight.axis
            )
        }
        return highlight
    }

    /**
     * if this is set to true, all highlights are drawn as full bars, not just
     * the values.
     */
    override fun isHighlightFullBarEnabled(): Boolean {
        return mHighlightFullBarEnabled
    }

    /**
     * Set this to true to make the highlight operation full-bar oriented, false to make it highlight single values (relevant only for stacked).
     * If enabled, highlighting operations will highlight the whole bar, even if only a single stack entry was tapped.
     * Default: false
     *
     * @param enabled
     */
    fun setHighlightFullBarEnabled(enabled: Boolean) {
        mHighlightFullBarEnabled = enabled
    }

    override fun calcMinMax() {
        // with fit bars, the x range is padded by half a bar width on each side
        if (mFitBars) {
            // For example, with xMin 0, xMax 4 and bar width 0.8, the x axis runs from -0.4 to
            // 4.4.
            mXAxis.calculate(
                mData.getXMin() - mData.getBarWidth() / 2f,
                mData.getXMax() + mData.getBarWidth() / 2f
            )
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT))
            mAxisRight.calculate(
                mData.getYMin(YAxis.AxisDependency.RIGHT),
                mData.getYMax(YAxis.AxisDependency.RIGHT)
            )
        } else {
            // Without fit bars, the outer half of the first and last bars can fall outside the x
            // range. Only the xAxis spaceMin and spaceMax set in init pad it.
            mXAxis.calculate(mData.getXMin(), mData.getXMax())
            mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT))
            mAxisRight.calculate(
                mData.getYMin(YAxis.AxisDependency.RIGHT),
                mData.getYMax(YAxis.AxisDependency.RIGHT)
            )
        }
    }

    /**
     * if set to true, all values are drawn above their bars, instead of below their top
     */
    override fun isDrawValueAboveBarEnabled(): Boolean {
        return mDrawValueAboveBar
    }

    /**
     * if set to true, all values are drawn above their bars, instead of below their top
     * @param enabled
     */
    fun setDrawValueAboveBar(enabled: Boolean) {
        mDrawValueAboveBar = enabled
    }

    /**
     * if set to true, a grey area is drawn behind each bar that indicates the maximum value
     *
     * @return
     */
    override fun isDrawBarShadowEnabled(): Boolean {
        return mDrawBarShadow
    }

    /**
     * if set to true, a grey area is drawn behind each bar that indicates the maximum value
     * @param enabled
     */
    fun setDrawBarShadow(enabled: Boolean) {
        mDrawBarShadow = enabled
    }

    override fun init() {
        super.init()

        // The renderer takes the rounding flag and radius as they stand when it is built, so a
        // later change needs a new renderer.
        mRenderer = RoundedBarRenderer(context, this, mAnimator, mViewPortHandler, roundedBars, roundedBarRadius)

        // This leaves half an x unit of empty space before the first value and after the last.
        xAxis.spaceMin = 0.5f
        xAxis.spaceMax = 0.5f
    }

    private var mFitBars = false


    /**
     * Adds half of the bar width to each side of the x-axis range in order to allow the bars of the barchart to be fully displayed.
     * Default: false
     * @param enabled
     */
    fun setFitBars(enabled: Boolean) {
        mFitBars = enabled
    }

    /**
     * Rounded bars
     */

    fun setRoundedBarRadius(roundedRadius: Float) {
        roundedBars = true
        // A negative radius becomes 0. Any other value is taken as dp and turned into pixels.
        roundedBarRadius = if (roundedRadius < 0) {
            0.0f
        } else {
            Utils.convertDpToPixel(roundedRadius)
        }
        // Only a new renderer is built with the new radius; the axes, legend and listeners stay.
        mRenderer = RoundedBarRenderer(context, this, mAnimator, mViewPortHandler, roundedBars, roundedBarRadius)
    }
}
