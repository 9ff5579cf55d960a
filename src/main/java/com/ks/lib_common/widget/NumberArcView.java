/*
 * Draws a gauge that scales to the smaller side of the view. Four 67.5° segments run clockwise
 * from 135° to 405°, leaving a 90° gap at the bottom, with a filled dot at each end and the number
 * centred inside. Every setter stores its value and invalidates, and onDraw reads the values on
 * each pass.
 */
package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Gauge: a 270° arc in four coloured quarters (mColor1..mColor4) with end dots in startColor and
 * endColor, and the current number in the middle. A negative number means no value and shows
 * "--"; a whole number shows without decimals, any other with one.
 */
public class NumberArcView extends View {

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at -1, so "--" is shown until setNumber is called.
     */
    private float number = -1;
    private int numberColor = 0xFF333333;
    private int startColor = 0xFF1EC39B;
    private int endColor = 0xFF1EC39B;
    private int mColor1 = 0xFFB8F0E2;
    private int mColor2 = 0xFF7FE3C9;
    private int mColor3 = 0xFF45D4AF;
    private int mColor4 = 0xFF1EC39B;

    public NumberArcView(Context context) {
        this(context, null);
    }

    public NumberArcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.BUTT);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
    }

    public void setNumber(float number) {
        this.number = number;
        invalidate();
    }

    public void setNumberColor(int color) {
        numberColor = color;
        invalidate();
    }

    public void setStartColor(int color) {
        startColor = color;
        invalidate();
    }

    public void setEndColor(int color) {
        endColor = color;
        invalidate();
    }

    public void setMColor1(int color) {
        mColor1 = color;
        invalidate();
    }

    public void setMColor2(int color) {
        mColor2 = color;
        invalidate();
    }

    public void setMColor3(int color) {
        mColor3 = color;
        invalidate();
    }

    public void setMColor4(int color) {
        mColor4 = color;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Everything is scaled from the smaller side. A 240px view gets a 20px stroke, a 100px arc
        // radius and 60px text.
        float size = Math.min(getWidth(), getHeight());
        if (size <= 0) {
            return;
        }
        float stroke = size / 12f;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The stroke width is subtracted from the radius so that both the stroke's outer half and
        // the end dots (radius stroke/2) stay inside the view.
        float r = size / 2f - stroke;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        arcPaint.setStrokeWidth(stroke);
        int[] colors = {mColor1, mColor2, mColor3, mColor4};
        for (int i = 0; i < colors.length; i++) {
            arcPaint.setColor(colors[i]);
            // Canvas angles run clockwise from 3 o'clock, so 135° is lower-left and 135 + 4 × 67.5
            // = 405° ends lower-right at 45°.
            canvas.drawArc(oval, 135 + i * 67.5f, 67.5f, false, arcPaint);
        }
        // arcPaint is shared, so it is switched to fill for the dots and back to stroke; without
        // the reset the next frame's arcs would draw as filled wedges.
        arcPaint.setStyle(Paint.Style.FILL);
        drawDot(canvas, cx, cy, r, 135, stroke, startColor);
        drawDot(canvas, cx, cy, r, 45, stroke, endColor);
        arcPaint.setStyle(Paint.Style.STROKE);

        String text;
        if (number < 0) {
            text = "--";
        } else if (number == (int) number) {
            text = String.valueOf((int) number);
        } else {
            text = String.format(java.util.Locale.US, "%.1f", number);
        }
        textPaint.setColor(numberColor);
        textPaint.setTextSize(size / 4f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(text, cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    private void drawDot(Canvas canvas, float cx, float cy, float r, float angle, float stroke, int color) {
        double rad = Math.toRadians(angle);
        arcPaint.setColor(color);
        // With y growing downward, positive sines place the dots below the centre, at the two open
        // ends of the arc.
        canvas.drawCircle(cx + (float) (r * Math.cos(rad)), cy + (float) (r * Math.sin(rad)), stroke / 2f, arcPaint);
    }
}
