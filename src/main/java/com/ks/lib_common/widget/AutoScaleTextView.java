package com.ks.lib_common.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text is as large as possible for the TextView
 */
public class AutoScaleTextView extends AppCompatTextView {

    // Minimum size of the text in pixels
    private static float minTextSize = 6;
    private static float maxTextSize = 48;
    // Paint used to measure the text
    private Paint paint;
    // Starting font size before shrinking
    private float baseSize;
    // Smallest font size allowed
    private float minSize;

    public AutoScaleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSize();
    }

    // Initialise the control
    private void initSize() {
        paint = new Paint();
        paint.set(this.getPaint());
        baseSize = getTextSize();
        // A size at or below the 6px floor is treated as unset, so shrinking starts from 48px
        // instead.
        if (baseSize <= minTextSize) { // 如果非xml布局可能没值
            baseSize = maxTextSize;
        }
        minSize = minTextSize;
    }

    // Re size the font so the specified text fits in the text box
    // assuming the text box is the specified width.
    private void fitText(String text, int width) {
        if (width <= 0)
            return;
        int targetWidth = width - this.getPaddingLeft() - this.getPaddingRight();
        float fontSize = baseSize;
        paint.setTextSize(fontSize);

        // Steps down 1px at a time until the text fits inside the padding, but never below
        // minSize, even if the text still overflows.
        while (fontSize > minSize && paint.measureText(text) > targetWidth) {
            fontSize -= 1.0f;
            if (fontSize <= minSize) {
                fontSize = minSize;
                break;
            } else {
                paint.setTextSize(fontSize);
            }
        }
        // Pixel units are used because baseSize came from getTextSize, which reports pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only a width change triggers a refit; a height-only change keeps the current size.
        if (w != oldw) {
            fitText(getText().toString(), w);
        }
    }

    @Override
    protected void onTextChanged(final CharSequence text, final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        // During construction the width is still 0, so fitText returns before touching paint,
        // which initSize has not created yet.
        fitText(text.toString(), getWidth());
    }

}
