/*
 * Draws colored level bands and a downward pointer for a single float value that is set from
 * outside. onMeasure asks for 24dp of height and takes the parent's width. onDraw splits the
 * padded width in proportion to the band limits, paints one rectangle per band along the bottom
 * 8dp, then draws the pointer just above the bar. setCurrentFlag stores the value and invalidates
 * the view, so the next draw moves the pointer.
 */
package com.veldevio.ft_ventilator.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View

/**
 * A horizontal scale of the level bands (0-5, 5-15, 15-30, above 30) with a flag over the current
 * value, as set by setCurrentFlag.
 */
class StepProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * The last limit, 40, is the right end of the scale, so each band's width is its span over 40.
     * With a 400px inner width, the 0-5 band runs from 0 to 50px.
     */
    private val steps = floatArrayOf(0f, 5f, 15f, 30f, 40f)
    private val stepColors = intArrayOf(
        Color.rgb(0x4C, 0xAF, 0x50), Color.rgb(0xFF, 0xC1, 0x07),
        Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0xF4, 0x43, 0x36)
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val density = resources.displayMetrics.density
    private var current = 0f

    fun setCurrentFlag(value: Float) {
        current = value
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // 24dp is only the wanted height; resolveSize lets an exact or tighter parent size
        // override it.
        val height = resolveSize((24 * density).toInt(), heightMeasureSpec)
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec), height)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = paddingLeft.toFloat()
        val width = (this.width - paddingLeft - paddingRight).toFloat()
        val max = steps.last()
        val barTop = height - 8 * density
        for (i in 0 until steps.size - 1) {
            paint.color = stepColors[i]
            canvas.drawRect(left + width * steps[i] / max, barTop,
                left + width * steps[i + 1] / max, height.toFloat(), paint)
        }
        // The flag: a triangle pointing down at the value, clamped to the scale.
        val x = left + width * current.coerceIn(0f, max) / max
        val flag = Path().apply {
            moveTo(x - 6 * density, barTop - 12 * density)
            lineTo(x + 6 * density, barTop - 12 * density)
            lineTo(x, barTop - 2 * density)
            close()
        }
        paint.color = Color.DKGRAY
        canvas.drawPath(flag, paint)
    }
}
