/*
 * Draws a thin bar split into coloured parts. Callers hand colours and weights to setColors, which
 * asks for a redraw. onMeasure gives a default height of 8 dp unless the parent fixes one. onDraw
 * then shares the width inside the padding among the weights, from left to right.
 */
package com.ks.kshealthmon.ft_home.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Horizontal bar split into coloured parts whose lengths follow the given weights (the weights
 * need not add up to 1; each part takes weight / sum of the bar).
 */
public class MultistageProgress extends View {

    /** Free space, this app, other data (the order StorageSpaceActivity passes). */
    public static final int[] DEF_COLORS = new int[]{0xFFE0E0E0, 0xFF1EC39B, 0xFF4A90E2};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Must hold at least one colour, since onDraw picks colour i % colors.length; colours repeat
     * when there are fewer colours than weights.
     */
    private int[] colors = DEF_COLORS;
    private float[] weights = new float[0];

    public MultistageProgress(Context context) {
        this(context, null);
    }

    public MultistageProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps both arrays by reference, so later changes a caller makes to them show on the next
     * draw.
     */
    public void setColors(int[] colors, float[] weights) {
        this.colors = colors;
        this.weights = weights;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int defHeight = (int) (8 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(defHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float sum = 0;
        for (float w : weights) {
            sum += Math.max(0, w);
        }
        // Negative weights count as zero; with no positive weight nothing is drawn.
        if (sum <= 0) {
            return;
        }
        float left = getPaddingLeft();
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        for (int i = 0; i < weights.length; i++) {
            // Example: width 300 px and weights {1, 2, 3} give sum 6 and parts of 50, 100 and 150
            // px.
            float part = width * Math.max(0, weights[i]) / sum;
            paint.setColor(colors[i % colors.length]);
            canvas.drawRect(left, getPaddingTop(), left + part, getHeight() - getPaddingBottom(), paint);
            left += part;
        }
    }
}
