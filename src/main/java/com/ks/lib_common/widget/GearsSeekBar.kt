/*
 * Draws a seek bar that snaps to evenly spaced steps, with tick marks behind the thumb and a text
 * label under each step. Measuring caches the width, padding and label paint that drawing reads,
 * so the bar has to be measured before it draws. Step spacing is max divided by one less than the
 * step count. Both programmatic progress and touch release round down to a step, and a release
 * also reports that step to the registered listener.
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
import util.dp
import util.sp

class GearsSeekBar : AppCompatSeekBar {
    private var paddingStart = 0
    private var paddingEnd = 0
    /**
     * Number of steps, counting both ends; it stays 9 until tickCount() replaces it with the label
     * count, and drawing and touch handling need it to be at least 2 because they divide by one
     * less than it.
     */
    private var stepCount = 9
    private var snappedProgress = 0
    private var measuredWidth = 0
    private var degreeTexts: Array<String>? = null
    private val textSize = 10
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var listener: OnDegreeSelectedListener? = null
    private val tickColor = tickColorRes
    private val inactiveColor =
        disabledColorRes

    /**
     * Taken from the enabled state at construction; setEnabled keeps it current after that.
     */
    private var activeColor = if (isEnabled) enabledColorRes else disabledColorRes



    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Cached for onDraw positions; it is zero until the first measure pass.
        measuredWidth = getMeasuredWidth()
        initTextPaint()
    }

    fun initTextPaint() {
        paddingStart = getPaddingStart()
        paddingEnd = getPaddingEnd()
        paint.textSize = sp(textSize).toFloat()
        paint.typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL)
    }

    interface OnDegreeSelectedListener {
        fun onDegreeSelected(degree: Int, fromUser: Boolean)
    }

    /**
     * Needs setDegreeText to have run first, since the label array is read without a null check;
     * it then redraws with the new step count.
     */
    fun tickCount(): Int {
        stepCount = degreeTexts!!.size
        invalidate()
        return stepCount
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // 消除锯齿
        canvas.drawFilter = PaintFlagsDrawFilter(
            Paint.ANTI_ALIAS_FLAG,
            Paint.FILTER_BITMAP_FLAG
        )
        drawTicks(canvas)
        drawDegreeLabels(canvas)
    }

    /**
     * 绘画刻度（竖线）
     *
     * @param canvas canvas
     */
    private fun drawTicks(canvas: Canvas) {
        // With the default max of 100 and 9 steps, this is 100 / 8 = 12 by integer division.
        val tickInterval = getMax() / (stepCount - 1)

        var progress = progress / tickInterval

        // Progress that sits exactly on a step drops one tick: 36 gives 3 then 2, drawing ticks 1
        // and 2, while 40 gives 3 and draws three. At progress 0 the count becomes -1 and the loop
        // draws nothing.
        if (getProgress() % tickInterval == 0) {
            progress -= 1
        }

        val tickMinY = height / 2 - dp(10f).toInt()
        val tickMaxY = height / 2 + dp(1f).toInt()
        val tickPaint = Paint()
        tickPaint.color = ContextCompat.getColor(context, tickColor)
        tickPaint.isAntiAlias = true
        for (i in 1..progress) {
            // Position treats the step value as a share of 100 across the padded track: with a
            // usable width of 800, interval 12 and i = 2, the tick lands 192 pixels past the start
            // padding.
            val cx =
                (paddingStart +
                        (measuredWidth - paddingStart - paddingEnd) * tickInterval * i / 100).toFloat()
            canvas.drawLine(cx, tickMinY.toFloat(), cx, tickMaxY.toFloat(), tickPaint)
        }
    }

    /**
     * 绘画刻度文字
     *
     * @param canvas canvas
     */
    private fun drawDegreeLabels(canvas: Canvas) {
        val tickInterval = getMax() / (stepCount - 1)
        val cy = height / 2 + dp(12f).toInt()

        for (i in 0 until stepCount) {
            // Shifted left by 5 dp so the label starts a little before its step position.
            val cx = (paddingStart +
                    (measuredWidth - paddingStart - paddingEnd) * tickInterval * i / 100) - dp(5f).toInt()

            // Only the step that the current progress falls into gets the active color.
            if (progress / tickInterval == i) {
                paint.color = ContextCompat.getColor(context, activeColor)
            } else {
                paint.color = ContextCompat.getColor(context, inactiveColor)
            }
            if (degreeTexts != null) {
                if (i == 0) {
                    canvas.drawText(degreeTexts!![i], cx.toFloat(), cy.toFloat(), paint)
                } else {
                    canvas.drawText(degreeTexts!![i], cx.toFloat(), cy.toFloat(), paint)
                }
            } else {
                // Without labels, each step shows its progress value, such as 0, 12 and 24 with
                // the defaults.
                canvas.drawText((i * tickInterval).toString(), cx.toFloat(), cy.toFloat(), paint)
            }
        }
    }

    fun setDegreeText(@ArrayRes stringArr: Int) {
        this.degreeTexts = context.resources.getStringArray(stringArr)
    }

    override fun setEnabled(enabled: Boolean) {
        // Set before super so that any redraw the change triggers already uses the new label
        // color.
        activeColor = if (enabled) enabledColorRes else disabledColorRes
        super.setEnabled(enabled)
    }

    override fun setProgress(progress: Int) {
        if (stepCount - 1 == 0) {
            super.setProgress(0)
            return
        }
        val tickInterval = getMax() / (stepCount - 1)
        // Rounds down to a step: 50 with interval 12 becomes 48.
        snappedProgress = progress / tickInterval * tickInterval
        super.setProgress(snappedProgress)
    }

    /**
     * Overload that takes the degree listener; it leaves the platform change listener untouched.
     */
    fun setOnSeekBarChangeListener(listener: OnDegreeSelectedListener) {
        this.listener = listener
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val tickInterval = getMax() / (stepCount - 1)
            val selectedIndex = progress / tickInterval
            snappedProgress = selectedIndex * tickInterval
            // Posting runs the snap after super.onTouchEvent below has handled this release.
            postDelayed({ setProgress(snappedProgress) }, 50)

            // Reports a 1-based step, so progress 48 with interval 12 reports 5; fromUser is
            // always false here.
            listener?.onDegreeSelected(selectedIndex + 1, false)
        }
        return super.onTouchEvent(event)
    }

    companion object {
        private val tickColorRes = ColorRes2.u
        private val disabledColorRes =
            ColorRes2.m
        private val enabledColorRes = ColorRes2.g
    }
}
