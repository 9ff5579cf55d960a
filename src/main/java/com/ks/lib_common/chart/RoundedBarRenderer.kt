/*
 * Draws bar chart data from a BarDataProvider onto a Canvas, with optional rounded corners, bar
 * shadows, borders, value labels and highlights. initBuffers makes one BarBuffer per data set.
 * drawData fills each visible set's buffer with four-float rectangles in pixels and draws them.
 * drawValues reads those same buffers to place labels, so it needs drawDataSet to have run for the
 * current data first. The rounded flag and cornerRadius are fixed when the renderer is built, and
 * they choose between rounded and plain rectangles. barRect is written by prepareBarHighlight and
 * read straight after by drawHighlighted.
 */
package com.ks.lib_common.chart

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.github.mikephil.charting.animation.ChartAnimator
import com.github.mikephil.charting.buffer.AbstractBuffer
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.ChartData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer
import com.github.mikephil.charting.utils.Transformer
import com.github.mikephil.charting.utils.Utils
import com.github.mikephil.charting.utils.ViewPortHandler
import com.ks.lib_common.ChartDrawables
import kotlin.math.ceil

/**
 * Renderer class that is responsible for drawing with rounded bars.
 * It draws the bars with or without the shadow.
 */


class RoundedBarRenderer(
    private val context: Context,
    private var chart: BarDataProvider,
    animator: ChartAnimator, viewPortHandler: ViewPortHandler
) : BarLineScatterCandleBubbleRenderer(animator, viewPortHandler) {

    /**
     * Only the secondary constructor sets this, so a renderer built with the primary constructor
     * draws plain rectangles.
     */
    private var rounded = false

    /**
     * A RectF buffer for reusable usage
     */
    private var barRect = RectF()
    /**
     * the Paint object that is used to draw the background of the bars
     */

    private var shadowPaint: Paint

    // Paints are created once here, not in each draw call
    private var borderPaint: Paint

    /**
     * Holds one buffer per data set, in the same order as the data sets. It stays empty until
     * initBuffers runs, so indexing it in drawDataSet or drawValues before then would throw.
     */
    private var buffers: Array<BarBuffer> = arrayOf()

    /**
     * Reused for every shadow. Its top and bottom are overwritten after the pixel transform, so
     * only left and right come from the data.
     */
    private val shadowRect = RectF()

    /**
     * Passed to drawRoundRect as both x and y radius, so it is in pixels. It stays 50 unless the
     * secondary constructor replaces it.
     */
    private var cornerRadius = 50f

    /**
     * Runs as part of the primary constructor, so it runs before the secondary constructor assigns
     * rounded and cornerRadius.
     */
    init {
        mHighlightPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        mHighlightPaint.style = Paint.Style.FILL
        // The black colour and alpha 120 are only a starting value, because drawHighlighted sets
        // this paint's colour and alpha again from each highlighted data set.
        mHighlightPaint.color = Color.rgb(0, 0, 0)
        // set alpha after color
        mHighlightPaint.alpha = 120
        // Its colour is set per data set in drawDataSet, just before the shadows are drawn.
        shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        shadowPaint.style = Paint.Style.FILL

        // Stroke style, so borders outline the bar. Colour and width are set per data set in
        // drawDataSet.
        borderPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        borderPaint.style = Paint.Style.STROKE
    }

    constructor(
        context: Context,
        chart: BarDataProvider,
        animator: ChartAnimator, viewPortHandler: ViewPortHandler,
        rounded: Boolean, cornerRadius: Float
    ) : this(context, chart, animator, viewPortHandler) {
        this.rounded = rounded
        this.cornerRadius = cornerRadius
    }

    /**
     * Each bar rectangle needs four floats (left, top, right, bottom), and a stacked set has one
     * rectangle per stack value. For example, 10 entries with stack size 3 need 10*4*3 = 120
     * floats, and unstacked they need 40.
     */
    override fun initBuffers() {
        val barData = chart.barData
        buffers = Array(barData.dataSetCount) { i ->
            val set = barData.getDataSetByIndex(i) as IBarDataSet
            BarBuffer(
                set.entryCount * 4 * if (set.isStacked) set.stackSize else 1,
                barData.dataSetCount, set.isStacked
            )
        }
    }

    override fun drawData(c: Canvas) {

        val barData: ChartData<*> = chart.barData

        for (i in 0 until barData.dataSetCount) {

            val set = barData.getDataSetByIndex(i) as IBarDataSet
            if (set.isVisible) {
                // The loop index is passed on so that drawDataSet uses the buffer that matches
                // this data set.
                drawDataSet(c, set, i)
            }
        }
    }

    protected fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {

        val trans: Transformer = chart.getTransformer(dataSet.axisDependency)

        borderPaint.color = dataSet.barBorderColor
        // The width is converted from dp to pixels for the paint, while the drawBorder test below
        // uses the raw dp value.
        borderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f
        val phaseX: Float = mAnimator.phaseX
        val phaseY: Float = mAnimator.phaseY

        // draw the bar shadow before the values
        if (chart.isDrawBarShadowEnabled) {
            shadowPaint.color = dataSet.barShadowColor

            val barData: BarData = chart.getBarData()

            val barWidth: Float = barData.barWidth
            val barWidthHalf: Float = barWidth / 2.0f

            // Draws shadows only for the entries already revealed by the x animation. With 7
            // entries and phaseX 0.5, ceil(3.5) gives 4 shadows. The coerce keeps the count at or
            // below entryCount.
            val iMax: Int = (ceil((dataSet.entryCount.toFloat() * phaseX).toDouble()).toInt()).coerceAtMost(dataSet.entryCount)
            for (i in 0 until iMax) {
                val e: BarEntry = dataSet.getEntryForIndex(i)
                val x: Float = e.getX()

                shadowRect.left = x - barWidthHalf
                shadowRect.right = x + barWidthHalf

                trans.rectValueToPixel(shadowRect)

                // A bar entirely left of the content area is skipped. Once a bar starts right of
                // it the loop stops, which relies on later entries lying further right.
                if (!mViewPortHandler.isInBoundsLeft(shadowRect.right)) {
                    continue
                }
                if (!mViewPortHandler.isInBoundsRight(shadowRect.left)) {
                    break
                }

                // The shadow spans the full content height whatever the entry's value is.
                shadowRect.top = mViewPortHandler.contentTop()
                shadowRect.bottom = mViewPortHandler.contentBottom()
                if (rounded)
                    c.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint)
                else
                    c.drawRect(shadowRect, shadowPaint)
            }
        }

        // initialize the buffer
        val buffer: BarBuffer = buffers[index]
        // Phases, data set index, inversion and bar width must all be set before feed, because
        // feed uses them to build the value-space rectangles.
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(chart.isInverted(dataSet.axisDependency))
        buffer.setBarWidth(chart.getBarData().barWidth)

        buffer.feed(dataSet)

        // Converts the whole buffer in place from value space to pixels, so the loop below reads
        // screen coordinates.
        trans.pointValuesToPixel(buffer.buffer)

        val singleColor = dataSet.colors.size == 1

        if (singleColor) {
            mRenderPaint.color = dataSet.getColor()
        }
        // rounded bars are drawn with this drawable instead of the render paint
        var d: Drawable? = null
        // The drawable is looked up on every drawDataSet call. If it is null, the rounded branch
        // draws no fill for any bar.
        d = ContextCompat.getDrawable(context, ChartDrawables.roundedBar)

        var j = 0
        while (j < buffer.size()) {
            // buffer[j] is the left edge and buffer[j + 2] is the right edge. As with shadows,
            // bars off the left are skipped and the first bar off the right ends the loop.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) break

            // j / 4 is the rectangle index. For stacked sets this counts stack segments, not
            // entries, and getColor wraps around when the index passes the number of colours.
            if (!singleColor) {
                // Set the color for the currently drawn value. If the index
                // is out of bounds, reuse colors.
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            if (rounded) {
                if (d != null) {
                    // The drawable's bounds are the bar rectangle rounded to whole pixels, so the
                    // drawable's shape decides how the corners look.
                    d.bounds = Rect(
                    Math.round(buffer.buffer[j]),
                    Math.round(buffer.buffer[j + 1]),
                    Math.round(buffer.buffer[j + 2]),
                    Math.round(buffer.buffer[j + 3])
                )
                    d.draw(c)
                }
            } else {
                c.drawRect(
                    buffer.buffer[j],
                    buffer.buffer[j + 1],
                    buffer.buffer[j + 2],
                    buffer.buffer[j + 3],
                    mRenderPaint
                )
            }

            // Drawn after the fill so the outline sits on top, using the same rounded or plain
            // shape as the shadow.
            if (drawBorder) {
                if (rounded) {
                    c.drawRoundRect(
                        RectF(
                            buffer.buffer[j],
                            buffer.buffer[j + 1],
                            buffer.buffer[j + 2],
                            buffer.buffer[j + 3]
                        ), cornerRadius, cornerRadius, borderPaint
                    )
                } else {
                    c.drawRect(
                        buffer.buffer[j], buffer.buffer[j + 1],
                        buffer.buffer[j + 2],
                        buffer.buffer[j + 3],
                        borderPaint
                    )
                }

            }
            j += 4;
        }
    }

    /**
     * Builds barRect in value space from x ± half the bar width and the y range y1..y2.
     * rectToPixelPhase then converts it to pixels with the y animation phase applied, leaving the
     * result in barRect for the caller.
     */
    protected fun prepareBarHighlight(
        x: Float,
        y1: Float,
        y2: Float,
        barWidthHalf: Float,
        trans: Transformer
    ) {

        val left = x - barWidthHalf
        val right = x + barWidthHalf
        val top = y1
        val bottom = y2

        barRect.set(left, top, right, bottom)

        trans.rectToPixelPhase(barRect, mAnimator.phaseY)
    }

    protected fun setHighlightDrawPos(high: Highlight, bar: RectF) {
        // Stores the bar's top centre, in pixels, on the Highlight as its draw position.
        high.setDraw(bar.centerX(), bar.top)
    }

    override fun drawValues(c: Canvas) {
        // if values are drawn
        if (isDrawingValuesAllowed(chart)) {

            val dataSets: List<IBarDataSet> = chart.getBarData().dataSets

            // This 4.5 dp gap separates a label from the end of its bar.
            val valueOffsetPlus = Utils.convertDpToPixel(4.5f)
            var posOffset = 0f
            var negOffset = 0f
            val drawValueAboveBar: Boolean = chart.isDrawValueAboveBarEnabled

            for (i in 0 until chart.getBarData().dataSetCount) {

                val dataSet = dataSets[i]

                if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled) continue

                // apply the text-styling defined by the DataSet
                applyValueTextStyle(dataSet)

                val isInverted: Boolean = chart.isInverted(dataSet.axisDependency)

                // calculate the correct offset depending on the draw position of the value
                val valueTextHeight: Float = Utils.calcTextHeight(mValuePaint, "8").toFloat()
                // drawText places text by its baseline, so a label below a bar end needs the text
                // height added. With a 9 px gap and 20 px text drawn above the bar, posOffset is
                // -9 and negOffset is 29. On an inverted axis they become 9-20 = -11 and -29-20 =
                // -49.
                posOffset =
                    if (drawValueAboveBar) -valueOffsetPlus else valueTextHeight + valueOffsetPlus
                negOffset =
                    if (drawValueAboveBar) (valueOffsetPlus + valueTextHeight) else -valueOffsetPlus

                if (isInverted) {
                    posOffset = -posOffset - valueTextHeight
                    negOffset = -negOffset - valueTextHeight
                }

                // These are the pixel rectangles left by drawDataSet. Their order matches the data
                // set order here.
                val buffer: AbstractBuffer<*> = buffers[i]

                val phaseY: Float = mAnimator.phaseY

                // if only single values are drawn (sum)
                if (!dataSet.isStacked) {
                    var j = 0
                    // The bound is the full buffer array length scaled by phaseX. With 40 floats
                    // and phaseX 0.5, labels stop before j reaches 20, which is the first 5 bars.
                    while (j < buffer.buffer.size * mAnimator.getPhaseX()) {
                        // The horizontal centre of the bar is halfway between its left and right
                        // edges.
                        val x = (buffer.buffer[j] + buffer.buffer[j + 2]) / 2f

                        if (!mViewPortHandler.isInBoundsRight(x)) break

                        if (!mViewPortHandler.isInBoundsY(buffer.buffer[j + 1]) || !mViewPortHandler.isInBoundsLeft(
                                x
                            )
                        ) {
                            j += 4;continue
                        }

                        // An unstacked set has exactly one rectangle per entry, so j / 4 is the
                        // entry index.
                        val entry = dataSet.getEntryForIndex(j / 4)

                        val y = entry.y
                        val formattedValue = dataSet.valueFormatter.getBarLabel(entry)

                        // A non-negative value is labelled from the bar's top edge (j + 1), and a
                        // negative one from its bottom edge (j + 3).
                        drawValue(
                            canvas = c,
                            valueText = formattedValue,
                            x = x,
                            y = if (y >= 0) (buffer.buffer[j + 1] + posOffset) else (buffer.buffer[j + 3] + negOffset),
                            color = dataSet.getValueTextColor(j / 4)
                        )
                        j += 4
                    }
                } else {

                    val trans: Transformer = chart.getTransformer(dataSet.axisDependency)

                    // bufferIndex counts floats and index counts entries. They drift apart because
                    // a stacked entry takes 4 * vals.size floats but only one entry slot.
                    var bufferIndex = 0
                    var index = 0

                    while (index < dataSet.entryCount * mAnimator.phaseX) {
                        val entry = dataSet.getEntryForIndex(index)

                        val color = dataSet.getValueTextColor(index)
                        val vals = entry.yVals
                        // The label x comes from the entry's first rectangle. All segments of one
                        // stacked entry share the same horizontal span.
                        val x = (buffer.buffer[bufferIndex] + buffer.buffer[bufferIndex + 2]) / 2f

                        // we still draw stacked bars, but there is one non-stacked
                        // in between
                        if (vals == null) {
                            // An entry without yVals has a single rectangle, so it is labelled
                            // like an unstacked bar.
                            if (!mViewPortHandler.isInBoundsRight(x)) {
                                break
                            }
                            if (!mViewPortHandler.isInBoundsY(buffer.buffer[bufferIndex + 1])
                                || !mViewPortHandler.isInBoundsLeft(x)
                            ) {
                                bufferIndex += 4
                                index++
                                continue
                            }

                            drawValue(
                                canvas = c,
                                valueText = dataSet.valueFormatter.getBarLabel(entry),
                                x = x,
                                y = buffer.buffer[bufferIndex + 1] + (if (entry.y >= 0) posOffset else negOffset),
                                color = color
                            )
                        } else {

                            // Holds (x, y) pairs that are passed to the pixel transform. Only the
                            // y slots are filled, because x is already known in pixels.
                            val transformed = FloatArray(vals.size * 2)
                            var posY = 0f
                            // Positive values pile upward from 0, and each label sits at the
                            // running top. Negative values start from -negativeSum and move up by
                            // each value. For vals [3, -2, 4] with negativeSum 2, the label ys are
                            // 3, -2 and 7.
                            var negY = -entry.negativeSum
                            var yIndex = 0
                            var k = 0

                            while (k < transformed.size) {
                                val value = vals[yIndex]
                                var y: Float
                                if (value >= 0.0f) {
                                    posY += value
                                    y = posY
                                } else {
                                    y = negY
                                    negY -= value
                                }
                                // Scaling by phaseY makes the labels follow the bars during the y
                                // animation.
                                transformed[k + 1] = y * phaseY
                                k += 2
                                yIndex++
                            }

                            trans.pointValuesToPixel(transformed)

                            k = 0
                            while (k < transformed.size) {

                                // k / 2 turns the pair offset back into the stack value's position
                                // in vals.
                                val y = vals[k / 2]
                                val formattedValue = dataSet.valueFormatter
                                    .getBarStackedLabel(y, entry)
                                val yPos: Float = transformed[k + 1] +
                                        if (y >= 0) posOffset else negOffset


                                // This break only ends the labels of the current entry. The outer
                                // loop still moves on to the next entry.
                                if (!mViewPortHandler.isInBoundsRight(x)) {
                                    break
                                }

                                if (!mViewPortHandler.isInBoundsY(yPos)
                                    || !mViewPortHandler.isInBoundsLeft(x)
                                ) {
                                    k += 2;continue
                                }
                                drawValue(
                                    canvas = c,
                                    valueText = formattedValue,
                                    x = x,
                                    y = yPos,
                                    color = color
                                )
                                k += 2
                            }
                        }

                        // Skips past every rectangle of this entry so that bufferIndex points at
                        // the next entry's first rectangle.
                        if (vals == null) {
                            bufferIndex += 4
                        } else {
                            bufferIndex += 4 * vals.size
                        }
                        index++
                    }
                }
            }
        }
    }

    override fun drawValue(
        canvas: Canvas?,
        valueText: String?,
        x: Float,
        y: Float,
        color: Int
    ) {
        // The colour is set on each call because each entry can have its own value text colour.
        // Null text draws nothing.
        mValuePaint.setColor(color)
        valueText?.let {
            canvas?.drawText(valueText, x, y, mValuePaint)
        }
    }

    /**
     * Bars have nothing extra to draw.
     */
    override fun drawExtras(c: Canvas) {}

    override fun drawHighlighted(c: Canvas, indices: Array<Highlight>) {

        val barData = chart.getBarData()

        for (high in indices) {

            val set = barData.getDataSetByIndex(high.getDataSetIndex())

            if (set == null || !set.isHighlightEnabled) continue

            // The entry is found from the highlight's x and y. isInBoundsX from the base renderer
            // then drops a null result and entries beyond the animated x range.
            val e = set.getEntryForXValue(high.x, high.y)

            if (!isInBoundsX(e, set)) continue

            val trans = chart.getTransformer(set.axisDependency)

            mHighlightPaint.setColor(set.highLightColor)
            mHighlightPaint.alpha = set.highLightAlpha

            // A negative stackIndex, or an entry that is not stacked, highlights the whole bar
            // from 0 up to the entry's y.
            val isStack = high.stackIndex >= 0 && e.isStacked

            val y1: Float
            val y2: Float

            if (isStack) {
                if (chart.isHighlightFullBarEnabled) {

                    // A full-bar highlight spans from the top of the positive stack down to the
                    // bottom of the negative stack.
                    y1 = e.positiveSum
                    y2 = -e.negativeSum
                } else {
                    // Otherwise only the tapped segment's range is highlighted, using the stack
                    // index that the highlight carries.
                    val range = e.ranges[high.stackIndex]

                    y1 = range.from
                    y2 = range.to
                }
            } else {
                y1 = e.y
                y2 = 0.0f
            }

            prepareBarHighlight(e.x, y1, y2, barData.barWidth / 2f, trans)

            // Must follow prepareBarHighlight, because it reads the barRect that was just
            // computed.
            setHighlightDrawPos(high, barRect)
            if (rounded) {
                // A copy of barRect is drawn with the same corner radius used for the bars and
                // shadows.
                c.drawRoundRect(RectF(barRect), cornerRadius, cornerRadius, mHighlightPaint)
            } else {
                c.drawRect(barRect, mHighlightPaint)
            }
        }
    }
}
