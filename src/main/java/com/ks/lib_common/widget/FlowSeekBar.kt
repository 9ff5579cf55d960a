/*
 * Draws a seek bar with tick lines and value labels over the normal bar, and snaps the thumb to a
 * tick position when a touch ends. onMeasure caches the width and paddings that both drawing
 * passes use to turn a progress value into an x coordinate. onDraw paints the ticks and then the
 * labels on top of the platform drawing. Labels come from a string array set with setDegreeText
 * or, without one, from evenly spaced numbers. Ticks are spaced by segments, separately from the
 * labels.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ArrayRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ks.lib_common.ColorRes2
import app.util2.ViewUtils

/**
 * 带刻度线和刻度文字的seekBar
 */
class FlowSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {
    /**
     * Cached in onMeasure; the draw methods subtract the paddings from it to get the track width.
     */
    private var measuredWidth = 0
    private var paddingStart = 0
    private var paddingEnd = 0
    /**
     * Progress value applied after a release; see onTouchEvent.
     */
    private var snapProgress = 0
    /**
     * Tick spacing is max / (segments + 1): with max 100 and 9 this gives 10.
     */
    private var segments = 9
    /**
     * Label count used when no text array is set.
     */
    private val defaultSegmentCount = 5

    //要显示的刻度文字
    private var degreeTexts: Array<out String>? = null
    /**
     * Color resource ids, resolved with ContextCompat.getColor at draw time.
     */
    private val lineColor = DEFAULT_LINE_COLOR
    private val textColor = DEFAULT_TEXT_COLOR

    //文字大小
    private val textSize = 10


    /**
     * Places segmentCount labels at the values 0, partition, 2·partition and so on. x converts a
     * value to pixels as a share of 100, then shifts 8dp left. Example: max 100, five labels,
     * width 1000 px with no padding gives partition 25, and label 2 at 1000·25·2/100 = 500 px
     * minus 8dp.
     */
    private fun drawDegreeText(canvas: Canvas) {
        var segmentCount = if (degreeTexts != null) degreeTexts!!.size else defaultSegmentCount
        val partition = max / (segmentCount - 1)

        // Labels sit 12dp below the vertical centre, under the ticks.
        val y = height / 2 + ViewUtils.dpToPx(this, 12F).toInt()

        //使用Paint设置不同颜色
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, textColor)
            // Inside apply, textSize means the Paint's own property, so the view's sp value needs
            // the explicit receiver.
            textSize = ViewUtils.spToPx(this@FlowSeekBar, this@FlowSeekBar.textSize)
            typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
        }

        val firstOffset = ViewUtils.dpToPx(this, 6f).toInt()
        var x: Int
        for (i in 0 until segmentCount) {
            x = (measuredWidth - paddingStart - paddingEnd) * partition * i / 100 + paddingStart - ViewUtils.dpToPx(
                this, 8f
            ).toInt()
            // A label is highlighted only when progress equals its value. With max 100 and progress
            // 50, the third label is highlighted.
            if (progress == partition * i) {
                paint.color = ContextCompat.getColor(context, ColorRes2.degreeTextSelected)
            } else {
                paint.color = ContextCompat.getColor(context, textColor)
            }

            if (degreeTexts != null) {
                //居左的第一个，向右偏移firstOffset
                if (i == 0) {
                    canvas.drawText(
                        degreeTexts!![i], (x + firstOffset).toFloat(), y.toFloat(), paint
                    )
                } else {
                    canvas.drawText(degreeTexts!![i], x.toFloat(), y.toFloat(), paint)
                }
            } else {
                // Without a text array each label is its numeric value, for example 0, 25, 50, 75,
                // 100.
                canvas.drawText((partition * i).toString(), x.toFloat(), y.toFloat(), paint)
            }
        }
    }

    /**
     * Draws ticks only to the left of the thumb. With max 100 the partition is 10. Progress 35
     * gives 3 ticks, at 10, 20 and 30. Progress 30 gives 2 and leaves out the tick under the
     * thumb. Progress 0 gives -1, and the loop draws nothing.
     */
    private fun drawTicks(canvas: Canvas) {
        val partition = max / (segments + 1)
        var segmentCount = progress / partition
        if (progress % partition == 0) {
            segmentCount--
        }
        // Ticks run from 10dp above the centre to 1dp below it.
        val tickTopY = height / 2 - ViewUtils.dpToPx(this, 10f).toInt()
        val tickBottomY = height / 2 + ViewUtils.dpToPx(this, 1f).toInt()

        val tickPaint = Paint().apply {
            color = ContextCompat.getColor(context, lineColor)
            isAntiAlias = true
        }
        for (i in 1..segmentCount) {
            val x = (measuredWidth - paddingStart - paddingEnd) * partition * i / 100 + paddingStart
            canvas.drawLine(x.toFloat(), tickTopY.toFloat(), x.toFloat(), tickBottomY.toFloat(), tickPaint)
        }
    }

    /**
     * Refreshes the cached paddings used by both draw methods; onMeasure calls it on each measure.
     */
    fun updatePadding() {
        paddingStart = getPaddingStart()
        paddingEnd = getPaddingEnd()
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Set after super.onDraw, so only the ticks and labels are drawn through this filter.
        canvas.drawFilter = PaintFlagsDrawFilter(Paint.ANTI_ALIAS_FLAG, Paint.FILTER_BITMAP_FLAG)
        drawTicks(canvas)
        drawDegreeText(canvas)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        updatePadding()
    }

    /**
     * On release, rounds progress down to a tick multiple, with one tick as the lowest value: with
     * max 100 and segments 9, 37 becomes 30 and 5 becomes 10.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP) {
            val partition = max / (segments + 1)
            var segmentCount = progress / partition
            //这里需要特殊处理一下，分段数的结果是0的时候，至少是会到第1段
            if (segmentCount == 0) {
                segmentCount += 1
            }
            snapProgress = partition * segmentCount
            // Posted with a 50 ms delay, so it runs after this method returns and
            // super.onTouchEvent below has processed the release.
            postDelayed({ this.progress = snapProgress }, 50)
        }
        return super.onTouchEvent(event)
    }

    /**
     * Replaces the numeric labels; the array length also sets the label spacing, and the change
     * shows on the next draw.
     */
    fun setDegreeText(@ArrayRes stringArr: Int) {
        this.degreeTexts = context.resources.getStringArray(stringArr)
    }

    companion object {
        private val DEFAULT_LINE_COLOR = ColorRes2.tickLine
        private val DEFAULT_TEXT_COLOR = ColorRes2.degreeText
    }
}
