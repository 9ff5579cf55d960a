/*
 * Draws a seek bar as a row of rounded bars that grow taller from left to right, each numbered
 * below, and snaps the progress to the nearest bar when a drag ends. onMeasure caches the width,
 * padding and text size that onDraw uses. onDraw paints the background over the default drawing
 * and colours every bar up to the rounded progress as active. On release, onTouchEvent reports the
 * bar index and sets the rounded progress shortly afterwards. There are 4 bars unless
 * updateSegments takes the count from the array passed to setDegreeText.
 */
package com.ks.lib_common.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.annotation.ArrayRes
import androidx.appcompat.widget.AppCompatSeekBar
import androidx.core.content.ContextCompat
import com.ks.lib_common.ColorRes2
import utils.dp2px
import utils.sp2px

class VolumeSeekBar(context: Context, attrs: AttributeSet?) : AppCompatSeekBar(context, attrs) {

    val paint = Paint()

    val padding = dp2px(this, 4F)

    var xWidth = dp2px(this, 5F)
    val rx = dp2px(this, 4F)

    private var degreeTexts: Array<String>? = null
    private var listener: OnDegreeChangeListener? = null

    private var segments = 4

    private var measuredWidth = 0
    private var paddingStart = 0
    private var paddingEnd = 0

    /**
     * Holds the snapped progress between the release in onTouchEvent and the delayed
     * restoreProgress call.
     */
    private var pendingProgress = 0

    /**
     * Progress is rounded to a bar index as a float. With max 100 and 4 segments, step is 25, so
     * progress 60 gives (60+12)/25 = 2.88, and bars 1 and 2 are active.
     */
    private fun drawDegrees(canvas: Canvas) {
        // This fills the canvas after super.onDraw has drawn, so the background is painted over
        // the stock track and thumb.
        canvas.drawColor(ContextCompat.getColor(context, ColorRes2.volumeBackground))
        val step = max / segments
        val progressIndex = (progress + (step / 2)) / step.toFloat()
        val radius = dp2px(this, 10F)
        // Reserves 10dp above and below for the number labels; bar bottoms sit at this height and
        // the text baseline sits one radius lower.
        val height = height.toFloat() - radius * 2
        val textOffset = paint.measureText("2") / 2f
        val textY = height + radius
        val space = (measuredWidth - paddingStart - paddingEnd) / segments
        val stepHeight = height / segments
        val spaceHalf = (space / 2).toFloat()
        var index = paddingLeft + spaceHalf
        for (i in 1..segments) {
            // Bar i rises i/segments of the drawing height, so the last bar is full height.
            val top = height - stepHeight * i
            // The same paint draws the bar and its number, so each label takes its bar's active or
            // inactive colour.
            paint.color = if (i <= progressIndex) ContextCompat.getColor(
                context, activeColor
            ) else ContextCompat.getColor(context, inactiveColor)
            canvas.drawRoundRect(RectF(index, top, index + xWidth, height), rx, rx, paint)
            canvas.drawText(i.toString(), index + (xWidth / 2) - textOffset, textY, paint)
            // Bar i+1 starts half a space into its column, measured from paddingStart.
            index = spaceHalf + i * space + paddingStart
        }
    }

    fun initPaint() {
        paddingStart = getPaddingStart()
        paddingEnd = getPaddingEnd()
        paint.isAntiAlias = true
        paint.textSize = sp2px(this, 10)
    }

    /**
     * Needs setDegreeText first; the bar count is one less than the number of texts, so five texts
     * give four bars.
     */
    fun updateSegments(): Int {
        segments = degreeTexts!!.size - 1
        return segments
    }

    @Synchronized
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDegrees(canvas)
    }

    @Synchronized
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Width and padding are cached here because drawDegrees needs them, and this runs before
        // drawing.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        measuredWidth = getMeasuredWidth()
        initPaint()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // On release, snap the progress to the nearest segment
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            val step = max / segments
            // Integer rounding to the nearest step: with step 25, progress 63 gives (63+12)/25 = 3
            // and snaps to 75, while 60 gives 2 and snaps to 50.
            val progressIndex = (progress + (step / 2)) / step
            pendingProgress = progressIndex * step
            // Posted with a 50 ms delay so the snap lands after super.onTouchEvent below has
            // handled the release, which would otherwise set the progress from the finger
            // position.
            postDelayed({ restoreProgress(this@VolumeSeekBar) }, 50)
            // The listener gets the bar index, not the progress, and is called before the snapped
            // progress is applied.
            listener?.onDegreeChanged(progressIndex)
        }
        return super.onTouchEvent(event)
    }


    fun setDegreeText(@ArrayRes stringArr: Int) {
        degreeTexts = context.resources.getStringArray(stringArr)
    }

    /**
     * This overload takes an OnDegreeChangeListener, so it does not replace the SeekBar's own
     * change listener.
     */
    fun setOnSeekBarChangeListener(listener: OnDegreeChangeListener) {
        this.listener = listener
    }

    interface OnDegreeChangeListener {
        fun onDegreeChanged(degree: Int)
    }

    companion object {
        private val activeColor = ColorRes2.volumeActive

        private val inactiveColor = ColorRes2.volumeInactive

        private fun restoreProgress(bar: VolumeSeekBar) {
            bar.progress = bar.pendingProgress
        }
    }
}
